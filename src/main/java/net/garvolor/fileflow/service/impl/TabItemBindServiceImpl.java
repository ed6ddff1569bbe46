/*
 * Maintains links between tabs and items: it lists an item's links, creates a link from a tab id,
 * saves or updates one, deletes by id and rewrites display order. Reads use the class-level
 * read-only transaction and each writing method opens a writable one, so a runtime exception in a
 * loop rolls back the whole call. saveTabBind copies the tab's name onto a fresh link and passes
 * it to saveOrUpdate, which numbers new links after the item's current maximum tabIndex; saveOrder
 * later overwrites those numbers.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.garvolor.fileflow.entity.TabEntity;
import net.garvolor.fileflow.entity.TabItemBind;
import net.garvolor.fileflow.repository.jpa.TabEntityRepository;
import net.garvolor.fileflow.repository.jpa.TabItemBindRepository;
import net.garvolor.fileflow.service.TabItemBindService;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("tabItemBindService")
@Transactional(readOnly = true)
public class TabItemBindServiceImpl implements TabItemBindService {

    @Autowired
    private TabItemBindRepository tabItemBindRepository;

    @Autowired
    private TabEntityRepository tabEntityRepository;

    @Override
    public List<TabItemBind> findByItemId(String itemId) {
        return tabItemBindRepository.findByItemId(itemId);
    }

    @Override
    @Transactional(readOnly = false)
    public TabItemBind saveTabBind(String tabId, String itemId) {
        // An unknown tab id throws IllegalArgumentException before anything is written.
        TabEntity tab = tabEntityRepository.findById(tabId).orElseThrow(IllegalArgumentException::new);
        TabItemBind bind = new TabItemBind();
        bind.setTabId(tabId);
        bind.setTabName(tab.getName());
        bind.setItemId(itemId);
        return saveOrUpdate(bind);
    }

    /** A binding without id is new: it gets an id, the next tabIndex of the item, its creator and time. */
    @Override
    @Transactional(readOnly = false)
    public TabItemBind saveOrUpdate(TabItemBind tabItemBind) {
        // The insert branch runs for a blank id and also for an id that is set but has no stored
        // row.
        TabItemBind old =
            StringUtils.isBlank(tabItemBind.getId()) ? null : tabItemBindRepository.findById(tabItemBind.getId()).orElse(null);
        if (old == null) {
            Integer max = tabItemBindRepository.getMaxTabIndex(tabItemBind.getItemId());
            Person person = Y9ThreadLocalHolder.getPerson();
            // A supplied id with no stored row is kept, so the row is inserted under that id.
            if (StringUtils.isBlank(tabItemBind.getId())) {
                tabItemBind.setId(Y9Guid.genGuid());
            }
            tabItemBind.setTenantId(Y9ThreadLocalHolder.getTenantId());
            // No existing maximum gives null and index 1; a maximum of 4 gives 5.
            tabItemBind.setTabIndex(max == null ? 1 : max + 1);
            tabItemBind.setUserName(person == null ? null : person.getName());
            // Stored as text, formatted in the JVM's default time zone.
            tabItemBind.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return tabItemBindRepository.save(tabItemBind);
        }
        // Updates copy only a non-blank tabName and a non-null tabIndex onto the stored row; every
        // other field of the argument is ignored.
        if (StringUtils.isNotBlank(tabItemBind.getTabName())) {
            old.setTabName(tabItemBind.getTabName());
        }
        if (tabItemBind.getTabIndex() != null) {
            old.setTabIndex(tabItemBind.getTabIndex());
        }
        return tabItemBindRepository.save(old);
    }

    @Override
    @Transactional(readOnly = false)
    public void removeTabItemBinds(String[] tabItemBindIds) {
        for (String id : tabItemBindIds) {
            tabItemBindRepository.deleteById(id);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void saveOrder(String[] idAndTabIndexs) {
        for (String idAndTabIndex : idAndTabIndexs) {
            // Each entry is "id:index", so "abc:3" sets link abc to index 3; unknown ids are
            // skipped, while a missing colon or a non-numeric index throws and undoes the batch.
            String[] arr = idAndTabIndex.split(":");
            TabItemBind bind = tabItemBindRepository.findById(arr[0]).orElse(null);
            if (bind != null) {
                bind.setTabIndex(Integer.parseInt(arr[1]));
                tabItemBindRepository.save(bind);
            }
        }
    }
}
