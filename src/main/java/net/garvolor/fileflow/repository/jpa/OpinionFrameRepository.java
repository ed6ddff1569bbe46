/*
 * Stores opinion frames and fetches the one identified by its mark within a tenant, or null when
 * that tenant has no frame with that mark.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.OpinionFrame;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 意见框的仓储接口
 */
public interface OpinionFrameRepository extends JpaRepository<OpinionFrame, String>, JpaSpecificationExecutor<OpinionFrame> {
    public OpinionFrame findByMarkAndTenantId(String mark, String tenantId);
}
