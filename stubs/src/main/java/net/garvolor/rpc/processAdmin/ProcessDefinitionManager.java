/*
 * Stand-in for the process-engine service's process-definition API (a Motan interface of another
 * server of the platform): the nodes of a definition. Implemented in stubs/ over an embedded Flowable.
 */
package net.garvolor.rpc.processAdmin;

import java.util.List;
import java.util.Map;

public interface ProcessDefinitionManager {

    /**
     * The nodes of the definition as maps with taskDefKey and taskDefName: first the process itself
     * (taskDefKey "", taskDefName "流程"), then the start node when isContainStartNode is true, then the
     * user tasks in the order of the model.
     */
    List<Map<String, Object>> getNodes(String tenantId, String userId, String processDefinitionId, boolean isContainStartNode);

    /** "common", "parallel" or "sequential" for a user task, "subProcess" for a sub-process, else "". */
    String getNodeType(String tenantId, String userId, String processDefinitionId, String taskDefKey);

    /** The id of the start event of the latest definition of the key. */
    String getStartNodeKeyByProcessDefinitionKey(String tenantId, String userId, String processDefinitionKey);

    String getStartNodeKeyByProcessDefinitionKey(String tenantId, String processDefinitionKey);

    /**
     * The nodes that follow the node (through gateways), as maps with taskDefKey and taskDefName; an
     * end event counts as a node.
     */
    List<Map<String, String>> getTargetNodes(String tenantId, String userId, String processDefinitionId, String taskDefKey);

    List<Map<String, String>> getTargetNodes(String tenantId, String processDefinitionId, String taskDefKey);

    /** The nodes that follow the parallel gateway taskDefKey. */
    List<Map<String, String>> getTargetNodes4ParallelGateway(String tenantId, String userId, String processDefinitionId,
        String taskDefKey);

    /** The parallel gateways that directly follow the node. */
    List<Map<String, String>> getParallelGatewayList(String tenantId, String userId, String processDefinitionId,
        String taskDefKey);

    /** The id of the end event of the task's process definition. */
    String getEndNodeKeyByTaskId(String tenantId, String userId, String taskId);

    /** The number of flows that leave the task's node. */
    int getOutPutNodeCount(String tenantId, String userId, String taskId);

    /** Whether a flow leads from the task's node to a node of that type, e.g. "endEvent". */
    Boolean isContainNodeType(String tenantId, String userId, String taskId, String nodeType);
}
