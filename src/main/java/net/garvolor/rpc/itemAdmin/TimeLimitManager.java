/*
 * Declares one lookup of time limits as Long values by department, item and system name.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;

/**
 * 办理时限接口
 */
public interface TimeLimitManager {

    List<Long> getTimeLimitByDeptIdAndItemIdAndSystemName(String tenantId, String deptId, String itemId,
        String systemName);
}
