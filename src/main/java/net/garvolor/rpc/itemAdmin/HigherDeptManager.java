/*
 * Remote lookups of HigherDeptModel lists for a tenant and user. They cover organization
 * departments, a department tree for a department id, departments by parent id, and a name search.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;

import net.garvolor.model.itemAdmin.HigherDeptModel;

/**
 * 上级部门接口
 */
public interface HigherDeptManager {

    List<HigherDeptModel> getOrgDepts(String tenantId, String userId);

    List<HigherDeptModel> getDeptTrees(String tenantId, String userId, String deptID);

    List<HigherDeptModel> findByParentID(String tenantId, String userId, String deptID);

    List<HigherDeptModel> findByNameLike(String tenantId, String userId, String name);
}
