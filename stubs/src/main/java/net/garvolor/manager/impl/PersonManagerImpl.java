/*
 * Stand-in for the org service's person manager: reads the RC8_ORG_PERSON table (DDL and seed in
 * stubs/src/main/resources/stubs/org-*.sql) and is exported over Motan like the real service.
 */
package net.garvolor.manager.impl;

import java.util.List;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.Person;
import net.garvolor.rpc.org.PersonManager;

import org.springframework.jdbc.core.JdbcTemplate;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class PersonManagerImpl implements PersonManager {

    static final String PERSON_COLUMNS =
        "ID, TENANT_ID, NAME, PARENT_ID, MOBILE, SEX, DUTY, DISABLED";

    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    static Person toPerson(java.sql.ResultSet rs) throws java.sql.SQLException {
        Person person = new Person();
        person.setId(rs.getString("ID"));
        person.setTenantID(rs.getString("TENANT_ID"));
        person.setName(rs.getString("NAME"));
        person.setParentID(rs.getString("PARENT_ID"));
        person.setMobile(rs.getString("MOBILE"));
        person.setSex((Integer)rs.getObject("SEX"));
        person.setDuty(rs.getString("DUTY"));
        person.setDisabled(rs.getBoolean("DISABLED"));
        return person;
    }

    @Override
    public Person getPerson(String tenantId, String personId) {
        List<Person> persons = jdbcTemplate.query("SELECT " + PERSON_COLUMNS
            + " FROM RC8_ORG_PERSON WHERE TENANT_ID = ? AND ID = ? AND DELETED = 0", (rs, i) -> toPerson(rs), tenantId,
            personId);
        return persons.isEmpty() ? null : persons.get(0);
    }

    @Override
    public Person getPersonById(String tenantId, String personId) {
        return getPerson(tenantId, personId);
    }
}
