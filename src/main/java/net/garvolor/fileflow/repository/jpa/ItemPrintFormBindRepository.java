/*
 * Spring Data repository for bindings between items and print forms.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ItemPrintFormBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 事项绑定打印表单的仓储接口
 */
public interface ItemPrintFormBindRepository extends JpaRepository<ItemPrintFormBind, String>, JpaSpecificationExecutor<ItemPrintFormBind> {

    /**
     * Returns the item's bindings for one process definition, oldest first, or an empty list when
     * none match.
     */
    List<ItemPrintFormBind> findByItemIdAndProcessDefinitionIdOrderByCreateTimeAsc(String itemId, String processDefinitionId);
}
