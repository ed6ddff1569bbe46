/*
 * Resolves the member set to a single bureau: getOrgUnitList delegates to getDepartmentList, which
 * asks the platform for the bureau of the given department or, when none is given, the bureau of
 * the current thread's person. Tenant and person come from Y9ThreadLocalHolder, so calls must run
 * on a thread where they are set.
 */
package net.garvolor.fileflow.service.dynamicRole.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.service.dynamicRole.AbstractDynamicRoleMember;
import net.garvolor.model.OrgUnit;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.service.Y9PlatformMotanReferer;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;

/**
 * 当前用户所属局
 *
 */
public class AllDept4CurrentBureau extends AbstractDynamicRoleMember {

    @Override
    public List<OrgUnit> getOrgUnitList(String deptId) {
        List<OrgUnit> orgUnitList = new ArrayList<>();
        orgUnitList.addAll(getDepartmentList(deptId));
        return orgUnitList;
    }

    @Override
    public List<OrgUnit> getDepartmentList(String deptId) {
        System.out.println("**************************************************动态角色deptId：" + deptId);
        List<OrgUnit> orgUnitList = new ArrayList<>();
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String personUID = Y9ThreadLocalHolder.getPerson().getId();
            PersonManager personManager = Y9Context.getBean(Y9PlatformMotanReferer.class).getPersonManager();
            OrgUnit orgUnit = null;
            // A non-blank deptId wins, and the department manager finds its bureau; a null, empty
            // or whitespace-only id falls back to the current person's bureau via the person
            // manager.
            if (StringUtils.isNotBlank(deptId)) {
                DepartmentManager departmentManager =
                    Y9Context.getBean(Y9PlatformMotanReferer.class).getDepartmentManager();
                orgUnit = departmentManager.getBureau(tenantId, deptId);
            } else {
                orgUnit = personManager.getBureau(tenantId, personUID);
            }
            orgUnitList.add(orgUnit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orgUnitList;
    }
}
