/*
 * Builds a member set from one department plus the bureaus reached through the current person's
 * person links. getDepartment resolves the department from the argument or from the person's
 * parent ID. getOrgUnitList then asks PersonLinkManager for the person's links and maps each
 * link's parent ID to its bureau. Tenant and person are read from Y9ThreadLocalHolder.
 */
package net.garvolor.fileflow.service.dynamicRole.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.service.dynamicRole.AbstractDynamicRoleMember;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.PersonLinkManager;
import net.garvolor.service.Y9PlatformMotanReferer;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;

/**
 * 当前用户所属部门
 *
 */
public class CurrentDeptUsers extends AbstractDynamicRoleMember {

    @Override
    public List<OrgUnit> getOrgUnitList(String deptId) {
        List<OrgUnit> orgUnitList = new ArrayList<>();
        // The department is always the first element, and the bureaus follow in link order.
        orgUnitList.add(getDepartment(deptId));
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        Person person = Y9ThreadLocalHolder.getPerson();
        PersonLinkManager personLinkManager = Y9Context.getBean(Y9PlatformMotanReferer.class).getPersonLinkManager();
        List<PersonLink> personLinkList = personLinkManager.getPersonLinks(tenantId, person.getId());
        for (PersonLink personLink : personLinkList) {
            DepartmentManager departmentManager =
                Y9Context.getBean(Y9PlatformMotanReferer.class).getDepartmentManager();
            OrgUnit bureauUnit = departmentManager.getBureau(tenantId, personLink.getParentID());
            // Bureaus that are null or have no id are skipped. Duplicates are not skipped, so two
            // links under one bureau add it twice.
            if (bureauUnit != null && bureauUnit.getId() != null) {
                orgUnitList.add(bureauUnit);
            }
        }
        return orgUnitList;
    }

    @Override
    public Department getDepartment(String deptId) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        // A blank deptId falls back to the current person's parent department.
        if (StringUtils.isBlank(deptId)) {
            deptId = Y9ThreadLocalHolder.getPerson().getParentID();
        }
        DepartmentManager departmentManager = Y9Context.getBean(Y9PlatformMotanReferer.class).getDepartmentManager();
        return departmentManager.getDepartment(tenantId, deptId);
    }

}
