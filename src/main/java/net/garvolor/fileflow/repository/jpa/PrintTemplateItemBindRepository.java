/*
 * Lists and finds print template bindings for an item and reports their highest tabIndex.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.PrintTemplateItemBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface PrintTemplateItemBindRepository extends JpaRepository<PrintTemplateItemBind, String>, JpaSpecificationExecutor<PrintTemplateItemBind> {

	/**
	 * Returns the highest tabIndex first.
	 */
	@Query(" from PrintTemplateItemBind p where p.itemId=?1 order by p.tabIndex desc")
	public List<PrintTemplateItemBind> findByItemId(String itemId);

	/**
	 * Returns null, not 0, when the item has no bindings.
	 */
	@Query("select max(p.tabIndex) from PrintTemplateItemBind p where p.itemId=?1")
	public Integer getMaxTabIndex(String itemId);

	/**
	 * More than one row for the item and template makes the call fail.
	 */
	@Query(" from PrintTemplateItemBind p where p.itemId=?1 and p.templateId=?2")
	public PrintTemplateItemBind findByItemIdAndTemplateId(String itemId, String templateId);
}
