/*
 * Stand-in for the org service's role API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import java.util.List;

import net.garvolor.model.Person;
import net.garvolor.model.Role;

public interface RoleManager {

    Role getRole(String roleId);

    /** The role and the roles under it. */
    List<Role> getRoleTree(String roleId);

    /** The persons who have the role, directly or through their departments. */
    List<Person> getPersonsByID(String tenantId, String roleId);

    /** Whether the person has the role of that name (and properties) in the system. */
    Boolean hasRole(String tenantId, String systemName, String properties, String roleName, String personId);

    /** Whether the org unit (a person, or a department above it) has the role. */
    Boolean hasRoleByTenantIdAndRoleIdAndOrgUnitUID(String tenantId, String roleId, String orgUnitId);
}
