package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.ItemTaskConf;

/**
 * 事项的环节设置：事项流程的 TaskConf
 */
public interface ItemTaskConfService {

    /** The node's own settings in that definition, or null. */
    ItemTaskConf findByItemIdAndProcessDefinitionIdAndTaskDefKey4Own(String itemId, String processDefinitionId,
        String taskDefKey);

    /** The node's settings in the latest definition of the item's process, or null. */
    ItemTaskConf findByItemIdAndtaskDefKey(String itemId, String taskDefinitionKey);

    /** The node's settings in that definition, or null. */
    ItemTaskConf findByItemIdAndProcessDefinitionIdAndTaskDefKey(String itemId, String processDefinitionId,
        String taskDefKey);

    /** The node's sponsor status (1 with sponsor handling, else 0). */
    Integer getSponserStatus(String itemId, String processDefinitionId, String taskDefKey);
}
