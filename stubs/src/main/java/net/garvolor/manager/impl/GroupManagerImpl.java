/*
 * Stand-in for the org service's group manager: reads the RC8_ORG_* tables (stubs/src/main/resources/stubs/
 * org-*.sql) and is exported over Motan like the real service.
 */
package net.garvolor.manager.impl;

import java.util.List;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.Group;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.GroupManager;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class GroupManagerImpl implements GroupManager {

    @Resource
    private OrgTables orgTables;

    @Override
    public Group getGroup(String tenantId, String groupId) {
        return OrgTables.first(orgTables.groups("TENANT_ID = ? AND ID = ?", tenantId, groupId));
    }

    @Override
    public List<Person> getPersons(String tenantId, String groupId) {
        return orgTables.persons("TENANT_ID = ? AND ID IN (SELECT ORG_PERSON_ID FROM RC8_ORG_GROUPS_PERSONS"
            + " WHERE ORG_GROUP_ID = ?)", tenantId, groupId);
    }

    /** The where-clause is the platform's dynamic-role setting, SQL on RC8_ORG_GROUP. */
    @Override
    public List<Group> search(String tenantId, String whereClause) {
        return orgTables.groups("TENANT_ID = ? AND (" + whereClause + ")", tenantId);
    }
}
