/*
 * Stand-in for the org service's department API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import java.util.List;

import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;

public interface DepartmentManager {

    Department getDepartment(String tenantId, String deptId);

    /** The nearest bureau at or above the department. */
    OrgUnit getBureau(String tenantId, String deptId);

    /** The unit directly above the department. */
    OrgUnit getParent(String tenantId, String deptId);

    /** The persons directly in the department. */
    List<Person> getPersons(String tenantId, String deptId);

    List<Person> getPersonsByDisabled(String tenantId, String deptId, boolean disabled);

    List<Person> getPersonsByParentID(String tenantId, String deptId);

    /** The persons in the department and in every department under it. */
    List<Person> getAllPersons(String tenantId, String deptId);

    List<Person> getAllPersonsByDisabled(String tenantId, String deptId, boolean disabled);

    List<Person> getLeaders(String tenantId, String deptId);

    List<Person> getManagers(String tenantId, String deptId);

    List<PersonLink> getPersonLinks(String tenantId, String deptId);

    List<Department> getSubDepartments(String tenantId, String deptId);

    /** Departments matching a where-clause of column=value pairs. */
    List<Department> search(String tenantId, String whereClause);
}
