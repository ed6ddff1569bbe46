/*
 * Reads bindings of organ words to an item and a task key, as a list, as a page, or as the single
 * binding for one organ word. Queries run in read-only transactions.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.OrganWordTaskRoleBind;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 机关代字和事项，环节的绑定仓储接口
 */
@Transactional(readOnly = true)
@Repository
public interface OrganWordTaskRoleBindRepository extends JpaRepository<OrganWordTaskRoleBind, String>, JpaSpecificationExecutor<OrganWordTaskRoleBind> {

	public List<OrganWordTaskRoleBind> findByItemIdAndTaskDefKey(String itemId, String taskDefKey);

	/**
	 * Matches on item, task key, the organ word's custom value and its name. proCustom fills
	 * organWordCustom and characterValue fills organWordName; more than one match makes the call
	 * fail.
	 */
	@Query("from OrganWordTaskRoleBind o where o.itemId=?1 and o.taskDefKey=?2 and o.organWordCustom=?3 and o.organWordName=?4")
	public OrganWordTaskRoleBind findOne(String itemId, String taskDefKey, String proCustom, String characterValue);

	/**
	 * Same filter as findByItemIdAndTaskDefKey, but the Pageable picks the slice returned.
	 */
	@Query(" from OrganWordTaskRoleBind o where o.itemId=?1 and o.taskDefKey=?2")
	public Page<OrganWordTaskRoleBind> findAllByItemIdAndTaskDefKey(String itemId, String taskDefKey, Pageable pageable);
}
