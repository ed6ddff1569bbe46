/*
 * Stand-in for the process-engine service's task API: a thin adapter over the embedded Flowable engine,
 * exported over Motan like the real service.
 */
package net.garvolor.processAdmin.impl;

import java.util.List;
import java.util.stream.Collectors;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.processAdmin.TaskManager;

import org.flowable.engine.TaskService;
import org.flowable.task.api.Task;
import org.flowable.task.api.TaskQuery;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class TaskManagerImpl implements TaskManager {

    @Autowired
    private TaskService taskService;

    static TaskModel model(Task task) {
        if (task == null) {
            return null;
        }
        TaskModel model = new TaskModel();
        model.setId(task.getId());
        model.setName(task.getName());
        model.setProcessInstanceId(task.getProcessInstanceId());
        model.setProcessDefinitionId(task.getProcessDefinitionId());
        model.setTaskDefinitionKey(task.getTaskDefinitionKey());
        model.setExecutionId(task.getExecutionId());
        model.setAssignee(task.getAssignee());
        model.setDelegationState(task.getDelegationState());
        model.setCreateTime(task.getCreateTime());
        model.setCategory(task.getCategory());
        return model;
    }

    @Override
    public List<TaskModel> findByProcessInstanceId(String tenantId, String userId, String processInstanceId) {
        return findByProcessInstanceId(tenantId, userId, processInstanceId, false);
    }

    @Override
    public List<TaskModel> findByProcessInstanceId(String tenantId, String userId, String processInstanceId,
        boolean active) {
        TaskQuery query = taskService.createTaskQuery().processInstanceId(processInstanceId);
        if (active) {
            query.active();
        }
        return query.orderByTaskCreateTime().asc().list().stream().map(TaskManagerImpl::model)
            .collect(Collectors.toList());
    }
}
