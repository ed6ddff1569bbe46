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
}
