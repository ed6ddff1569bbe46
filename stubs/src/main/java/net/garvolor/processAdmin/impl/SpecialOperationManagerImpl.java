/*
 * Stand-in for the process-engine service's special operations: each move is a change of the activity
 * state of the embedded Flowable engine (the handler variables "user"/"users" set first, so that the
 * target node's assignee expressions give the chosen handler), exported over Motan like the real
 * service. The new tasks carry the local variable of the move ("rollBack", "takeBack", "reposition").
 */
package net.garvolor.processAdmin.impl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.rpc.processAdmin.SpecialOperationManager;

import org.flowable.bpmn.model.EndEvent;
import org.flowable.engine.HistoryService;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.engine.runtime.Execution;
import org.flowable.task.api.Task;
import org.flowable.task.api.history.HistoricTaskInstance;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class SpecialOperationManagerImpl implements SpecialOperationManager {

    @Autowired
    private TaskService taskService;

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private HistoryService historyService;

    @Autowired
    private RepositoryService repositoryService;

    /** The finished task that ended last before the task began: the one that sent it. */
    static HistoricTaskInstance previous(HistoryService historyService, String taskId) {
        HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
        return historyService.createHistoricTaskInstanceQuery().processInstanceId(task.getProcessInstanceId())
            .finished().list().stream().filter(t -> !t.getId().equals(taskId))
            .filter(t -> !t.getEndTime().after(task.getCreateTime()))
            .max(Comparator.comparing(HistoricTaskInstance::getEndTime)).orElse(null);
    }

    private Task task(String taskId) throws Exception {
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        if (task == null) {
            throw new Exception("任务不存在或已办理: " + taskId);
        }
        return task;
    }

    /** The open tasks that the done task sent (begun at or after its end). */
    private List<Task> sentBy(HistoricTaskInstance done) {
        return taskService.createTaskQuery().processInstanceId(done.getProcessInstanceId()).list().stream()
            .filter(t -> !t.getCreateTime().before(done.getEndTime())).collect(Collectors.toList());
    }

    private String endEvent(String processDefinitionId) {
        return repositoryService.getBpmnModel(processDefinitionId).getMainProcess()
            .findFlowElementsOfType(EndEvent.class, false).get(0).getId();
    }

    /** The task's execution, or for a multi-instance node the node's root execution, which leaves it whole. */
    private String outerExecution(Task task) {
        Execution execution = runtimeService.createExecutionQuery().executionId(task.getExecutionId()).singleResult();
        Execution parent = execution.getParentId() == null ? null
            : runtimeService.createExecutionQuery().executionId(execution.getParentId()).singleResult();
        return parent != null && task.getTaskDefinitionKey().equals(parent.getActivityId()) ? parent.getId()
            : execution.getId();
    }

    /** Moves the activities of the tasks to the node, to the handlers, and marks the new tasks. */
    private void move(String processInstanceId, List<Task> tasks, String targetKey, List<String> handlers,
        String mark, Object markValue) {
        runtimeService.setVariable(processInstanceId, "user", handlers.size() == 1 ? handlers.get(0) : null);
        runtimeService.setVariable(processInstanceId, "users", new ArrayList<>(handlers));
        List<String> executionIds = tasks.stream().map(this::outerExecution).distinct().collect(Collectors.toList());
        List<String> before = taskService.createTaskQuery().processInstanceId(processInstanceId).list().stream()
            .map(Task::getId).collect(Collectors.toList());
        // the engine gives each moved branch its own execution: one goes to the node, the others end
        runtimeService.createChangeActivityStateBuilder().processInstanceId(processInstanceId)
            .moveExecutionToActivityId(executionIds.get(0), targetKey).changeState();
        if (executionIds.size() > 1) {
            runtimeService.createChangeActivityStateBuilder().processInstanceId(processInstanceId)
                .moveExecutionsToSingleActivityId(executionIds.subList(1, executionIds.size()),
                    endEvent(tasks.get(0).getProcessDefinitionId()))
                .changeState();
        }
        if (mark != null) {
            for (Task created : taskService.createTaskQuery().processInstanceId(processInstanceId)
                .taskDefinitionKey(targetKey).list()) {
                if (!before.contains(created.getId())) {
                    taskService.setVariableLocal(created.getId(), mark, markValue);
                }
            }
        }
    }

    /** The task and the open tasks sent with it (by the same sender's task). */
    private List<Task> withSiblings(Task task, HistoricTaskInstance previous) {
        List<Task> tasks = previous == null ? new ArrayList<>() : sentBy(previous);
        if (tasks.stream().noneMatch(t -> t.getId().equals(task.getId()))) {
            tasks.add(task);
        }
        return tasks;
    }

    private void backToPrevious(String taskId, String mark) throws Exception {
        Task task = task(taskId);
        HistoricTaskInstance previous = previous(historyService, taskId);
        if (previous == null) {
            throw new Exception("没有上一个节点，不能退回");
        }
        move(task.getProcessInstanceId(), withSiblings(task, previous), previous.getTaskDefinitionKey(),
            List.of(previous.getAssignee()), mark, true);
    }

    @Override
    public void reposition(String tenantId, String userId, String taskId, String repositionToTaskId,
        List<String> userChoice, String reason) throws Exception {
        Task task = task(taskId);
        move(task.getProcessInstanceId(), List.of(task), repositionToTaskId, userChoice, "reposition", "reposition");
    }

    @Override
    public void reposition4Position(String tenantId, String userId, String positionId, String taskId,
        String repositionToTaskId, List<String> userChoice, String reason) throws Exception {
        reposition(tenantId, userId, taskId, repositionToTaskId, userChoice, reason);
    }

    @Override
    public void rollBack(String tenantId, String userId, String taskId, String reason) throws Exception {
        backToPrevious(taskId, "rollBack");
    }

    @Override
    public void rollBack4Position(String tenantId, String userId, String taskId, String reason, String positionId)
        throws Exception {
        rollBack(tenantId, userId, taskId, reason);
    }

    @Override
    public void takeBack(String tenantId, String userId, String taskId, String reason) throws Exception {
        HistoricTaskInstance done = historyService.createHistoricTaskInstanceQuery().taskId(taskId).finished()
            .singleResult();
        if (done == null || done.getAssignee() == null || !done.getAssignee().split(":")[0].equals(userId)
            && !done.getAssignee().equals(userId)) {
            throw new Exception("只有发送人可以收回");
        }
        boolean handled = historyService.createHistoricTaskInstanceQuery()
            .processInstanceId(done.getProcessInstanceId()).finished().list().stream()
            .anyMatch(t -> !t.getId().equals(taskId) && !t.getCreateTime().before(done.getEndTime()));
        List<Task> sent = sentBy(done);
        if (handled || sent.isEmpty()) {
            throw new Exception("已被办理，不能收回");
        }
        move(done.getProcessInstanceId(), sent, done.getTaskDefinitionKey(), List.of(done.getAssignee()), "takeBack",
            true);
    }

    @Override
    public void takeBack4Position(String tenantId, String userId, String taskId, String reason, String positionId)
        throws Exception {
        takeBack(tenantId, positionId, taskId, reason);
    }

    @Override
    public void rollbackToStartor(String tenantId, String userId, String taskId, String reason) throws Exception {
        Task task = task(taskId);
        HistoricTaskInstance first = historyService.createHistoricTaskInstanceQuery()
            .processInstanceId(task.getProcessInstanceId()).orderByHistoricTaskInstanceStartTime().asc().list().get(0);
        List<Task> open = taskService.createTaskQuery().processInstanceId(task.getProcessInstanceId()).list();
        move(task.getProcessInstanceId(), open, first.getTaskDefinitionKey(), List.of(first.getAssignee()), "rollBack",
            true);
    }

    @Override
    public void rollbackToSender(String tenantId, String userId, String taskId) throws Exception {
        backToPrevious(taskId, "rollBack");
    }

    @Override
    public void specialComplete(String tenantId, String userId, String taskId, String reason) throws Exception {
        Task task = task(taskId);
        String end = endEvent(task.getProcessDefinitionId());
        List<String> activityIds = taskService.createTaskQuery().processInstanceId(task.getProcessInstanceId()).list()
            .stream().map(Task::getTaskDefinitionKey).distinct().collect(Collectors.toList());
        runtimeService.createChangeActivityStateBuilder().processInstanceId(task.getProcessInstanceId())
            .moveActivityIdsToSingleActivityId(activityIds, end).changeState();
    }
}
