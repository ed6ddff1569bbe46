/*
 * Declares lookups of OpinionFrameTaskRoleBindModel entries for an item, either all of them or
 * only those of one task definition key.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;

import net.garvolor.model.itemAdmin.OpinionFrameTaskRoleBindModel;

/**
 * 意见框绑定接口
 */
public interface OpinionFrameTaskRoleBindManager {

    List<OpinionFrameTaskRoleBindModel> findByItemIdAndTaskDefKey(String tenantId, String userId, String itemId,
        String taskDefKey);

    List<OpinionFrameTaskRoleBindModel> findByItemId(String tenantId, String userId, String itemId);
}
