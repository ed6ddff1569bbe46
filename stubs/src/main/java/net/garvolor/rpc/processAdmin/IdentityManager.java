/*
 * Stand-in for the process-engine service's identity API (a Motan interface of another server of the
 * platform).
 */
package net.garvolor.rpc.processAdmin;

import java.util.List;

import net.garvolor.model.processAdmin.IdentityLinkModel;

public interface IdentityManager {

    List<IdentityLinkModel> getIdentityLinksForTask(String tenantId, String userId, String taskId);
}
