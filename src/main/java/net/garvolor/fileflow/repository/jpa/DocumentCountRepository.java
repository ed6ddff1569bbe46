/*
 * Finds the single DocumentCount row for a user, department, year and month; returns null if none
 * has been stored.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.DocumentCount;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface DocumentCountRepository extends JpaRepository<DocumentCount, String>, JpaSpecificationExecutor<DocumentCount> {

	DocumentCount findByUserIdAndDeptIdAndYearsAndMonths(String userId, String deptId, Integer years, Integer months);

}
