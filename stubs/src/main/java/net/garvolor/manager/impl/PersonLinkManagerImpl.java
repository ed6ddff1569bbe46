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

    private List<PersonLink> links(String where, Object... args) {
        return orgTables.jdbc.query("SELECT * FROM RC8_ORG_PERSONLINK WHERE" + OrgTables.LIVE + " AND " + where,
            OrgTables.PERSON_LINK, args);
    }

    @Override
    public PersonLink findByPersonLinkId(String tenantId, String personLinkId) {
        return OrgTables.first(links("TENANT_ID = ? AND ID = ?", tenantId, personLinkId));
    }

    @Override
    public Person getPersonById(String tenantId, String personLinkId) {
        PersonLink link = findByPersonLinkId(tenantId, personLinkId);
        return orgTables.person(tenantId, link == null ? personLinkId : link.getPersonId());
    }

    @Override
    public List<PersonLink> getPersonLinks(String tenantId, String personId) {
        return links("TENANT_ID = ? AND PERSON_ID = ?", tenantId, personId);
    }
}
