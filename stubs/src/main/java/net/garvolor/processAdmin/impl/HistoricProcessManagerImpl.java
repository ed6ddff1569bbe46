/*
 * Stand-in for the process-engine service's history API (historic processes): a
 * thin adapter over the history of the embedded Flowable engine, exported over Motan like the real
 * service.
 */
package net.garvolor.processAdmin.impl;

import java.util.HashMap;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;

import org.flowable.engine.HistoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.history.HistoricProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class HistoricProcessManagerImpl implements HistoricProcessManager {

    @Autowired
    private HistoryService historyService;

    @Autowired
    private RuntimeService runtimeService;

    @Override
    public HistoricProcessInstanceModel getById(String tenantId, String userId, String processInstanceId) {
        return getById(tenantId, processInstanceId);
    }

    @Override
    public HistoricProcessInstanceModel getById(String tenantId, String processInstanceId) {
        HistoricProcessInstance instance = historyService.createHistoricProcessInstanceQuery()
            .processInstanceId(processInstanceId).includeProcessVariables().singleResult();
        if (instance == null) {
            return null;
        }
        HistoricProcessInstanceModel model = new HistoricProcessInstanceModel();
        model.setId(instance.getId());
        model.setProcessDefinitionId(instance.getProcessDefinitionId());
        model.setStartUserId(instance.getStartUserId());
        model.setStartTime(instance.getStartTime());
        model.setEndTime(instance.getEndTime());
        model.setVariables(new HashMap<>(instance.getProcessVariables()));
        return model;
    }

    @Override
    public void setPriority(String tenantId, String processInstanceId, String priority) {
        if (runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).count() > 0) {
            runtimeService.setVariable(processInstanceId, "priority", priority);
        }
    }

    @Override
    public HistoricProcessInstanceModel getByIdAndYear(String tenantId, String processInstanceId, String year) {
        return getById(tenantId, processInstanceId);
    }
}
