/*
 * Stand-in for the process-engine service's task API (a Motan interface of another server of the
 * platform).
 */
package net.garvolor.rpc.processAdmin;

import java.util.List;

import net.garvolor.model.processAdmin.TaskModel;

public interface TaskManager {

    /** The tasks of the process instance that are open now. */
    List<TaskModel> findByProcessInstanceId(String tenantId, String userId, String processInstanceId);

    /** Like findByProcessInstanceId; with active true only the tasks that are not suspended. */
    List<TaskModel> findByProcessInstanceId(String tenantId, String userId, String processInstanceId, boolean active);
}
