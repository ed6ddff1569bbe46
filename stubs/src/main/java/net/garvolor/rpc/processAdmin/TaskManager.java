/*
 * Stand-in for the process-engine service's task API (a Motan interface of another server of the
 * platform). Assignees are "userId:deptId" (or a position id in the position edition).
 */
package net.garvolor.rpc.processAdmin;

import java.util.List;
import java.util.Map;

import net.garvolor.model.processAdmin.TaskModel;

public interface TaskManager {

    /** The tasks of the process instance that are open now. */
    List<TaskModel> findByProcessInstanceId(String tenantId, String userId, String processInstanceId);

    /** Like findByProcessInstanceId; with active true only the tasks that are not suspended. */
    List<TaskModel> findByProcessInstanceId(String tenantId, String userId, String processInstanceId, boolean active);

    /** The open task of that id, or null. */
    TaskModel findById(String tenantId, String userId, String taskId);

    void claim(String tenantId, String userId, String taskId, String assignee);

    void unclaim(String tenantId, String userId, String taskId);

    void complete(String tenantId, String userId, String taskId);

    void completeWithVariables(String tenantId, String userId, String taskId, Map<String, Object> variables);

    void completeWithVariables4Position(String tenantId, String userId, String positionId, String taskId,
        Map<String, Object> variables);

    /** Completes the open tasks of the instance that have no assignee. */
    void completeTaskWithoutAssignee(String tenantId, String positionId, String processInstanceId);

    /** Creates one task of the node routeToTaskId for each assignee, carrying the variables. */
    void createWithVariables(String tenantId, String positionId, String personId, String routeToTaskId,
        Map<String, Object> vars, List<String> assignees);

    /** The open tasks of the instance that the execution belongs to. */
    List<TaskModel> getListByPE(String tenantId, String personId, String positionId, String executionId);

    /** Saves the assignee, name and category of the task. */
    void saveTask(String tenantId, String userId, TaskModel task);
}
