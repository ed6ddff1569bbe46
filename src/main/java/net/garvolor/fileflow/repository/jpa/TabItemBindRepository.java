/*
 * Keeps TabItemBind rows per item, listing them in tabIndex order and reporting the largest
 * tabIndex used so far.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.TabItemBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * getMaxTabIndex yields null for an item with no bindings, so the caller must handle null before
 * adding 1 for the next index.
 */
public interface TabItemBindRepository
    extends JpaRepository<TabItemBind, String>, JpaSpecificationExecutor<TabItemBind> {
    /**
     * 根据事项id查询
     * 
     * @param itemId
     * @return
     */
    @Query("from TabItemBind t where t.itemId=?1 order by t.tabIndex asc")
    List<TabItemBind> findByItemId(String itemId);

    /**
     * 根据事项id查询当前最大的序号
     * 
     * @param itemId
     * @return
     */
    @Query("select max(tabIndex) from TabItemBind t where t.itemId=?1")
    Integer getMaxTabIndex(String itemId);

}
