/*
 * Fetches ActRuVariable rows by process instance id or process serial number, and bulk-deletes
 * them by instance id.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.ActRuVariable;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface ActRuVariableRepository extends JpaRepository<ActRuVariable, String>, JpaSpecificationExecutor<ActRuVariable> {

	ActRuVariable findByProcessInstanceId(String processInstanceId);

	ActRuVariable findByProcessSerialNumber(String processSerialNumber);

	/**
	 * Runs as one JPQL bulk delete in a writable transaction, so cascades are not applied and
	 * instances already loaded stay in the persistence context with their old state.
	 */
	@Modifying
	@Query("delete ActRuVariable t where t.processInstanceId=?1")
	@Transactional(readOnly = false)
	void deleteByPprocessInstanceId(String processInstanceId);

}
