/*
 * Remote contract that opens a new or existing document (add, edit) and looks up user choices by
 * process definition, task and routeToTask (docUserChoise). It also saves and forwards a task,
 * starts a process, claims a task and completes one. Every method except complete returns a
 * Map<String, Object>. add, edit and docUserChoise each have a "1" variant with identical
 * parameters. Only complete and startProcess declare throws Exception.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Map;

/**
 * 公文接口: open, start, send and complete documents for other applications. Users act in a department
 * (deptId); the process engine's handlers are "userId:deptId".
 */
public interface DocumentManager {

    Map<String, Object> add(String tenantId, String userId, String deptId, String itemId);

    Map<String, Object> add1(String tenantId, String userId, String deptId, String itemId);

    Map<String, Object> edit(String tenantId, String userId, String deptId, String itembox, String taskId,
        String processInstanceId, String itemId);

    Map<String, Object> edit1(String tenantId, String userId, String deptId, String itembox, String taskId,
        String processInstanceId, String itemId);

    Map<String, Object> docUserChoise(String tenantId, String userId, String itemId, String processDefinitionKey,
        String processDefinitionId, String taskId, String routeToTask);

    Map<String, Object> docUserChoise1(String tenantId, String userId, String itemId, String processDefinitionKey,
        String processDefinitionId, String taskId, String routeToTask);

    /**
     * userChoice is a single String and variables a Map<String, Object>; saveAndForwardingWithSms
     * takes the same parameters in the same order.
     */
    Map<String, Object> saveAndForwarding(String tenantId, String userId, String deptId, String processInstanceId,
        String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String routeToTaskId, Map<String, Object> variables, String publicWay);

    Map<String, Object> saveAndForwardingWithSms(String tenantId, String userId, String deptId,
        String processInstanceId, String taskId, String sponsorHandle, String itemId, String processSerialNumber,
        String processDefinitionKey, String userChoice, String sponsorGuid, String routeToTaskId,
        Map<String, Object> variables, String publicWay);

    /**
     * The only void method here, so a failure shows up as an exception rather than in a result
     * map.
     */
    void complete(String tenantId, String userId, String taskId, String documentTitle) throws Exception;

    Map<String, Object> claim(String tenantId, String userId, String taskId);

    /**
     * Needs processSerialNumber and routeToTaskId from the caller.
     */
    Map<String, Object> startProcess(String tenantId, String userId, String deptId, String itemId,
        String processSerialNumber, String processDefinitionKey, String routeToTaskId, Map<String, Object> variables,
        String publicWay) throws Exception;
}
