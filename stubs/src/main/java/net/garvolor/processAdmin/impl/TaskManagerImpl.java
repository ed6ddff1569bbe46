/*
 * Stand-in for the process-engine service's task API: a thin adapter over the embedded Flowable engine,
 * exported over Motan like the real service.
 */
package net.garvolor.processAdmin.impl;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.processAdmin.TaskManager;

import org.flowable.engine.TaskService;
import org.flowable.task.api.Task;
import org.flowable.task.api.TaskQuery;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Serves the task calls by handing each one to the embedded Flowable TaskService, ignoring the
 * tenant and user arguments. Lists of tasks are copied field by field into TaskModel objects,
 * oldest first. createWithVariables saves one standalone task for each assignee, naming it after
 * routeToTaskId and making positionId its owner, then puts the variables on that task as local
 * variables.
 */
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

    private static List<TaskModel> models(List<Task> tasks) {
        return tasks.stream().map(TaskManagerImpl::model).collect(Collectors.toList());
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
        return models(query.orderByTaskCreateTime().asc().list());
    }

    @Override
    public TaskModel findById(String tenantId, String userId, String taskId) {
        return model(taskService.createTaskQuery().taskId(taskId).singleResult());
    }

    @Override
    public void claim(String tenantId, String userId, String taskId, String assignee) {
        taskService.claim(taskId, assignee);
    }

    @Override
    public void unclaim(String tenantId, String userId, String taskId) {
        taskService.unclaim(taskId);
    }

    @Override
    public void complete(String tenantId, String userId, String taskId) {
        taskService.complete(taskId);
    }

    @Override
    public void completeWithVariables(String tenantId, String userId, String taskId, Map<String, Object> variables) {
        taskService.complete(taskId, variables);
    }

    @Override
    public void completeWithVariables4Position(String tenantId, String userId, String positionId, String taskId,
        Map<String, Object> variables) {
        taskService.complete(taskId, variables);
    }

    @Override
    public void completeTaskWithoutAssignee(String tenantId, String positionId, String processInstanceId) {
        for (Task task : taskService.createTaskQuery().processInstanceId(processInstanceId).taskUnassigned().list()) {
            taskService.complete(task.getId());
        }
    }

    @Override
    public void createWithVariables(String tenantId, String positionId, String personId, String routeToTaskId,
        Map<String, Object> vars, List<String> assignees) {
        for (String assignee : assignees) {
            Task task = taskService.newTask();
            task.setName(routeToTaskId);
            task.setAssignee(assignee);
            task.setOwner(positionId);
            taskService.saveTask(task);
            taskService.setVariablesLocal(task.getId(), vars);
        }
    }

    @Override
    public List<TaskModel> getListByPE(String tenantId, String personId, String positionId, String executionId) {
        return models(taskService.createTaskQuery().executionId(executionId).orderByTaskCreateTime().asc().list());
    }

    @Override
    public void saveTask(String tenantId, String userId, TaskModel model) {
        Task task = taskService.createTaskQuery().taskId(model.getId()).singleResult();
        task.setAssignee(model.getAssignee());
        task.setName(model.getName());
        task.setCategory(model.getCategory());
        taskService.saveTask(task);
    }
}
