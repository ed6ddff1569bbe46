/*
 * Remote lookup that maps a user to a leader id String for a tenant.
 */
package net.garvolor.rpc.itemAdmin;

/**
 * 领导待办配置接口
 */
public interface LeaderTodoConfigManager {

    String getLeaderIdByUserId(String tenantId, String userId);
}
