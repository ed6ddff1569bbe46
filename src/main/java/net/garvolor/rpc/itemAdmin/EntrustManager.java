/*
 * Remote contract for entrustments. It fetches, saves and removes them, lists them by person and
 * item name, checks whether one applies, starts or ends one, and records per-task entrust details.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;
import java.util.Map;

import net.garvolor.model.itemAdmin.EntrustModel;

/**
 * 委托接口
 */
public interface EntrustManager {

    EntrustModel getById(String tenantId, String userId, String id);

    void saveOrUpdate(String tenantId, String userId, EntrustModel entrustModel) throws Exception;

    /**
     * Several ids travel in a single String; the outcome comes back as a Map<String, Object>.
     */
    Map<String, Object> removeEntrust(String tenantId, String userId, String ids);

    List<EntrustModel> getListByUserId(String tenantId, String personId, String itemName);

    /**
     * currentTime is passed as a String; used is a boxed Integer, so the signature admits null.
     */
    EntrustModel findOneByOwnerIdAndItemNameAndTimeAndUsed(String tenantId, String assigneeUserId,
        String assigneeDeptId, String itemName, String currentTime, Integer used);

    boolean entrustVerify(String tenantId, String userId, String itemName, String assigneeDeptId);

    Map<String, Object> startOrEndEntrust(String tenantId, String userId, String id, String type);

    /**
     * saveEntrustDetail and haveEntrustDetail are linked by taskId.
     */
    void saveEntrustDetail(String tenantId, String processInstanceId, String taskId, String ownerId,
        String assigneeId);

    boolean haveEntrustDetail(String tenantId, String taskId);
}
