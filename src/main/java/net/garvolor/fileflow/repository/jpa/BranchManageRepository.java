/*
 * Queries BranchManage rows that link a userId to a deptId: ordered lists from each side,
 * existence counts, and the rows holding the largest deptIndex or personIndex.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.BranchManage;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BranchManageRepository extends JpaRepository<BranchManage, String>, JpaSpecificationExecutor<BranchManage> {

	List<BranchManage> findByUserIdOrderByDeptIndexAsc(String userId);

    List<BranchManage> findByDeptIdOrderByPersonIndexAsc(String deptId);

	BranchManage findByUserIdAndDeptId(String userId, String deptId);

	int countByDeptId(String deptId);

    int countByUserId(String userId);

    int countByUserIdAndDeptId(String userId, String deptId);

    /**
     * Returns the row with the highest deptIndex, or null on an empty table; its index gives the
     * current maximum.
     */
    BranchManage findTopByOrderByDeptIndexDesc();

    BranchManage findTopByOrderByPersonIndexDesc();
}
