/*
 * Binds tabs to items: it lists an item's bindings, creates one from a tab id and item id, saves
 * one, removes several and reorders them.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.TabItemBind;

/**
 * 事项绑定页签
 */
public interface TabItemBindService {

    List<TabItemBind> findByItemId(String itemId);

    TabItemBind saveTabBind(String tabId, String itemId);

    TabItemBind saveOrUpdate(TabItemBind tabItemBind);

    void removeTabItemBinds(String[] tabItemBindIds);

    /** Entries are "id:tabIndex". */
    void saveOrder(String[] idAndTabIndexs);
}
