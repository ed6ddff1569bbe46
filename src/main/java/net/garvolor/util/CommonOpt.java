package net.garvolor.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The process variables with which a task is completed towards the next node: the sender, the route
 * and the next handlers. The next node's assignee expressions read "user" (a single handler, set when
 * exactly one is chosen) and "users" (the collection of a multi-instance node).
 */
public final class CommonOpt {

    private CommonOpt() {
    }

    private static Map<String, Object> handlers(Map<String, Object> variables, List<String> users) {
        variables.put("users", users);
        variables.put("user", users.size() == 1 ? users.get(0) : null);
        return variables;
    }

    /**
     * Handlers are "userId:deptId"; the sender's handler is also kept where the position edition keeps
     * its position (taskSenderPositionId, read by the button logic).
     */
    public static Map<String, Object> setVariables(String taskSenderId, String taskSender, String routeToTaskId,
        List<String> users, String documentTitle, String multiInstance) {
        Map<String, Object> variables = new HashMap<>();
        variables.put("taskSenderId", taskSenderId);
        variables.put("taskSenderPositionId", taskSenderId);
        variables.put("taskSender", taskSender);
        variables.put("routeToTaskId", routeToTaskId);
        variables.put("documentTitle", documentTitle);
        variables.put("multiInstance", multiInstance);
        return handlers(variables, users);
    }

    /** Handlers are position ids; the variables are added to the given map. */
    public static Map<String, Object> setVariables4Position(String taskSenderId, String taskSender,
        List<String> positionIds, String multiInstance, String taskSenderPositionId, Map<String, Object> variables) {
        variables.put("taskSenderId", taskSenderId);
        variables.put("taskSender", taskSender);
        variables.put("taskSenderPositionId", taskSenderPositionId);
        variables.put("multiInstance", multiInstance);
        return handlers(variables, positionIds);
    }
}
