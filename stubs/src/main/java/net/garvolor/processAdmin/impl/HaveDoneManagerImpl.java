/*
 * Stand-in for the process-engine service's done-documents API: reads the finished instances of the
 * embedded Flowable engine by the variables that the program starts a document with (itemId,
 * systemName, startorDeptId), exported over Motan like the real service.
 */
package net.garvolor.processAdmin.impl;

import java.util.List;
import java.util.stream.Collectors;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.rpc.processAdmin.HaveDoneManager;

import org.flowable.engine.HistoryService;
import org.flowable.engine.history.HistoricProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class HaveDoneManagerImpl implements HaveDoneManager {

    @Autowired
    private HistoryService historyService;

    @Override
    public List<Long> getCountByDeptIdAndItemIdAndSystemName(String tenantId, String itemId, String deptId,
        String systemName) {
        return historyService.createHistoricProcessInstanceQuery().finished().variableValueEquals("itemId", itemId)
            .variableValueEquals("systemName", systemName).variableValueEquals("startorDeptId", deptId)
            .orderByProcessInstanceEndTime().asc().list().stream().map(HistoricProcessInstance::getDurationInMillis)
            .collect(Collectors.toList());
    }
}
