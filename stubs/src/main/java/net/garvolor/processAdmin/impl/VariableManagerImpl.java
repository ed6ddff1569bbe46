/*
 * Stand-in for the process-engine service's variable API: a thin adapter over the embedded Flowable
 * engine, exported over Motan like the real service.
 */
package net.garvolor.processAdmin.impl;

import java.util.Map;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.rpc.processAdmin.VariableManager;

import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Hands each variable call to the embedded Flowable TaskService, or to the RuntimeService for the
 * calls by process instance, and ignores the tenant and user arguments.
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class VariableManagerImpl implements VariableManager {

    @Autowired
    private TaskService taskService;

    @Autowired
    private RuntimeService runtimeService;

    @Override
    public Object getVariable(String tenantId, String userId, String taskId, String key) {
        return taskService.getVariable(taskId, key);
    }

    @Override
    public Object getVariableByProcessInstanceId(String tenantId, String userId, String processInstanceId, String key) {
        return runtimeService.getVariable(processInstanceId, key);
    }

    @Override
    public Object getVariableLocal(String tenantId, String userId, String taskId, String key) {
        return taskService.getVariableLocal(taskId, key);
    }

    @Override
    public Map<String, Object> getVariables(String tenantId, String userId, String taskId) {
        return taskService.getVariables(taskId);
    }

    @Override
    public void setVariable(String tenantId, String userId, String taskId, String key, Object value) {
        taskService.setVariable(taskId, key, value);
    }

    @Override
    public void setVariableByProcessInstanceId(String tenantId, String processInstanceId, String key, Object value) {
        runtimeService.setVariable(processInstanceId, key, value);
    }

    @Override
    public void setVariableLocal(String tenantId, String userId, String taskId, String key, Object value) {
        taskService.setVariableLocal(taskId, key, value);
    }

    @Override
    public void setVariables(String tenantId, String taskId, Map<String, Object> variables) {
        taskService.setVariables(taskId, variables);
    }

    @Override
    public void setVariables(String tenantId, String userId, String taskId, Map<String, Object> variables) {
        taskService.setVariables(taskId, variables);
    }
}
