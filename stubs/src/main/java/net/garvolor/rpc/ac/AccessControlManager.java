/*
 * Stand-in for the access-control service's API (a Motan interface of another server of the platform).
 * Only the position edition's item list calls it; no stand-in implementation serves it.
 */
package net.garvolor.rpc.ac;

import java.util.List;

import net.garvolor.model.Resource;

public interface AccessControlManager {

    List<Resource> getSubResources(String tenantId, String userId, String operation, String resourceId);
}
