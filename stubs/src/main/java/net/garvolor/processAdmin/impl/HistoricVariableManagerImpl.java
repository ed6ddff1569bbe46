/*
 * Stand-in for the process-engine service's history API (historic variables): a
 * thin adapter over the history of the embedded Flowable engine, exported over Motan like the real
 * service.
 */
package net.garvolor.processAdmin.impl;

import java.util.HashMap;
import java.util.Map;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.processAdmin.HistoricVariableInstanceModel;
import net.garvolor.rpc.processAdmin.HistoricVariableManager;

import org.flowable.engine.HistoryService;
import org.flowable.variable.api.history.HistoricVariableInstance;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class HistoricVariableManagerImpl implements HistoricVariableManager {

    @Autowired
    private HistoryService historyService;

    @Override
    public HistoricVariableInstanceModel getByProcessInstanceIdAndVariableName(String tenantId, String userId,
        String processInstanceId, String variableName) {
        Map<String, HistoricVariableInstance> byName = new HashMap<>();
        historyService.createHistoricVariableInstanceQuery().processInstanceId(processInstanceId)
            .variableName(variableName).list().stream().filter(v -> v.getTaskId() == null)
            .forEach(v -> byName.put(v.getVariableName(), v));
        return HistoricTaskManagerImpl.model(byName.get(variableName));
    }

    @Override
    public HistoricVariableInstanceModel getByTaskIdAndVariableName(String tenantId, String userId, String taskId,
        String variableName) {
        return HistoricTaskManagerImpl.model(historyService.createHistoricVariableInstanceQuery().taskId(taskId).variableName(variableName)
            .singleResult());
    }

    @Override
    public HistoricVariableInstanceModel getByTaskIdAndVariable(String tenantId, String taskId, String variableName) {
        return getByTaskIdAndVariableName(tenantId, null, taskId, variableName);
    }

    @Override
    public HistoricVariableInstanceModel getByTaskIdAndVariableName(String tenantId, String userId, String taskId,
        String variableName, String year) {
        return getByTaskIdAndVariableName(tenantId, userId, taskId, variableName);
    }
}
