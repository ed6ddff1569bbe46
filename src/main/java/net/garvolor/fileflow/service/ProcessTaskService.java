/*
 * Declares the operations on ProcessTask records: saving them, finding one by id, listing them per
 * process instance, and creating, updating or syncing them from a HistoricTaskInstanceModel.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.ProcessTask;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;

/**
 * 项目进展情况service
 *
 */
public interface ProcessTaskService {

    public void saveEntity(ProcessTask pt);

    public ProcessTask findById(String id);

    public void updataProcessTask(final HistoricTaskInstanceModel instance);

    public void createProcessTask(HistoricTaskInstanceModel instance);

    public List<ProcessTask> list(String processInstanceId);

    /**
     * Narrows the per-instance listing by an action name as well.
     */
    public List<ProcessTask> listByInstanceIdAndActionName(String processInstanceId, String actionName);

    public void syncProcessTask(String processInstanceId, HistoricTaskInstanceModel instance);

    public List<ProcessTask> getAll();
}
