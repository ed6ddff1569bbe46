/*
 * Finds the WordTemplateBind linked to an item.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.WordTemplateBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface WordTemplateBindRepository
    extends JpaRepository<WordTemplateBind, String>, JpaSpecificationExecutor<WordTemplateBind> {
    /**
     * Returns null when the item has no binding and throws if it has more than one.
     */
    @Query("from WordTemplateBind t where t.itemId=?1 ")
    WordTemplateBind findByItemId(String itemId);

}
