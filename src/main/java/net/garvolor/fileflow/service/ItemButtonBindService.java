package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.ItemButtonBind;

/**
 * 事项按钮绑定（按流程定义Id）
 */
public interface ItemButtonBindService {

    List<ItemButtonBind> findList(String itemId, Integer buttonType, String processDefinitionId, String taskDefKey);

    List<ItemButtonBind> findListContainRole(String itemId, Integer buttonType, String processDefinitionId,
        String taskDefKey);

    ItemButtonBind bindButton(String itemId, String buttonId, String processDefinitionId, String taskDefKey,
        Integer buttonType);

    /** The bindings of the node, each with the roles that may use it (getRoleIds). */
    List<ItemButtonBind> findListContainRoleId(String itemId, Integer buttonType, String processDefinitionId,
        String taskDefKey);

    void removeButtonItemBinds(String[] buttonItemBindIds);

    /** Entries are "id:tabIndex". */
    void saveOrder(String[] idAndTabIndexs);

    /** Copies the item's bindings of the newest earlier definition that has some to the latest definition. */
    void copyBind(String itemId);
}
