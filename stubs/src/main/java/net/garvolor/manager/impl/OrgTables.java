/*
 * Part of the org service stand-in: reads the RC8_ORG_* tables (stubs/src/main/resources/stubs/org-*.sql)
 * into the org models, for the stand-in managers of this package.
 */
package net.garvolor.manager.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.model.Position;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

@Component
public class OrgTables {

    static final String LIVE = " DELETED = 0";

    @Resource(name = "jdbcTemplate4Tenant")
    JdbcTemplate jdbc;

    private static <T extends OrgUnit> T unit(T unit, ResultSet rs) throws SQLException {
        unit.setId(rs.getString("ID"));
        unit.setTenantID(rs.getString("TENANT_ID"));
        unit.setName(rs.getString("NAME"));
        unit.setParentID(rs.getString("PARENT_ID"));
        return unit;
    }

    static final RowMapper<Person> PERSON = (rs, i) -> {
        Person person = unit(new Person(), rs);
        person.setMobile(rs.getString("MOBILE"));
        person.setSex((Integer)rs.getObject("SEX"));
        person.setDuty(rs.getString("DUTY"));
        person.setGuidPath(rs.getString("GUID_PATH"));
        person.setDisabled(rs.getBoolean("DISABLED"));
        return person;
    };

    static final RowMapper<Department> DEPARTMENT = (rs, i) -> {
        Department department = unit(new Department(), rs);
        department.setBureau(rs.getBoolean("BUREAU"));
        department.setGuidPath(rs.getString("GUID_PATH"));
        return department;
    };

    static final RowMapper<Organization> ORGANIZATION = (rs, i) -> {
        Organization organization = new Organization();
        organization.setId(rs.getString("ID"));
        organization.setTenantID(rs.getString("TENANT_ID"));
        organization.setName(rs.getString("NAME"));
        organization.setGuidPath(rs.getString("ID"));
        return organization;
    };

    static final RowMapper<Position> POSITION = (rs, i) -> unit(new Position(), rs);

    static final RowMapper<Group> GROUP = (rs, i) -> unit(new Group(), rs);

    static final RowMapper<PersonLink> PERSON_LINK = (rs, i) -> {
        PersonLink link = unit(new PersonLink(), rs);
        link.setPersonId(rs.getString("PERSON_ID"));
        link.setDisabled(rs.getBoolean("DISABLED"));
        link.setDeleted(rs.getBoolean("DELETED"));
        return link;
    };

    static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    List<Person> persons(String where, Object... args) {
        return jdbc.query("SELECT * FROM RC8_ORG_PERSON WHERE" + LIVE + " AND " + where + " ORDER BY TAB_INDEX", PERSON,
            args);
    }

    Person person(String tenantId, String id) {
        return first(persons("TENANT_ID = ? AND ID = ?", tenantId, id));
    }

    List<Department> departments(String where, Object... args) {
        return jdbc.query("SELECT * FROM RC8_ORG_DEPARTMENT WHERE" + LIVE + " AND " + where + " ORDER BY TAB_INDEX",
            DEPARTMENT, args);
    }

    Department department(String tenantId, String id) {
        return first(departments("TENANT_ID = ? AND ID = ?", tenantId, id));
    }

    List<Position> positions(String where, Object... args) {
        return jdbc.query("SELECT * FROM RC8_ORG_POSITION WHERE" + LIVE + " AND " + where + " ORDER BY TAB_INDEX", POSITION,
            args);
    }

    List<Group> groups(String where, Object... args) {
        return jdbc.query("SELECT * FROM RC8_ORG_GROUP WHERE" + LIVE + " AND " + where + " ORDER BY TAB_INDEX", GROUP, args);
    }

    List<PersonLink> personLinks(String where, Object... args) {
        return jdbc.query("SELECT * FROM RC8_ORG_PERSONLINK WHERE" + LIVE + " AND " + where, PERSON_LINK, args);
    }

    Organization organization(String tenantId, String id) {
        return first(jdbc.query("SELECT * FROM RC8_ORG_ORGANIZATION WHERE" + LIVE + " AND TENANT_ID = ? AND ID = ?",
            ORGANIZATION, tenantId, id));
    }

    /** The department or organization of that id. */
    OrgUnit deptOrOrganization(String tenantId, String id) {
        Department department = department(tenantId, id);
        return department != null ? department : organization(tenantId, id);
    }

    /** The nearest bureau at or above the department, or null when none is above it. */
    Department bureau(String tenantId, String deptId) {
        Department department = department(tenantId, deptId);
        while (department != null && !department.isBureau()) {
            department = department(tenantId, department.getParentID());
        }
        return department;
    }
}
