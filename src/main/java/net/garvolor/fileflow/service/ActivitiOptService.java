package net.garvolor.fileflow.service;

import java.util.Map;

import net.garvolor.model.processAdmin.TaskModel;

/**
 * Starts a document's process in the engine and gives its first task.
 */
public interface ActivitiOptService {

    /** Starts the process as authenticatedUserId ("userId:deptId"), who becomes the first handler. */
    TaskModel startProcess(String processSerialNumber, String processDefinitionKey, String authenticatedUserId,
        String routeToTaskId, Map<String, Object> map);

    /** Starts the process as the position on the thread (Y9LoginPersonHolder). */
    TaskModel startProcess4Position(String processSerialNumber, String processDefinitionKey, Map<String, Object> vars);
}
