/*
 * Returns the persons of a department with the current user removed. The department comes from the
 * argument or, if blank, from the current person's parent ID. getPersons supplies the list under
 * the thread's tenant, and the loop drops the caller.
 */
package net.garvolor.fileflow.service.dynamicRole.impl;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.service.dynamicRole.AbstractDynamicRoleMember;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.service.Y9PlatformMotanReferer;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;

/**
 * 部门下除当前用户所有人员
 *
 */
public class DeptUsersExceptCurrentUser extends AbstractDynamicRoleMember {

    @Override
    public List<OrgUnit> getOrgUnitList(String deptId) {
        List<OrgUnit> orgUnitList = new ArrayList<>();
        orgUnitList.addAll(getPersonList(deptId));
        return orgUnitList;
    }

    @Override
    public List<Person> getPersonList(String deptId) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        Person person = Y9ThreadLocalHolder.getPerson();
        if (StringUtils.isBlank(deptId)) {
            deptId = person.getParentID();
        }
        DepartmentManager departmentManager = Y9Context.getBean(Y9PlatformMotanReferer.class).getDepartmentManager();
        List<Person> personList = departmentManager.getPersons(tenantId, deptId);
        // Only the first match is removed, and the list from getPersons must be mutable. The break
        // right after remove stops the for-each iterator from advancing over a modified list,
        // which could throw ConcurrentModificationException.
        for (Person p : personList) {
            if (p.getId().equals(person.getId())) {
                personList.remove(p);
                break;
            }
        }
        return personList;
    }

}
