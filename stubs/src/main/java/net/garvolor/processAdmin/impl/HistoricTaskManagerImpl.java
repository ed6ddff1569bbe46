/*
 * Stand-in for the process-engine service's history API (historic tasks): a
 * thin adapter over the history of the embedded Flowable engine, exported over Motan like the real
 * service.
 */
package net.garvolor.processAdmin.impl;

import java.util.List;
import java.util.stream.Collectors;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.model.processAdmin.HistoricVariableInstanceModel;
import net.garvolor.rpc.processAdmin.HistoricTaskManager;

import org.flowable.engine.HistoryService;
import org.flowable.task.api.history.HistoricTaskInstance;
import org.flowable.variable.api.history.HistoricVariableInstance;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class HistoricTaskManagerImpl implements HistoricTaskManager {

    @Autowired
    private HistoryService historyService;

    static HistoricTaskInstanceModel model(HistoricTaskInstance task) {
        if (task == null) {
            return null;
        }
        HistoricTaskInstanceModel model = new HistoricTaskInstanceModel();
        model.setId(task.getId());
        model.setName(task.getName());
        model.setProcessInstanceId(task.getProcessInstanceId());
        model.setProcessDefinitionId(task.getProcessDefinitionId());
        model.setTaskDefinitionKey(task.getTaskDefinitionKey());
        model.setAssignee(task.getAssignee());
        model.setStartTime(task.getCreateTime());
        model.setEndTime(task.getEndTime());
        model.setDuration(task.getDurationInMillis());
        return model;
    }

    static HistoricVariableInstanceModel model(HistoricVariableInstance variable) {
        if (variable == null) {
            return null;
        }
        HistoricVariableInstanceModel model = new HistoricVariableInstanceModel();
        model.setName(variable.getVariableName());
        model.setValue(variable.getValue());
        return model;
    }

    @Override
    public HistoricTaskInstanceModel getById(String tenantId, String userId, String taskId) {
        return model(historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult());
    }

    @Override
    public List<HistoricTaskInstanceModel> getByProcessInstanceId(String tenantId, String userId,
        String processInstanceId) {
        return historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId)
            .orderByHistoricTaskInstanceStartTime().asc().list().stream().map(HistoricTaskManagerImpl::model)
            .collect(Collectors.toList());
    }

    @Override
    public List<HistoricTaskInstanceModel> getByProcessInstanceIdAndTaskDefKeyAndAssignee(String tenantId,
        String userId, String processInstanceId, String taskDefKey, List<String> assignees) {
        return historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId)
            .taskDefinitionKey(taskDefKey).taskAssigneeIds(assignees).orderByHistoricTaskInstanceStartTime().asc()
            .list().stream().map(HistoricTaskManagerImpl::model).collect(Collectors.toList());
    }

    @Override
    public List<HistoricTaskInstanceModel> getAllList(String tenantId) {
        return historyService.createHistoricTaskInstanceQuery().taskTenantId(tenantId)
            .orderByHistoricTaskInstanceStartTime().asc().list().stream().map(HistoricTaskManagerImpl::model)
            .collect(Collectors.toList());
    }

    @Override
    public HistoricTaskInstanceModel getThePreviousTask(String tenantId, String userId, String taskId) {
        return model(SpecialOperationManagerImpl.previous(historyService, taskId));
    }
}
