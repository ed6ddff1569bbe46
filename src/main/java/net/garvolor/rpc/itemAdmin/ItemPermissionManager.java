package net.garvolor.rpc.itemAdmin;

import java.util.List;

/**
 * 事项权限接口
 */
public interface ItemPermissionManager {

    /** The role ids granted on the item's node (process definition and task key). */
    List<String> findByItemIdAndProcessDefinitionIdAndTaskDefKey(String tenantId, String itemId, String processDefinitionId,
        String taskDefKey);
}
