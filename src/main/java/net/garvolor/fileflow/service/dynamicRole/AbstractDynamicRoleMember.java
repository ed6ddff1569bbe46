package net.garvolor.fileflow.service.dynamicRole;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;

/**
 * 动态角色: a kind of dynamic role resolves its members from the person on the thread (or the given
 * department). DynamicRoleMemberService loads a subclass by the role's class path; each subclass
 * overrides the lookups it offers, the others give nothing. The no-argument forms use the current
 * person's department.
 */
public abstract class AbstractDynamicRoleMember {

    public List<OrgUnit> getOrgUnitList() {
        return getOrgUnitList("");
    }

    public List<OrgUnit> getOrgUnitList(String deptId) {
        return new ArrayList<>();
    }

    public List<OrgUnit> getDepartmentList(String deptId) {
        return new ArrayList<>();
    }

    public List<Person> getPersonList(String deptId) {
        return new ArrayList<>();
    }

    public Department getDepartment() {
        return getDepartment("");
    }

    public Department getDepartment(String deptId) {
        return null;
    }

    public Organization getOrg() {
        return null;
    }
}
