/*
 * Stand-in for the org service's person link manager: reads the RC8_ORG_* tables (stubs/src/main/resources/stubs/
 * org-*.sql) and is exported over Motan like the real service.
 */
package net.garvolor.manager.impl;

import java.util.List;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.rpc.org.PersonLinkManager;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class PersonLinkManagerImpl implements PersonLinkManager {

    @Resource
    private OrgTables orgTables;

    @Override
    public PersonLink findByPersonLinkId(String tenantId, String personLinkId) {
        return OrgTables.first(orgTables.personLinks("TENANT_ID = ? AND ID = ?", tenantId, personLinkId));
    }

    @Override
    public Person getPersonById(String tenantId, String personLinkId) {
        PersonLink link = findByPersonLinkId(tenantId, personLinkId);
        return orgTables.person(tenantId, link == null ? personLinkId : link.getPersonId());
    }

    @Override
    public List<PersonLink> getPersonLinks(String tenantId, String personId) {
        return orgTables.personLinks("TENANT_ID = ? AND PERSON_ID = ?", tenantId, personId);
    }
}
