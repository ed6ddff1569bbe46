/*
 * Resolves the member set to the single organization of the current thread's person, looked up by
 * person ID and tenant through OrgUnitManager.
 */
package net.garvolor.fileflow.service.dynamicRole.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.service.dynamicRole.AbstractDynamicRoleMember;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.service.Y9PlatformMotanReferer;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

/**
 * 当前用户所属单位
 *
 */
public class CurrentOrg extends AbstractDynamicRoleMember {

    @Override
    public List<OrgUnit> getOrgUnitList(String deptId) {
        List<OrgUnit> orgUnitList = new ArrayList<>();
        // The deptId argument is ignored; the result always holds exactly one element, whatever
        // getOrg returns.
        orgUnitList.add(getOrg());
        return orgUnitList;
    }

    @Override
    public Organization getOrg() {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        OrgUnitManager orgUnitManager = Y9Context.getBean(Y9PlatformMotanReferer.class).getOrgUnitManager();
        // Keyed by the person's own ID, not by a department ID.
        Organization org = orgUnitManager.getOrganization(tenantId, Y9ThreadLocalHolder.getPerson().getId());
        return org;
    }

}
