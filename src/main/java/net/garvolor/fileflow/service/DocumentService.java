package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

public interface DocumentService {
    Map<String, Object> add4Position(String positionId, Map<String, Object> values);

    Map<String, Object> startProcess4Position(String positionId, String processDefinitionKey, String dataId, Map<String, Object> vars);

    /**
     * Unlike startProcess4Position, dataId comes before processDefinitionKey, so swapped strings
     * compile but pass wrong values.
     */
    Map<String, Object> startProcess4PositionWithVars(String positionId, String dataId,String processDefinitionKey, Map<String, Object> vars);

    /**
     * taskId precedes processInstanceId here, while genDocumentModelCc takes them in the opposite
     * order.
     */
    Map<String, Object> genDocumentModel(String taskId, String processInstanceId, String cellIndex, String signSize,
            Map<String, Object> variables);

    Map<String, Object> genDocumentModelCc(String title, String secretLevel, String processInstanceId, String taskId,
            String signColumn, String signSize, String fieldName, String remark, String urgency, String printNum,
            Map<String, Object> variables);

    Map<String, Object> menuControl4Position(String taskId, String positionId, String processSerialNumber, String opinion,
            Map<String, Object> variables, String selectLockedUser);

    Map<String, Object> saveAndForwarding4Position(String positionId, String taskDefKey, String processInstanceId,
            String pervTaskId, String userChoice, Map<String, Object> vars);

    Map<String, Object> forwarding4Position(String positionId, String pervTaskId, String userChoice);

    /**
     * Overload that additionally accepts process variables.
     */
    Map<String, Object> forwarding4Position(String positionId, String pervTaskId, String userChoice, Map<String, Object> vars);

    List<String> parseUserChoice(String taskDefKey, String processInstanceId, String pervTaskId, String userChoice,
            String viewChoose);

    List<String> parsePositionChoice(String gatherUserChoice);

    Map<String, Object> edit4Position(String positionId, String processSerialNumber, String taskId, String targetItemId);

    boolean specialComplete(String processSign);

    void complete4Position(String taskId, String processInstanceId);

    Map<String, Object> reposition(String taskId, String positionId);

    Map<String, Object> positionChoise(String positionId, String taskId, String taskDefKey, String userChoice);

    List<Map<String, String>> getTargetNodes4ParallelGateway(String flowElement, String processInstanceId);

    Map<String, Object> claim(String taskId);

    List<String> parseReceiveUser(String userChoice);

    List<Map<String, Object>> getItemList();

    Map<String, Object> forwardingSendReceive(String positionId, String pervTaskId, String userChoose, String taskDefKey);

    Map<String, Object> forwarding4choiceParallelGateway(String positionId, String taskId, String[] targetNodeKeyArray);

    /**
     * Separate overload from the two-argument reposition; all four parameters are strings, so only
     * position distinguishes them.
     */
    Map<String, Object> reposition(String taskDefKey, String taskId, String processSerialNumber, String userChoose);

    // The user + department edition (002, 003): the person and department come from Y9ThreadLocalHolder,
    // handlers are "userId:deptId".

    /** The model of a new document of the item: item, forms, buttons, first node and a new serial number. */
    Map<String, Object> add(String itemId, Map<String, Object> returnMap);

    Map<String, Object> add1(String itemId, Map<String, Object> returnMap);

    /** The model of an existing document opened from a box (todo, doing, done, ...). */
    Map<String, Object> edit(String itembox, String taskId, String processInstanceId, String itemId);

    Map<String, Object> edit1(String itembox, String taskId, String processInstanceId, String itemId);

    /** What the handler picker of the next node needs (node type, trees, sponsor status). */
    Map<String, Object> docUserChoise(String itemId, String processDefinitionKey, String processDefinitionId,
        String taskId, String routeToTask);

    Map<String, Object> docUserChoise1(String itemId, String processDefinitionKey, String processDefinitionId,
        String taskId, String routeToTask);

    /** Starts the document's process as the person and department; the first task is theirs. */
    Map<String, Object> startProcess(String itemId, String processSerialNumber, String processDefinitionKey,
        Map<String, Object> variables, String routeToTaskId, String publicWay);

    Map<String, Object> startProcess(String itemId, String processSerialNumber, String processDefinitionKey);

    Map<String, Object> startProcessByTaskKey(String itemId, String processSerialNumber, String processDefinitionKey,
        String routeToTaskId);

    /** Starts the process and sends its first task to the chosen handlers. */
    Map<String, Object> saveAndForwarding(String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String routeToTaskId, Map<String, Object> variables, String publicWay);

    /** saveAndForwarding, then a text message to each new handler. */
    Map<String, Object> saveAndForwardingWithSms(String itemId, String processSerialNumber,
        String processDefinitionKey, String userChoice, String sponsorGuid, String routeToTaskId,
        Map<String, Object> variables, String publicWay);

    /** Sends the task to the chosen handlers (userChoice "type:id:deptId;..."), towards routeToTaskId. */
    Map<String, Object> forwarding(String taskId, String sponsorHandle, String processSerialNumber, String userChoice,
        String routeToTaskId, String sponsorGuid);

    Map<String, Object> forwarding(String taskId, String sponsorHandle, String userChoice, String routeToTaskId,
        String sponsorGuid);

    /** The send itself (run in the background by AsyncForwardingService). */
    Map<String, Object> forwarding4Task(String tenantId, net.garvolor.model.Person person,
        net.garvolor.model.processAdmin.TaskModel task, String assignee, String sponsorHandle, String sponsorGuid,
        String taskId, String multiInstance, String routeToTaskId, Map<String, Object> variables,
        List<String> userAndDeptIdList) throws Exception;

    /** Completes the task towards the end of the process (办结). */
    void complete(String taskId, String documentTitle) throws Exception;

    /** The buttons of the node for the person. */
    Map<String, Object> menuControl(String itemId, String processDefinitionId, String taskDefKey, String taskId,
        Map<String, Object> returnMap, String itembox);
}
