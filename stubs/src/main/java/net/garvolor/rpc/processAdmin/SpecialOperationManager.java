/*
 * Stand-in for the process-engine service's special operations (a Motan interface of another server of
 * the platform): moves of a running document to another node. Handlers are "userId:deptId" or position
 * ids, as the caller's edition has them.
 */
package net.garvolor.rpc.processAdmin;

import java.util.List;

public interface SpecialOperationManager {

    /** The task goes to the node repositionToTaskId, to the handlers userChoice. */
    void reposition(String tenantId, String userId, String taskId, String repositionToTaskId, List<String> userChoice,
        String reason) throws Exception;

    void reposition4Position(String tenantId, String userId, String positionId, String taskId,
        String repositionToTaskId, List<String> userChoice, String reason) throws Exception;

    /** The task (and the tasks sent with it) goes back to the node of the task before it, to its handler. */
    void rollBack(String tenantId, String userId, String taskId, String reason) throws Exception;

    void rollBack4Position(String tenantId, String userId, String taskId, String reason, String positionId)
        throws Exception;

    /** The sender takes back what his done task taskId sent, while nobody has handled it yet. */
    void takeBack(String tenantId, String userId, String taskId, String reason) throws Exception;

    void takeBack4Position(String tenantId, String userId, String taskId, String reason, String positionId)
        throws Exception;

    /** The task goes back to the first node of the document, to the one who handled it. */
    void rollbackToStartor(String tenantId, String userId, String taskId, String reason) throws Exception;

    /** The task goes back to the node of the task that sent it, to its sender. */
    void rollbackToSender(String tenantId, String userId, String taskId) throws Exception;

    /** The document ends at once. */
    void specialComplete(String tenantId, String userId, String taskId, String reason) throws Exception;
}
