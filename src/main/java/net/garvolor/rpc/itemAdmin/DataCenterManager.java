/*
 * Each call reports its outcome as a boolean.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Date;

/**
 * 数据中心接口: pushes a document's data, its co-signing states and its form data to the data center.
 */
public interface DataCenterManager {

    /**
     * processInstanceId comes before tenantId here, in saveEformInfo and in deleteToDateCenter,
     * but after tenantId and userId in the cooperation-state methods. All are Strings, so a
     * swapped order still compiles.
     */
    boolean saveToDateCenter(String processInstanceId, String tenantId, String userId);

    boolean saveCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
        String taskName, String assigneeId, String assigneeName, Date startTime, Date endTime, String itembox,
        String itemId, String documentTitle, String level, String number, String processSerialNumber,
        String systemCNName, String systemName, String url);

    /**
     * Takes a single Date, unlike saveCooperationState's separate start and end times.
     */
    boolean updateCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
        String itembox, Date date);

    boolean saveEformInfo(String processInstanceId, String processDefinitionKey, String processDefinitionId,
        String tenantId, String userId);

    boolean deleteToDateCenter(String processInstanceId, String tenantId);
}
