/*
 * Stand-in for the process-engine service's runtime API (a Motan interface of another server of the
 * platform).
 */
package net.garvolor.rpc.processAdmin;

import java.util.Date;
import java.util.Map;

import net.garvolor.model.processAdmin.ProcessInstanceModel;

public interface RuntimeManager {

    ProcessInstanceModel startProcessInstanceByKey(String tenantId, String userId, String processDefinitionKey,
        Map<String, Object> variables);

    Boolean suspendedByProcessInstanceId(String tenantId, String processInstanceId);

    /** The node key of the tasks that were created in the instance since the date, or "". */
    String getSubTargetNodes(String tenantId, String userId, String processInstanceId, String routeToTaskId, Date since);

    /** One more instance of the multi-instance node activityId, its element variable set to elementUser. */
    void addMultiInstanceExecution(String tenantId, String activityId, String parentExecutionId, String elementUser);

    /** Removes the instance (execution) of a multi-instance node; the node goes on without it. */
    void deleteMultiInstanceExecution(String tenantId, String executionId);
}
