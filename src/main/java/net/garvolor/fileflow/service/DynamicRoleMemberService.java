/*
 * Declares how a dynamic role's members are resolved into organisation units, given a department
 * or a process instance, and how the role's department is found.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.DynamicRole;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;

/**
 * 动态角色人员: the members of a dynamic role.
 */
public interface DynamicRoleMemberService {

    List<OrgUnit> getOrgUnitList1(String dynamicRoleId, String deptId);

    List<OrgUnit> getOrgUnitList(String dynamicRoleId, String processInstanceId);

    Department getDepartment(DynamicRole dynamicRole);
}
