/*
 * Reads ActRuDetail rows by process instance, either all of them or the single row for one
 * assignee.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ActRuDetail;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ActRuDetailRepository extends JpaRepository<ActRuDetail, String>, JpaSpecificationExecutor<ActRuDetail> {

	/**
	 * Returns null when the assignee has no row for the instance.
	 */
	ActRuDetail findByProcessInstanceIdAndAssignee(String processInstanceId, String assignee);

	List<ActRuDetail> findByProcessInstanceId(String processInstanceId);

}
