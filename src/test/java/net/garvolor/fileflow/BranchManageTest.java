/*
 * Integration tests for branch leadership. A leader is linked to departments through the
 * /branchManage web endpoints, and the links are read back through BranchDeptManager over Motan,
 * through the repository and through rendered pages. Each linking test creates its own people and
 * departments through org, so the lists it checks hold only its rows. The last test walks the
 * org-tree picker endpoints against the seeded bureau, offices and people, including one disabled
 * person it adds itself.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.BranchManage;
import net.garvolor.fileflow.repository.jpa.BranchManageRepository;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Branch leadership through /branchManage and BranchDeptManager over Motan, with the org-tree
 * pickers built from the org service.
 */
public class BranchManageTest extends FileflowTestBase {

    @Autowired
    private BranchManageRepository branchManageRepository;

    /**
     * Collects one key's value from each map in list order, so whole columns can be compared at
     * once; a map without the key contributes null.
     */
    private static List<Object> values(List<Map<String, Object>> maps, String key) {
        return maps.stream().map(m -> m.get(key)).collect(Collectors.toList());
    }

    @Test
    public void leaderGivenTwoDepartmentsIsReturnedOverMotan() throws Exception {
        String leader = org.person("d-office-0000001", "分管领导", false);
        String deptA = org.department("甲处");
        String deptB = org.department("乙处");
        // deptIds is sent as a repeated parameter with one value per department, and the reply's
        // success must be exactly true.
        assertEquals(true, jsonMap(post("/branchManage/saveDept").param("userId", leader)
            .param("deptIds", deptA, deptB)).get("success"));

        List<Map<String, Object>> depts = motan.branchDeptManager.findDeptList(TENANT, leader);
        assertEquals(2, depts.size());
        // The departments come back in the order they were saved, A before B.
        assertEquals(java.util.Arrays.asList("甲处", "乙处"), values(depts, "deptName"));
        // Asking for deptA's leaders returns the leader in the first row.
        List<Map<String, Object>> persons = motan.branchDeptManager.findPersonList(TENANT, "p-admin", deptA);
        assertEquals("分管领导", persons.get(0).get("userName"));
        // The link shows from both sides: the leader's page names the department, and the
        // department's page names the leader.
        assertTrue(page(get("/branchManage/findByUserId").param("userId", leader)).contains("乙处"));
        assertTrue(page(get("/branchManage/findByDeptId").param("deptId", deptB)).contains("分管领导"));
    }

    @Test
    public void orderAndDeleteKeepTheRows() throws Exception {
        String leader = org.person("d-office-0000001", "排序领导", false);
        String deptA = org.department("丙处");
        String deptB = org.department("丁处");
        String other = org.person("d-office-0000001", "另一领导", false);
        jsonMap(post("/branchManage/saveDept").param("userId", leader).param("deptIds", deptA, deptB));
        // other is added to deptA as a second leader, which is why deptA lists two persons at the
        // end.
        jsonMap(post("/branchManage/savePerson").param("deptId", deptA).param("userIds", other));

        String orderPage = page(get("/branchManage/orderDepts").param("userId", leader));
        // The order page lists the departments in saved order, checked by where their names appear
        // in the text.
        assertTrue(orderPage.indexOf("丙处") < orderPage.indexOf("丁处"));
        List<Map<String, Object>> rows = motan.branchDeptManager.findDeptList(TENANT, leader);
        assertEquals(2, rows.size());
        List<BranchManage> stored = branchManageRepository.findByUserIdOrderByDeptIndexAsc(leader);
        // Rows come sorted by deptIndex ascending, and saveOrderDept takes ids in their new order.
        // Posting the second row's id first moves deptB ahead of deptA.
        jsonMap(post("/branchManage/saveOrderDept").param("branchIDs", stored.get(1).getId(), stored.get(0).getId()));
        assertEquals(java.util.Arrays.asList(deptB, deptA),
            values(motan.branchDeptManager.findDeptList(TENANT, leader), "deptId"));

        assertEquals(true, jsonMap(post("/branchManage/deleteDept").param("userId", leader).param("deptIds", deptB))
            .get("success"));
        assertEquals(java.util.Collections.singletonList(deptA),
            values(motan.branchDeptManager.findDeptList(TENANT, leader), "deptId"));
        // Deleting a link that is already gone must not report success true.
        assertNotEquals(true, jsonMap(post("/branchManage/deleteDept").param("userId", leader).param("deptIds", deptB))
            .get("success"));
        // Removing the leader's deptB link leaves both of deptA's leaders in place.
        assertEquals(2, motan.branchDeptManager.findPersonList(TENANT, "p-admin", deptA).size());
    }

    @Test
    public void orgTreePickersShowTheSeedsUnits() throws Exception {
        // The last flag marks this new finance person as disabled, and the person tree below must
        // leave it out.
        String disabled = org.person("d-finance-000001", "停用人员", true);
        assertTrue(page(get("/branchManage/index")).contains("/branchManage/getDeptTrees"));

        // With no id, only the bureau is returned. Passing the bureau's id returns its units, and
        // the first of them is marked as having children.
        assertEquals(java.util.Collections.singletonList("d-bureau-0000001"), values(jsonList(get("/branchManage/getDeptTrees")), "id"));
        List<Map<String, Object>> bureau = jsonList(get("/branchManage/getDeptTrees").param("id", "d-bureau-0000001"));
        assertTrue(values(bureau, "id").containsAll(java.util.Arrays.asList("d-office-0000001", "d-finance-000001")));
        assertEquals(true, bureau.get(0).get("isParent"));

        // tree_type_person lists the people under the finance unit.
        List<Map<String, Object>> finance = jsonList(get("/branchManage/getTree").param("ID", "d-finance-000001")
            .param("treeType", "tree_type_person"));
        assertTrue(values(finance, "id").contains("p-li"));
        assertFalse(values(finance, "id").contains(disabled));

        assertEquals(java.util.Collections.singletonList("p-wang"), values(jsonList(get("/branchManage/treeSearch")
            .param("treeType", "tree_type_person").param("name", "王五")), "id"));
        // A person search matches people's names only, so a department's name finds nothing.
        assertTrue(jsonList(get("/branchManage/treeSearch").param("treeType", "tree_type_person").param("name", "财务处"))
            .isEmpty());
        // The first entries from orgPerson and orgList are the seeded organization.
        assertEquals("o-demo", jsonList(get("/branchManage/orgPerson")).get(0).get("id"));
        assertEquals("示范市", jsonList(get("/branchManage/orgList")).get(0).get("name"));
    }
}
