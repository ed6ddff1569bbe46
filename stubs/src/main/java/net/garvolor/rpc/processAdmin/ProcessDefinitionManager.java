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
}
