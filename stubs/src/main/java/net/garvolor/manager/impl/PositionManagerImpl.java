/*
 * Stand-in for the org service's position manager: reads the RC8_ORG_* tables (stubs/src/main/resources/stubs/
 * org-*.sql) and is exported over Motan like the real service.
 */
package net.garvolor.manager.impl;

import java.util.List;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.rpc.org.PositionManager;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class PositionManagerImpl implements PositionManager {

    @Resource
    private OrgTables orgTables;

    @Override
    public Position getPosition(String tenantId, String positionId) {
        return OrgTables.first(orgTables.positions("TENANT_ID = ? AND ID = ?", tenantId, positionId));
    }

    @Override
    public List<Person> getPersons(String tenantId, String positionId) {
        return orgTables.persons("TENANT_ID = ? AND ID IN (SELECT ORG_PERSON_ID FROM RC8_ORG_POSITIONS_PERSONS"
            + " WHERE ORG_POSITION_ID = ?)", tenantId, positionId);
    }

    /** The where-clause is the platform's dynamic-role setting, SQL on RC8_ORG_POSITION. */
    @Override
    public List<Position> search(String tenantId, String whereClause) {
        return orgTables.positions("TENANT_ID = ? AND (" + whereClause + ")", tenantId);
    }
}
