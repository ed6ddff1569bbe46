/*
 * Stand-in for the process-engine service's historic task API (a Motan interface of another server of
 * the platform).
 */
package net.garvolor.rpc.processAdmin;

import java.util.List;

import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;

public interface HistoricTaskManager {

    HistoricTaskInstanceModel getById(String tenantId, String userId, String taskId);

    /** The tasks of the instance, open and done, oldest first. */
    List<HistoricTaskInstanceModel> getByProcessInstanceId(String tenantId, String userId, String processInstanceId);

    List<HistoricTaskInstanceModel> getByProcessInstanceIdAndTaskDefKeyAndAssignee(String tenantId, String userId,
        String processInstanceId, String taskDefKey, List<String> assignees);

    /** Every task of the tenant (the tenant of its process's deployment), open and done, oldest first. */
    List<HistoricTaskInstanceModel> getAllList(String tenantId);

    /** The done task that sent the task (the one that ended last before it began). */
    HistoricTaskInstanceModel getThePreviousTask(String tenantId, String userId, String taskId);
}
