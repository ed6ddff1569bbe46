/*
 * Declares storage and lookup of BranchManage links between a user and a department, with counts
 * and the maximum department and person index.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.BranchManage;

/**
 * 分管领导与分管部门
 */
public interface BranchManageService {

    BranchManage get(String ID);

    BranchManage saveOrUpdate(BranchManage branchManage);

    /**
     * Removes several people from one department, or several departments from one user, each
     * returning a result map.
     */
    Map<String, Object> deletePerson(String deptId, String[] userIds);

    Map<String, Object> deleteDept(String userId, String[] deptIds);

    List<BranchManage> findByUserId(String userId);

    List<BranchManage> findByDeptId(String deptId);

    BranchManage findByUserIdAndDeptId(String userId, String deptId);

    int countByDeptId(String deptId);

    int countByUserId(String userId);

    int countByUserIdAndDeptId(String userId, String deptId);

    Integer getMaxDeptIndex();

    Integer getMaxPersonIndex();
}
