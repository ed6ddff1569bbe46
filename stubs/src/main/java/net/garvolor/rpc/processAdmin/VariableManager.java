/*
 * Stand-in for the process-engine service's variable API (a Motan interface of another server of the
 * platform): process and task variables.
 */
package net.garvolor.rpc.processAdmin;

import java.util.Map;

public interface VariableManager {

    /** The variable visible from the task (local first, then the process), or null. */
    Object getVariable(String tenantId, String userId, String taskId, String key);

    Object getVariableByProcessInstanceId(String tenantId, String userId, String processInstanceId, String key);

    Object getVariableLocal(String tenantId, String userId, String taskId, String key);

    Map<String, Object> getVariables(String tenantId, String userId, String taskId);

    void setVariable(String tenantId, String userId, String taskId, String key, Object value);

    void setVariableByProcessInstanceId(String tenantId, String processInstanceId, String key, Object value);

    void setVariableLocal(String tenantId, String userId, String taskId, String key, Object value);

    void setVariables(String tenantId, String taskId, Map<String, Object> variables);

    void setVariables(String tenantId, String userId, String taskId, Map<String, Object> variables);
}
