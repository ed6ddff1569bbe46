/*
 * Stand-in for the org service's person manager: reads the RC8_ORG_* tables (DDL and seed in
 * stubs/src/main/resources/stubs/org-*.sql) and is exported over Motan like the real service.
 */
package net.garvolor.manager.impl;

import java.util.List;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.PersonManager;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class PersonManagerImpl implements PersonManager {

    @Resource
    private OrgTables orgTables;

    @Override
    public Person getPerson(String tenantId, String personId) {
        return orgTables.person(tenantId, personId);
    }

    @Override
    public Person getPersonById(String tenantId, String personId) {
        return getPerson(tenantId, personId);
    }

    @Override
    public OrgUnit getParent(String tenantId, String personId) {
        Person person = getPerson(tenantId, personId);
        return person == null ? null : orgTables.deptOrOrganization(tenantId, person.getParentID());
    }

    @Override
    public OrgUnit getBureau(String tenantId, String personId) {
        Person person = getPerson(tenantId, personId);
        return person == null ? null : orgTables.bureau(tenantId, person.getParentID());
    }

    /** The where-clause is the platform's dynamic-role setting, SQL on RC8_ORG_PERSON. */
    @Override
    public List<Person> search(String tenantId, String whereClause) {
        return orgTables.persons("TENANT_ID = ? AND (" + whereClause + ")", tenantId);
    }
}
