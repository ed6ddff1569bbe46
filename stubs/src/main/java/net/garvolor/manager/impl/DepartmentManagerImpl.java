/*
 * Stand-in for the org service's department manager: reads the RC8_ORG_* tables (stubs/src/main/resources/stubs/
 * org-*.sql) and is exported over Motan like the real service.
 */
package net.garvolor.manager.impl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.rpc.org.DepartmentManager;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class DepartmentManagerImpl implements DepartmentManager {

    @Resource
    private OrgTables orgTables;

    @Override
    public Department getDepartment(String tenantId, String deptId) {
        return orgTables.department(tenantId, deptId);
    }

    @Override
    public OrgUnit getBureau(String tenantId, String deptId) {
        return orgTables.bureau(tenantId, deptId);
    }

    @Override
    public OrgUnit getParent(String tenantId, String deptId) {
        Department department = getDepartment(tenantId, deptId);
        return department == null ? null : orgTables.deptOrOrganization(tenantId, department.getParentID());
    }

    @Override
    public List<Person> getPersons(String tenantId, String deptId) {
        return orgTables.persons("TENANT_ID = ? AND PARENT_ID = ?", tenantId, deptId);
    }

    @Override
    public List<Person> getPersonsByDisabled(String tenantId, String deptId, boolean disabled) {
        return orgTables.persons("TENANT_ID = ? AND PARENT_ID = ? AND DISABLED = ?", tenantId, deptId, disabled ? 1 : 0);
    }

    @Override
    public List<Person> getPersonsByParentID(String tenantId, String deptId) {
        return getPersons(tenantId, deptId);
    }

    @Override
    public List<Person> getAllPersons(String tenantId, String deptId) {
        List<Person> persons = new ArrayList<>(getPersons(tenantId, deptId));
        for (Department sub : getSubDepartments(tenantId, deptId)) {
            persons.addAll(getAllPersons(tenantId, sub.getId()));
        }
        return persons;
    }

    @Override
    public List<Person> getAllPersonsByDisabled(String tenantId, String deptId, boolean disabled) {
        List<Person> persons = new ArrayList<>(getPersonsByDisabled(tenantId, deptId, disabled));
        for (Department sub : getSubDepartments(tenantId, deptId)) {
            persons.addAll(getAllPersonsByDisabled(tenantId, sub.getId(), disabled));
        }
        return persons;
    }

    private List<Person> byCategory(String tenantId, String deptId, String category) {
        return orgTables.persons("TENANT_ID = ? AND ID IN (SELECT PERSON_ID FROM RC8_ORG_DEPT_PERSON"
            + " WHERE DEPT_ID = ? AND CATEGORY = ?)", tenantId, deptId, category);
    }

    @Override
    public List<Person> getLeaders(String tenantId, String deptId) {
        return byCategory(tenantId, deptId, "leader");
    }

    @Override
    public List<Person> getManagers(String tenantId, String deptId) {
        return byCategory(tenantId, deptId, "manager");
    }

    @Override
    public List<PersonLink> getPersonLinks(String tenantId, String deptId) {
        return orgTables.personLinks("TENANT_ID = ? AND PARENT_ID = ?", tenantId, deptId);
    }

    @Override
    public List<Department> getSubDepartments(String tenantId, String deptId) {
        return orgTables.departments("TENANT_ID = ? AND PARENT_ID = ?", tenantId, deptId);
    }

    /** The where-clause is the platform's dynamic-role setting, SQL on RC8_ORG_DEPARTMENT. */
    @Override
    public List<Department> search(String tenantId, String whereClause) {
        return orgTables.departments("TENANT_ID = ? AND (" + whereClause + ")", tenantId);
    }
}
