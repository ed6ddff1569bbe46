/*
 * Resolves the member set to the one department named by the districtID configuration property,
 * fetched from DepartmentManager under the thread's tenant.
 */
package net.garvolor.fileflow.service.dynamicRole.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.service.dynamicRole.AbstractDynamicRoleMember;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.service.Y9PlatformMotanReferer;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

/**
 * 配置项districtID所指的部门
 *
 */
public class DistrictDaptAndLeaders extends AbstractDynamicRoleMember {

    @Override
    public List<OrgUnit> getOrgUnitList(String deptId) {
        // The caller's deptId is replaced by the configured value, so every call yields the same
        // department whatever the argument.
        deptId = Y9Context.getProperty("districtID");
        List<OrgUnit> orgUnitList = new ArrayList<>();
        orgUnitList.add(getDepartment(deptId));
        return orgUnitList;
    }

    @Override
    public Department getDepartment(String deptId) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        // Unlike the sibling lookups, a blank deptId here has no fallback to the current person.
        DepartmentManager departmentManager = Y9Context.getBean(Y9PlatformMotanReferer.class).getDepartmentManager();
        return departmentManager.getDepartment(tenantId, deptId);
    }

}
