/*
 * Stand-in for the process-engine service's repository API (a Motan interface of another server of
 * the platform): process definitions by key and id. Implemented in stubs/ over an embedded Flowable.
 */
package net.garvolor.rpc.processAdmin;

import java.util.List;

import net.garvolor.model.processAdmin.ProcessDefinitionModel;

public interface RepositoryManager {

    /** The newest deployed definition of the key, or null. */
    ProcessDefinitionModel getLatestProcessDefinitionByKey(String tenantId, String userId, String processDefinitionKey);

    ProcessDefinitionModel getLatestProcessDefinitionByKey(String tenantId, String processDefinitionKey);

    /** The definition of that id, or null. */
    ProcessDefinitionModel getProcessDefinitionById(String tenantId, String userId, String processDefinitionId);

    /** Every deployed definition of the key, newest first. */
    List<ProcessDefinitionModel> getProcessDefinitionListByKey(String tenantId, String userId, String processDefinitionKey);
}
