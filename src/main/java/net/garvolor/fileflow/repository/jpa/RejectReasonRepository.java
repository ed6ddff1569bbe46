/*
 * Spring Data repository for RejectReason rows.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.RejectReason;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 退回原因仓储
 */
public interface RejectReasonRepository extends JpaRepository<RejectReason, String>, JpaSpecificationExecutor<RejectReason> {

    /**
     * Single result: null when nothing matches, and an exception when several rows share the same
     * task and action.
     */
    RejectReason findByTaskIdAndAction(String taskId, Integer action);
}
