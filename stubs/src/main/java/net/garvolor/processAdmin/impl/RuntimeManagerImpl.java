/*
 * Stand-in for the process-engine service's runtime API: a thin adapter over the embedded Flowable
 * engine, exported over Motan like the real service.
 */
package net.garvolor.processAdmin.impl;

import java.util.Date;
import java.util.Map;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.processAdmin.ProcessInstanceModel;
import net.garvolor.rpc.processAdmin.RuntimeManager;

import org.flowable.common.engine.impl.identity.Authentication;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.task.api.Task;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class RuntimeManagerImpl implements RuntimeManager {

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private TaskService taskService;

    @Autowired
    private org.flowable.engine.RepositoryService repositoryService;

    @Override
    public ProcessInstanceModel startProcessInstanceByKey(String tenantId, String userId, String processDefinitionKey,
        Map<String, Object> variables) {
        Authentication.setAuthenticatedUserId(userId);
        try {
            ProcessInstance instance = runtimeService.startProcessInstanceByKey(processDefinitionKey, variables);
            ProcessInstanceModel model = new ProcessInstanceModel();
            model.setId(instance.getId());
            model.setProcessDefinitionId(instance.getProcessDefinitionId());
            model.setBusinessKey(instance.getBusinessKey());
            return model;
        } finally {
            Authentication.setAuthenticatedUserId(null);
        }
    }

    @Override
    public Boolean suspendedByProcessInstanceId(String tenantId, String processInstanceId) {
        ProcessInstance instance =
            runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
        return instance != null && instance.isSuspended();
    }

    @Override
    public String getSubTargetNodes(String tenantId, String userId, String processInstanceId, String routeToTaskId,
        Date since) {
        for (Task task : taskService.createTaskQuery().processInstanceId(processInstanceId).taskCreatedAfter(since)
            .list()) {
            return task.getTaskDefinitionKey();
        }
        return routeToTaskId;
    }

    @Override
    public void addMultiInstanceExecution(String tenantId, String activityId, String parentExecutionId,
        String elementUser) {
        String processInstanceId = runtimeService.createExecutionQuery().executionId(parentExecutionId)
            .singleResult().getProcessInstanceId();
        String processDefinitionId = runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId)
            .singleResult().getProcessDefinitionId();
        org.flowable.bpmn.model.Activity node = (org.flowable.bpmn.model.Activity)repositoryService
            .getBpmnModel(processDefinitionId).getMainProcess().getFlowElement(activityId, true);
        Map<String, Object> vars = new java.util.HashMap<>();
        vars.put(node.getLoopCharacteristics().getElementVariable(), elementUser);
        runtimeService.addMultiInstanceExecution(activityId, parentExecutionId, vars);
    }

    @Override
    public void deleteMultiInstanceExecution(String tenantId, String executionId) {
        runtimeService.deleteMultiInstanceExecution(executionId, false);
    }
}
