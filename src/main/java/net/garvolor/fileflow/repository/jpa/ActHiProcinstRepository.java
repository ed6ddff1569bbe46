/*
 * Looks up, deletes and counts ActHiProcinst rows keyed by String, using Spring Data derived
 * queries plus one JPQL bulk delete.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.ActHiProcinst;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface ActHiProcinstRepository extends JpaRepository<ActHiProcinst, String>, JpaSpecificationExecutor<ActHiProcinst> {

	/**
	 * Returns null when no row matches; if more than one row matches, Spring Data throws instead
	 * of picking one.
	 */
	ActHiProcinst findByProcessInstanceId(String processInstanceId);

	@Modifying
    @Transactional(readOnly = false)
	@Query("delete ActHiProcinst t where t.processInstanceId=?1")
	void deleteByProcessInstanceId(String processInstanceId);

	/**
	 * The argument is used as the LIKE pattern exactly as given, so callers add the wildcards:
	 * "D1%" counts every deptId starting with D1.
	 */
	int countByDeptIdLike(String deptId);

	int countByBureauIdAndIsBranch(String bureauId, String isBranch);

	int countByBureauIdAndProcessDefinitionKeyAndIsBranch(String bureauId, String processDefinitionKey, String isBranch);

	int countByDeptIdLikeAndProcessDefinitionKey(String deptId, String processDefinitionKey);
}
