/*
 * Declares creating a process-task record from a HistoricTaskInstanceModel, updating one, and a
 * map listing them for a process instance.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Map;

import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;

/**
 * 流程任务（历程）接口
 */
public interface ProcessTaskManager {

    void createProcessTask(String tenantId, String userId, HistoricTaskInstanceModel historicTaskInstanceModel);

    /**
     * The only call here with no tenant or user id.
     */
    void updataProcessTask(HistoricTaskInstanceModel oldTask);

    Map<String, Object> list(String tenantId, String userId, String processInstanceId);
}
