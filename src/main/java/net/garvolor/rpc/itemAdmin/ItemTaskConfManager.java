package net.garvolor.rpc.itemAdmin;

import java.util.Map;

/**
 * 事项环节设置接口
 */
public interface ItemTaskConfManager {

    /** The node's sponsor setting: 1 when on, 0 when off or not set. */
    Integer findItemTaskConf(String itemId, String processDefinitionId, String taskDefKey);

    /** {itemTaskConf: the sign-opinion setting of the node in the item's latest process definition, or null}. */
    Map<String, Object> findByItemIdAndtaskDefKey(String itemId, String tenantId, String taskDefinitionKey);

    /** The node's sign-opinion setting, false when not set. */
    Boolean findItemTaskConf(String tenantId, String itemId, String processDefinitionId, String taskDefKey);
}
