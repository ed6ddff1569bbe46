/*
 * Declares one call listing, as maps, the departments for a tenant and user.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;
import java.util.Map;

/**
 * 人员调动过的部门接口
 */
public interface PersonDeptManager {

    List<Map<String, Object>> findDeptList(String tenantId, String userId);
}
