/*
 * Declares one operation that stores an ErrorLog entity.
 */
package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.ErrorLog;

/**
 * 错误日志服务
 */
public interface ErrorLogService {

    void saveErrorLog(ErrorLog errorLog);
}
