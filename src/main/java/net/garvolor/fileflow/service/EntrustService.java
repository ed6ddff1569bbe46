/*
 * Declares operations on Entrust records: lookup by id, a count and a listing per person and item,
 * saving, removal, verification against an item and department, and starting or ending one.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.Entrust;

public interface EntrustService {

    Entrust findOne(String id);

    Integer getCountByOwnerIdAndItemId(String ownerId, String itemId);

    /**
     * Declares Exception, so every caller must handle a failed save.
     */
    Entrust saveOrUpdate(Entrust entrust) throws Exception;

    /**
     * Takes all ids in one String, unlike the array parameters of other services.
     */
    Map<String, Object> removeEntrust(String ids);

    List<Entrust> getListByUserId(String personId, String itemName);

    Entrust findOneByOwnerIdAndItemNameAndTimeAndUsed(String assigneeUserId, String assigneeDeptId, String itemName,
        String currentTime, Integer used);

    boolean entrustVerify(String itemName, String assigneeDeptId);

    Map<String, Object> startOrEndEntrust(String id, String type);
}
