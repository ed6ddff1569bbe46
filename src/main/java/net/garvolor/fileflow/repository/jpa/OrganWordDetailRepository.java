/*
 * Spring Data repository for OrganWordDetail rows.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.OrganWordDetail;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 机关代字编号的仓储
 */
public interface OrganWordDetailRepository
    extends JpaRepository<OrganWordDetail, String>, JpaSpecificationExecutor<OrganWordDetail> {

    /**
     * Returns null when nothing matches, and throws when more than one row matches all four
     * values.
     */
    OrganWordDetail findByCustomAndCharacterValueAndYearAndItemId(String custom, String characterValue, Integer year,
        String itemId);
}
