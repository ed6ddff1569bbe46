/*
 * Stand-in for the data center's document API (a Motan interface of another server of the platform):
 * documents, their co-signing (会签) states and their form data, by process instance. Implemented in
 * stubs/ over tables of the data-center stand-in.
 */
package net.garvolor.rpc.datacenter;

import java.util.List;
import java.util.Map;

import net.garvolor.model.datacenter.OfficeDoneInfoModel;

public interface OfficeDoneInfoManager {

    /** Saves the document, replacing what was stored for its process instance. */
    void saveOfficeDone(String tenantId, OfficeDoneInfoModel model);

    /** The stored document of the instance, or null. */
    OfficeDoneInfoModel findByProcessInstanceId(String tenantId, String processInstanceId);

    /** Removes the document of the instance with its states and form data. */
    void deleteOfficeDone(String tenantId, String processInstanceId);

    /** Saves the co-signing state of a task (one per task). */
    void saveCooperationState(String tenantId, Map<String, Object> state);

    /** Sets the end time and box of the task's state; false when there is none. */
    boolean updateCooperationState(String tenantId, String processInstanceId, String taskId, String endTime,
        String itembox);

    /** The co-signing states of the instance. */
    List<Map<String, Object>> findCooperationStates(String tenantId, String processInstanceId);

    /** Saves the form data of the instance (form id to its field values). */
    void saveEformInfo(String tenantId, String processInstanceId, Map<String, Object> formData);
}
