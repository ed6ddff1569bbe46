/*
 * Remote lookups that return people for a user within a department, and departments for a user,
 * each as a list of Map<String, Object> rows.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;
import java.util.Map;

/**
 * 分管领导接口
 */
public interface BranchDeptManager {

    List<Map<String, Object>> findPersonList(String tenantId, String userId, String deptId);

    List<Map<String, Object>> findDeptList(String tenantId, String userId);
}
