package net.garvolor.fileflow.service;

public interface EntrustDetailService {

    /** Records that assigneeId handles the task taskId for ownerId. */
    void save(String processInstanceId, String taskId, String ownerId, String assigneeId);

    boolean haveEntrustDetailByTaskId(String taskId);
}
