/*
 * Declares lookups of XZSpmApproveItemModel records scoped by tenant id only: single records by
 * id, name, item id or number, and lists by item type or by the bjlx and xscj pair.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;

import net.garvolor.model.itemAdmin.XZSpmApproveItemModel;

/**
 * 服务事项(行政许可、行政处罚、公共服务)接口
 */
public interface XZSpmApproveItemManager {

    XZSpmApproveItemModel findById(String tenantId, String id);

    XZSpmApproveItemModel findByName(String tenantId, String name);

    XZSpmApproveItemModel findByItemId(String tenantId, String itemId);

    XZSpmApproveItemModel findByNumber(String tenantId, String number);

    List<XZSpmApproveItemModel> findByItemType(String tenantId, String itemType);

    List<XZSpmApproveItemModel> findByBjlxAndXscj(String tenantId, String bjlx, String xscj);
}
