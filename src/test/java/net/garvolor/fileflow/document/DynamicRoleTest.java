/*
 * Checks which org units DynamicRoleMemberService returns for several kinds of dynamic role. Some
 * roles name an implementation class resolved from the signed-in user, one is a person search, and
 * some are resolved for a chosen department. Each case saves a new role row and passes its id to
 * getOrgUnitList or getOrgUnitList1. The tenant and person come from the thread-local holder set
 * before each test, so every result depends on who is signed in at that moment.
 */
package net.garvolor.fileflow.document;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.fileflow.FileflowTestBase;
import net.garvolor.fileflow.entity.DynamicRole;
import net.garvolor.fileflow.repository.jpa.DynamicRoleRepository;
import net.garvolor.fileflow.service.DynamicRoleMemberService;
import net.garvolor.model.OrgUnit;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Routing rules: who the next handlers are for each kind of dynamic role, for p-zhang of 秘书处
 * (seed: leader p-wang, manager p-admin; p-li of 财务处 is the one 科长).
 */
public class DynamicRoleTest extends FileflowTestBase {

    /**
     * Package prefix of the role implementations; each class-path role in the tests appends a
     * class name to it.
     */
    private static final String IMPL = "net.garvolor.fileflow.service.dynamicRole.impl.";

    @Autowired
    private DynamicRoleMemberService dynamicRoleMemberService;

    @Autowired
    private DynamicRoleRepository dynamicRoleRepository;

    @Autowired
    private PersonManager personManager;

    @Before
    public void signIn() {
        // The service reads the tenant and person from this holder, not from its arguments, so it
        // must be set before any role is resolved.
        Y9ThreadLocalHolder.setTenantId(TENANT);
        Y9ThreadLocalHolder.setPerson(personManager.getPerson(TENANT, ZHANG));
    }

    /**
     * Saves a role and returns its id. A type 0 role uses classPath and a type 1 role uses
     * personWhere, as the tests use them; the random id keeps roles from earlier tests apart.
     */
    private String role(int type, String classPath, String personWhere) {
        DynamicRole role = new DynamicRole();
        role.setId(UUID.randomUUID().toString());
        role.setTenantId(TENANT);
        role.setName("角色");
        role.setType(type);
        role.setClassPath(classPath);
        role.setPersonWhere(personWhere);
        role.setTabIndex(0);
        return dynamicRoleRepository.save(role).getId();
    }

    /**
     * Sorted ids, so the comparisons ignore the order the service returns units in.
     */
    private static List<String> ids(List<OrgUnit> units) {
        return units.stream().map(OrgUnit::getId).sorted().collect(Collectors.toList());
    }

    @Test
    public void membersOfEachKindOfRole() {
        assertEquals(List.of("p-wang"), ids(dynamicRoleMemberService.getOrgUnitList(role(0, IMPL + "CurrentDeptLeaders", null), "")));
        assertEquals(List.of("p-admin"), ids(dynamicRoleMemberService.getOrgUnitList(role(0, IMPL + "CurrentDeptManagers", null), "")));
        assertEquals(List.of("d-bureau-0000001"), ids(dynamicRoleMemberService.getOrgUnitList(role(0, IMPL + "AllDept4CurrentBureau", null), "")));
        assertEquals(List.of("o-demo"), ids(dynamicRoleMemberService.getOrgUnitList(role(0, IMPL + "CurrentOrg", null), "")));
        // the department of the current user first, then the bureau of each of the user's links (none)
        assertEquals(List.of("d-office-0000001"), ids(dynamicRoleMemberService.getOrgUnitList(role(0, IMPL + "CurrentDeptUsers", null), "")));
    }

    @Test
    public void chosenDepartmentAndSearchedRoles() {
        // getOrgUnitList1 resolves the role for another department
        String dept = org.department("办公室");
        // A new department with exactly two persons lets the "except current user" role be checked
        // against a known result.
        String me = org.person(dept, "甲", false);
        String other = org.person(dept, "乙", false);
        Y9ThreadLocalHolder.setPerson(personManager.getPerson(TENANT, me));
        assertEquals(List.of(other),
            ids(dynamicRoleMemberService.getOrgUnitList1(role(0, IMPL + "DeptUsersExceptCurrentUser", null), dept)));
        // its persons, then the department
        List<OrgUnit> members = dynamicRoleMemberService.getOrgUnitList1(role(0, IMPL + "CurrentDeptAndUsers", null), dept);
        // The department must come last, after its persons, so this checks the position before the
        // sorted comparison below checks the contents.
        assertEquals(dept, members.get(members.size() - 1).getId());
        assertEquals(List.of(dept, me, other).stream().sorted().collect(Collectors.toList()), ids(members));
        // a type 1 role searches the org with its clauses; other types have no members
        assertEquals(List.of("p-li"), ids(dynamicRoleMemberService.getOrgUnitList(role(1, null, "DUTY = '科长'"), "")));
        // The same clause under type 2 gives nothing, and getOrgUnitList1 gives nothing for a type
        // 1 role either.
        assertEquals(List.of(), ids(dynamicRoleMemberService.getOrgUnitList(role(2, null, "DUTY = '科长'"), "")));
        assertEquals(List.of(), ids(dynamicRoleMemberService.getOrgUnitList1(role(1, null, "DUTY = '科长'"), "d-finance-000001")));
    }
}
