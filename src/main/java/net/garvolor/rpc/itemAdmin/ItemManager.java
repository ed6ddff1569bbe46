package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.ItemModel;

/**
 * 事项接口
 */
public interface ItemManager {

    /** The item, or null when there is none of that id. */
    ItemModel getByItemId(String tenantId, String userId, String itemId);
}
