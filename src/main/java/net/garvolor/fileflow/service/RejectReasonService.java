/*
 * Stores a reject reason keyed by task id and action code, and reads it back.
 */
package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.RejectReason;

/**
 * 退回原因服务
 */
public interface RejectReasonService {

    void save(String reason, String taskId, Integer action);

    RejectReason findByTaskIdAndAction(String taskId, Integer action);
}
