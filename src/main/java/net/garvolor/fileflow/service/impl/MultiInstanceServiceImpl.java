/*
 * Adds or removes one execution of a multi-instance node through the engine's RuntimeManager, with
 * the tenant taken from Y9LoginPersonHolder. Before a removal, the task is fetched as the
 * signed-in person, and the removal is refused unless that task belongs to the given execution and
 * assignee.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.fileflow.service.MultiInstanceService;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.processAdmin.RuntimeManager;
import net.garvolor.rpc.processAdmin.TaskManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.stereotype.Service;

/**
 * 加签、减签 on the engine: a handler (elementUser) gets an instance of the node beside the task taskId;
 * or the instance (executionId) of the task taskId, which must be elementUser's, is removed.
 */
@Service("multiInstanceService")
public class MultiInstanceServiceImpl implements MultiInstanceService {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private RuntimeManager runtimeManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private TaskManager taskManager;

    @Override
    public void addMultiInstanceExecution(String activityId, String parentExecutionId, String taskId,
        String elementUser) throws Exception {
        // The new execution is created under parentExecutionId for node activityId, with
        // elementUser as its handler.
        runtimeManager.addMultiInstanceExecution(Y9LoginPersonHolder.getTenantId(), activityId, parentExecutionId,
            elementUser);
    }

    @Override
    public void deleteMultiInstanceExecution(String executionId, String taskId, String elementUser)
        throws Exception {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        TaskModel task = taskManager.findById(tenantId, Y9LoginPersonHolder.getPerson().getId(), taskId);
        // A null task, another execution and another assignee all end in the same exception;
        // executionId and elementUser must be non-null, or equals throws NullPointerException.
        if (task == null || !executionId.equals(task.getExecutionId()) || !elementUser.equals(task.getAssignee())) {
            throw new Exception("减签的任务不是该办理人的: " + taskId);
        }
        // The engine is called only after the check passes, so a failed check leaves the engine
        // untouched.
        runtimeManager.deleteMultiInstanceExecution(tenantId, executionId);
    }
}
