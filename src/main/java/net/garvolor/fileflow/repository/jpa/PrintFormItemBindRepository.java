/*
 * Lists and finds print form bindings for an item, keeping their order in tabIndex, and reports
 * the largest tabIndex.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.PrintFormItemBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 套打模板和事项的绑定
 */
public interface PrintFormItemBindRepository extends JpaRepository<PrintFormItemBind, String>, JpaSpecificationExecutor<PrintFormItemBind> {

	@Query("From PrintFormItemBind t where t.itemId=?1 order by t.tabIndex asc")
	public List<PrintFormItemBind> findByItemId(String itemId);

	/**
	 * Returns the item's largest tabIndex, or null when the item has no bindings yet, so adding
	 * one to it needs a null check.
	 */
	@Query("select max(tabIndex) from PrintFormItemBind where itemId=?1")
	public Integer getMaxTabIndex(String itemId);

	/**
	 * At most one binding per item and form is expected; more than one makes the call fail.
	 */
	@Query("From PrintFormItemBind t where t.itemId=?1 and t.formId=?2")
	public PrintFormItemBind findByItemIdAndFormId(String itemId, String formId);
}
