/*
 * Stand-in for the org service's organization API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import java.util.List;

import net.garvolor.model.Department;
import net.garvolor.model.Organization;

public interface OrganizationManager {

    List<Organization> getAllOrganizations(String tenantId);

    /** The departments directly under the organization. */
    List<Department> getDepartments(String tenantId, String organizationId);
}
