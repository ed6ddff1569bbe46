/*
 * Declares binding buttons to an item by process definition key and task definition key, and
 * listing, removing and ordering those bindings.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.ButtonItemBind;

/**
 * 按钮与事项绑定（按流程定义key）
 */
public interface ButtonItemBindService {

    List<ButtonItemBind> findList(String itemId, Integer buttonType, String procDefKey, String taskDefKey);

    ButtonItemBind bindButton(String itemId, String buttonId, String procDefKey, String taskDefKey, Integer buttonType);

    /**
     * Removal takes binding ids, not button ids.
     */
    void removeButtonItemBinds(String[] buttonItemBindIds);

    /** Entries are "id:tabIndex". */
    void saveOrder(String[] idAndTabIndexs);

    ButtonItemBind findOne(String id);

    ButtonItemBind saveRole(ButtonItemBind buttonItemBind);
}
