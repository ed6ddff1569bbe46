/*
 * Stand-in for the process-engine service's historic process API (a Motan interface of another server
 * of the platform).
 */
package net.garvolor.rpc.processAdmin;

import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;

public interface HistoricProcessManager {

    /** The historic instance (running or ended) with its variables, or null. */
    HistoricProcessInstanceModel getById(String tenantId, String userId, String processInstanceId);

    HistoricProcessInstanceModel getById(String tenantId, String processInstanceId);

    /** Keeps the priority (a reminder text) as the instance variable "priority". */
    void setPriority(String tenantId, String processInstanceId, String priority);

    /** The historic instance in the archive of the year (one set of tables here: the instance, or null). */
    HistoricProcessInstanceModel getByIdAndYear(String tenantId, String processInstanceId, String year);
}
