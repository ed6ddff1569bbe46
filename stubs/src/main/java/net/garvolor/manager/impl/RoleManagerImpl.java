/*
 * Stand-in for the org service's role manager: roles of RC8_ORG_ROLE, given to persons or departments in
 * RC8_ORG_ROLE_MEMBER (stubs/src/main/resources/stubs/org-*.sql); exported over Motan like the real
 * service.
 */
package net.garvolor.manager.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.Department;
import net.garvolor.model.Person;
import net.garvolor.model.Role;
import net.garvolor.rpc.org.RoleManager;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.RowMapper;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class RoleManagerImpl implements RoleManager {

    private static final RowMapper<Role> ROLE = (rs, i) -> {
        Role role = new Role();
        role.setId(rs.getString("ID"));
        role.setName(rs.getString("NAME"));
        role.setProperties(rs.getString("PROPERTIES"));
        return role;
    };

    @Resource
    private OrgTables orgTables;

    @Override
    public Role getRole(String roleId) {
        return OrgTables.first(orgTables.jdbc.query("SELECT * FROM RC8_ORG_ROLE WHERE ID = ?", ROLE, roleId));
    }

    @Override
    public List<Role> getRoleTree(String roleId) {
        List<Role> roles = new ArrayList<>();
        Role role = getRole(roleId);
        if (role != null) {
            roles.add(role);
            for (String childId : orgTables.jdbc.queryForList("SELECT ID FROM RC8_ORG_ROLE WHERE PARENT_ID = ?"
                + " ORDER BY TAB_INDEX", String.class, roleId)) {
                roles.addAll(getRoleTree(childId));
            }
        }
        return roles;
    }

    @Override
    public List<Person> getPersonsByID(String tenantId, String roleId) {
        Map<String, Person> persons = new LinkedHashMap<>();
        for (String unitId : orgTables.jdbc.queryForList("SELECT ORG_UNIT_ID FROM RC8_ORG_ROLE_MEMBER WHERE TENANT_ID = ?"
            + " AND ROLE_ID = ?", String.class, tenantId, roleId)) {
            Person person = orgTables.person(tenantId, unitId);
            if (person != null) {
                persons.put(person.getId(), person);
            } else {
                addAllPersons(tenantId, unitId, persons);
            }
        }
        return new ArrayList<>(persons.values());
    }

    private void addAllPersons(String tenantId, String deptId, Map<String, Person> persons) {
        for (Person person : orgTables.persons("TENANT_ID = ? AND PARENT_ID = ?", tenantId, deptId)) {
            persons.put(person.getId(), person);
        }
        for (Department sub : orgTables.departments("TENANT_ID = ? AND PARENT_ID = ?", tenantId, deptId)) {
            addAllPersons(tenantId, sub.getId(), persons);
        }
    }

    @Override
    public Boolean hasRole(String tenantId, String systemName, String properties, String roleName, String personId) {
        List<String> roleIds = StringUtils.isBlank(properties)
            ? orgTables.jdbc.queryForList("SELECT ID FROM RC8_ORG_ROLE WHERE SYSTEM_NAME = ? AND NAME = ?", String.class,
                systemName, roleName)
            : orgTables.jdbc.queryForList("SELECT ID FROM RC8_ORG_ROLE WHERE SYSTEM_NAME = ? AND NAME = ?"
                + " AND PROPERTIES = ?", String.class, systemName, roleName, properties);
        for (String roleId : roleIds) {
            if (hasRoleByTenantIdAndRoleIdAndOrgUnitUID(tenantId, roleId, personId)) {
                return true;
            }
        }
        return false;
    }

    /** The unit has the role when it, or a department above it, is a member of the role. */
    @Override
    public Boolean hasRoleByTenantIdAndRoleIdAndOrgUnitUID(String tenantId, String roleId, String orgUnitId) {
        List<String> members = orgTables.jdbc.queryForList("SELECT ORG_UNIT_ID FROM RC8_ORG_ROLE_MEMBER"
            + " WHERE TENANT_ID = ? AND ROLE_ID = ?", String.class, tenantId, roleId);
        Person person = orgTables.person(tenantId, orgUnitId);
        String unitId = person == null ? orgUnitId : person.getParentID();
        if (person != null && members.contains(person.getId())) {
            return true;
        }
        while (unitId != null) {
            if (members.contains(unitId)) {
                return true;
            }
            Department department = orgTables.department(tenantId, unitId);
            unitId = department == null ? null : department.getParentID();
        }
        return false;
    }
}
