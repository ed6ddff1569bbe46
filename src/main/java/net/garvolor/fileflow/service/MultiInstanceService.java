package net.garvolor.fileflow.service;

/**
 * 加签、减签：a handler added to or removed from a multi-instance (会签) node of a running document
 */
public interface MultiInstanceService {

    void addMultiInstanceExecution(String activityId, String parentExecutionId, String taskId, String elementUser)
        throws Exception;

    void deleteMultiInstanceExecution(String executionId, String taskId, String elementUser) throws Exception;
}
