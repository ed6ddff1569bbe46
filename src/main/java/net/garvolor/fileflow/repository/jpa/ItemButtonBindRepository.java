/*
 * Spring Data repository for ItemButtonBind rows; it finds the bindings for an item, button type,
 * process definition and task in tab order, and returns the largest tab index in use.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ItemButtonBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 事项按钮绑定的仓储接口
 */
public interface ItemButtonBindRepository extends JpaRepository<ItemButtonBind, String>, JpaSpecificationExecutor<ItemButtonBind> {

    /**
     * Each argument is compared with "=", so a null argument matches no row.
     */
    @Query("from ItemButtonBind t where t.itemId=?1 and t.buttonType=?2 and t.processDefinitionId=?3 and t.taskDefKey=?4 order by t.tabIndex asc")
    List<ItemButtonBind> findList(String itemId, Integer buttonType, String processDefinitionId, String taskDefKey);

    /**
     * Returns null, not 0, when no binding matches; a caller that adds 1 to get the next index
     * must check for null first.
     */
    @Query("select max(t.tabIndex) from ItemButtonBind t where t.itemId=?1 and t.buttonType=?2 and t.processDefinitionId=?3 and t.taskDefKey=?4")
    Integer getMaxTabIndex(String itemId, Integer buttonType, String processDefinitionId, String taskDefKey);

    List<ItemButtonBind> findByItemIdAndProcessDefinitionId(String itemId, String processDefinitionId);

    /**
     * Unlike findList, this ignores the process definition and returns bindings from every
     * definition of the item.
     */
    List<ItemButtonBind> findByItemIdAndButtonTypeAndTaskDefKeyOrderByTabIndexAsc(String itemId, Integer buttonType,
        String taskDefKey);
}
