/*
 * Declares two map lookups of send-and-receive data, one for the calling user and one for a given
 * department.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Map;

/**
 * 收发文接口
 */
public interface SendReceiveManager {

    Map<String, Object> getSendReceiveByUserId(String tenantId, String userId);

    Map<String, Object> getSendReceiveByDeptId(String tenantId, String userId, String deptId);
}
