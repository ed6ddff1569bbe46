/*
 * Stand-in for the process-engine service's historic variable API (a Motan interface of another
 * server of the platform).
 */
package net.garvolor.rpc.processAdmin;

import net.garvolor.model.processAdmin.HistoricVariableInstanceModel;

public interface HistoricVariableManager {

    /** The process-level variable of the instance, or null. */
    HistoricVariableInstanceModel getByProcessInstanceIdAndVariableName(String tenantId, String userId,
        String processInstanceId, String variableName);

    /** The task-local variable, or null. */
    HistoricVariableInstanceModel getByTaskIdAndVariableName(String tenantId, String userId, String taskId,
        String variableName);

    /** The task-local variable, or null. */
    HistoricVariableInstanceModel getByTaskIdAndVariable(String tenantId, String taskId, String variableName);

    /** The task-local variable, or null; year names an archive year (blank: the current tables, the only ones here). */
    HistoricVariableInstanceModel getByTaskIdAndVariableName(String tenantId, String userId, String taskId,
        String variableName, String year);
}
