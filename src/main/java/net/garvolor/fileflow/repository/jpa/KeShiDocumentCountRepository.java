/*
 * Stores KeShiDocumentCount rows and fetches the single row for a department, year and month, or
 * null when that month has no row. Department, year and month together must identify at most one
 * row.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.KeShiDocumentCount;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface KeShiDocumentCountRepository
    extends JpaRepository<KeShiDocumentCount, String>, JpaSpecificationExecutor<KeShiDocumentCount> {
    public KeShiDocumentCount findByDeptIdAndYearsAndMonths(String deptId, Integer years, Integer months);
    
}
