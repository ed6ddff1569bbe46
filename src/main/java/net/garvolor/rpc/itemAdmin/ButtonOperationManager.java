/*
 * Remote contract for special actions on a workflow task; every method takes tenantId, userId and
 * taskId, and the 4Position variants add a positionId. Every void method declares throws
 * Exception. The refuseClaimRollback pair and handleParallel4ParallelGateway return a Map<String,
 * Object> and declare no checked exception.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;
import java.util.Map;

/**
 * 特殊按钮操作接口：退回、收回、重定位、加减签、特殊办结
 */
public interface ButtonOperationManager {

    Map<String, Object> refuseClaimRollback(String tenantId, String userId, String taskId);

    /**
     * Here and in reposition4Position, positionId comes before taskId; in rollBack4Position and
     * takeback4Position it comes last. All are Strings, so a swapped argument still compiles.
     */
    Map<String, Object> refuseClaimRollback4Position(String tenantId, String userId, String positionId,
        String taskId);

    /**
     * userChoice is a List of Strings here, whereas DocumentManager's forwarding methods take a
     * single userChoice String.
     */
    void reposition(String tenantId, String userId, String taskId, String repositionToTaskId,
        List<String> userChoice, String reason) throws Exception;

    void reposition4Position(String tenantId, String userId, String positionId, String taskId,
        String repositionToTaskId, List<String> userChoice, String reason) throws Exception;

    void rollBack(String tenantId, String userId, String taskId, String reason) throws Exception;

    /**
     * positionId follows reason here, the reverse of refuseClaimRollback4Position's order.
     */
    void rollBack4Position(String tenantId, String userId, String taskId, String reason, String positionId)
        throws Exception;

    void takeback(String tenantId, String userId, String taskId, String reason) throws Exception;

    void takeback4Position(String tenantId, String userId, String taskId, String reason, String positionId)
        throws Exception;

    void rollbackToStartor(String tenantId, String userId, String taskId, String reason) throws Exception;

    void addMultiInstanceExecution(String tenantId, String userId, String activityId, String parentExecutionId,
        String taskId, String elementUser) throws Exception;

    void deleteMultiInstanceExecution(String tenantId, String userId, String executionId, String taskId,
        String elementUser) throws Exception;

    void specialComplete(String tenantId, String userId, String taskId, String reason) throws Exception;

    void rollbackToSender(String tenantId, String userId, String taskId) throws Exception;

    Map<String, Object> handleParallel4ParallelGateway(String tenantId, String userId, String positionId,
        String taskId);
}
