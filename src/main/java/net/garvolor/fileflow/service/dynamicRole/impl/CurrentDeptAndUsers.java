/*
 * Builds a member set of every person under a department, followed by that department itself. Both
 * lookups default a blank deptId to the parent ID of the current thread's person and query the
 * platform's DepartmentManager with the thread's tenant.
 */
package net.garvolor.fileflow.service.dynamicRole.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.service.dynamicRole.AbstractDynamicRoleMember;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.service.Y9PlatformMotanReferer;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;

/**
 * 当前用户所属部门下所有人员和本部门
 *
 */
public class CurrentDeptAndUsers extends AbstractDynamicRoleMember {

    @Override
    public List<OrgUnit> getOrgUnitList(String deptId) {
        List<OrgUnit> orgUnitList = new ArrayList<>();
        orgUnitList.addAll(getPersonList(deptId));
        // The list holds the persons first and the department as its last element.
        orgUnitList.add(getDepartment(deptId));
        return orgUnitList;
    }

    @Override
    public Department getDepartment(String deptId) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        // Blank covers null, empty and whitespace-only ids; for example " " resolves to the
        // current person's parent department.
        if (StringUtils.isBlank(deptId)) {
            deptId = Y9ThreadLocalHolder.getPerson().getParentID();
        }
        DepartmentManager departmentManager = Y9Context.getBean(Y9PlatformMotanReferer.class).getDepartmentManager();
        return departmentManager.getDepartment(tenantId, deptId);
    }

    @Override
    public List<Person> getPersonList(String deptId) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        if (StringUtils.isBlank(deptId)) {
            deptId = Y9ThreadLocalHolder.getPerson().getParentID();
        }
        DepartmentManager departmentManager = Y9Context.getBean(Y9PlatformMotanReferer.class).getDepartmentManager();
        return departmentManager.getAllPersons(tenantId, deptId);
    }

}
