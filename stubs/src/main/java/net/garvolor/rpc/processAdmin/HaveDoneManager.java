/*
 * Stand-in for the process-engine service's done-documents API (a Motan interface of another server of
 * the platform).
 */
package net.garvolor.rpc.processAdmin;

import java.util.List;

public interface HaveDoneManager {

    /**
     * The handling times (milliseconds from start to end) of the finished documents of an item and a
     * system started in a department.
     */
    List<Long> getCountByDeptIdAndItemIdAndSystemName(String tenantId, String itemId, String deptId,
        String systemName);
}
