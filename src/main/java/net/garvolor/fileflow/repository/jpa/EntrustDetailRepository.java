/*
 * Stores entrust detail records and looks one up by its task id, returning null when no record has
 * that task id.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.EntrustDetail;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 委托详细记录仓储接口
 */
public interface EntrustDetailRepository extends JpaRepository<EntrustDetail, String>, JpaSpecificationExecutor<EntrustDetail> {
	EntrustDetail findByTaskId(String taskId);
}
