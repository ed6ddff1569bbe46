/*
 * Remote call that stores one ErrorLogModel for a tenant and returns nothing.
 */
package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.ErrorLogModel;

/**
 * 错误日志接口
 */
public interface ErrorLogManager {

    void saveErrorLog(String tenantId, ErrorLogModel errorLogModel);
}
