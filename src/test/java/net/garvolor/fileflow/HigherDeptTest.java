/*
 * Drives the /higherDept controller through MockMvc as p-zhang of t-demo, and checks the tree
 * queries a second time through the HigherDeptManager referer called over Motan. save posts
 * name-value pairs to saveOrUpdate and returns the stored department. children asks getDeptTrees
 * for the direct children of one id, and find picks one department out of such a list by id.
 * Top-level departments get random suffixes so that lookups by name, or among all roots, only meet
 * the ones the test made.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.garvolor.model.itemAdmin.HigherDeptModel;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Higher departments through the /higherDept pages and HigherDeptManager over Motan.
 */
public class HigherDeptTest extends FileflowTestBase {

    /**
     * The base class keeps its mapper private, so call needs one of its own.
     */
    private final ObjectMapper json = new ObjectMapper();

    /**
     * Works like the base class's json, but sends the request as ZHANG instead of p-admin; any
     * status other than 200 fails the test before the body is read.
     */
    private <T> T call(MockHttpServletRequestBuilder request, TypeReference<T> type) throws Exception {
        String body = mockMvc.perform(request.header("auth-tenantId", TENANT).header("auth-userId", ZHANG))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return json.readValue(body, type);
    }

    /**
     * Takes alternating names and values, so save("name", "C", "parentID", a) sends name=C and
     * parentID=a; an odd count fails on params[i + 1]. It asserts success and returns the answer's
     * dept map, whose id the tests then treat as the new department's.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> save(String... params) throws Exception {
        MockHttpServletRequestBuilder request = post("/higherDept/saveOrUpdate");
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        Map<String, Object> result = call(request, new TypeReference<Map<String, Object>>() {});
        assertEquals(true, result.get("success"));
        return (Map<String, Object>)result.get("dept");
    }

    /**
     * An empty deptID gives the top-level departments, which is how the tests read roots with
     * children("").
     */
    private List<Map<String, Object>> children(String deptID) throws Exception {
        return call(get("/higherDept/getDeptTrees").param("deptID", deptID),
            new TypeReference<List<Map<String, Object>>>() {});
    }

    /**
     * Returns null when no entry has the id, so callers that go straight on to get fail with a
     * NullPointerException rather than an assertion.
     */
    private Map<String, Object> find(List<Map<String, Object>> depts, String id) {
        return depts.stream().filter(d -> id.equals(d.get("id"))).findFirst().orElse(null);
    }

    /**
     * Appends the first 8 characters of a random UUID, e.g. A-1f3c9a2b.
     */
    private static String unique(String name) {
        return name + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    @Test
    public void savedDeptShowsInTheTreeAndOverMotan() throws Exception {
        String rootName = unique("市政府");
        String rootId = (String)save("name", rootName).get("id");
        String childId = (String)save("name", "办公厅", "parentID", rootId).get("id");

        Map<String, Object> root = find(children(""), rootId);
        assertNotNull(root);
        assertEquals(TENANT, root.get("tenantID"));
        // parentNode turns true once the root has a child; the child saved above is its only one.
        assertEquals(true, root.get("parentNode"));
        assertEquals(childId, children(rootId).get(0).get("id"));

        // The same tree is read again over Motan instead of REST: one child, with the name it was
        // saved under.
        List<HigherDeptModel> overMotan = motan.higherDeptManager.getDeptTrees(TENANT, ZHANG, rootId);
        assertEquals(1, overMotan.size());
        assertEquals("办公厅", overMotan.get(0).getName());
        assertTrue(motan.higherDeptManager.getOrgDepts(TENANT, ZHANG).stream().anyMatch(m -> rootId.equals(m.getId())));
        // The random suffix makes the name match only this root, so the first hit must be it.
        assertEquals(rootId, motan.higherDeptManager.findByNameLike(TENANT, ZHANG, rootName).get(0).getId());
        assertEquals(childId, motan.higherDeptManager.findByParentID(TENANT, ZHANG, rootId).get(0).getId());
    }

    @Test
    public void movingAndRemovingKeepTheParentFlags() throws Exception {
        String a = (String)save("name", unique("A")).get("id");
        String b = (String)save("name", unique("B")).get("id");
        // C sits under A and has D under it, so the move below carries a whole subtree.
        String c = (String)save("name", "C", "parentID", a).get("id");
        save("name", "D", "parentID", c);

        Map<String, Object> moved = call(post("/higherDept/moving").param("deptID", c).param("parentID", b),
            new TypeReference<Map<String, Object>>() {});
        assertEquals(true, moved.get("success"));
        assertTrue(children(a).isEmpty());
        // A had C as its only child, so moving C away clears A's flag and sets B's.
        assertEquals(false, find(children(""), a).get("parentNode"));
        assertEquals(true, find(children(""), b).get("parentNode"));
        assertEquals(c, children(b).get(0).get("id"));

        // An unknown department still answers 200, with success false rather than an error status.
        Map<String, Object> unknown = call(post("/higherDept/moving").param("deptID", "no-such").param("parentID", b),
            new TypeReference<Map<String, Object>>() {});
        assertEquals(false, unknown.get("success"));

        call(post("/higherDept/remove").param("deptID", c), new TypeReference<Map<String, Object>>() {});
        assertTrue(children(b).isEmpty());
        assertEquals(false, find(children(""), b).get("parentNode"));
        // The list must hold neither C nor any department whose parentID is C, so D has to go with
        // it.
        assertTrue(call(get("/higherDept/list"), new TypeReference<List<Map<String, Object>>>() {}).stream()
            .noneMatch(d -> c.equals(d.get("id")) || c.equals(d.get("parentID"))));
    }

    @Test
    public void updateKeepsCreationDataAndSaveOrderRenumbers() throws Exception {
        String parent = (String)save("name", unique("P")).get("id");
        Map<String, Object> first = save("name", "first", "parentID", parent);
        Map<String, Object> second = save("name", "second", "parentID", parent);

        // Saving with an id updates that department, and its tabIndex is sent back unchanged.
        Map<String, Object> renamed = save("id", (String)first.get("id"), "name", "renamed", "parentID", parent,
            "tabIndex", String.valueOf(first.get("tabIndex")));
        assertEquals("renamed", renamed.get("name"));
        // The request sends neither createTime nor tenantID; the update must keep the first and
        // set the second to the caller's tenant.
        assertEquals(first.get("createTime"), renamed.get("createTime"));
        assertEquals(TENANT, renamed.get("tenantID"));

        // saveOrder takes the ids in their new order and renumbers tabIndex from 0, so second gets
        // 0 and first gets 1.
        call(post("/higherDept/saveOrder").param("deptIDs", (String)second.get("id"), (String)first.get("id")),
            new TypeReference<Map<String, Object>>() {});
        List<Map<String, Object>> ordered = children(parent);
        assertEquals(second.get("id"), ordered.get(0).get("id"));
        assertEquals(0, ordered.get(0).get("tabIndex"));
        assertEquals(1, ordered.get(1).get("tabIndex"));
        assertEquals("renamed", ordered.get(1).get("name"));
    }

    @Test
    public void pagesShowTheirModel() throws Exception {
        String name = unique("页面单位");
        String id = (String)save("name", name).get("id");
        save("name", "下级单位", "parentID", id);
        // index is requested without the auth headers and only checked for the getDeptTrees
        // address in its body.
        mockMvc.perform(get("/higherDept/index")).andExpect(status().isOk())
            .andExpect(content().string(Matchers.containsString("/higherDept/getDeptTrees")));
        for (String page : new String[] {"/higherDept/newOrModify", "/higherDept/detail", "/higherDept/deptDetail"}) {
            mockMvc.perform(get(page).param("deptID", id)).andExpect(status().isOk())
                .andExpect(content().string(Matchers.containsString(name)));
        }
        mockMvc.perform(get("/higherDept/orderDepts").param("parentID", id)).andExpect(status().isOk())
            .andExpect(content().string(Matchers.containsString("下级单位")));
        // This page takes deptId, with a lower-case d, and must echo the id.
        mockMvc.perform(get("/higherDept/moveDept").param("deptId", id)).andExpect(status().isOk())
            .andExpect(content().string(Matchers.containsString(id)));
        // Thanks to the unique name, findByName must return exactly this department.
        List<String> found = call(get("/higherDept/findByName").param("name", name),
            new TypeReference<List<Map<String, Object>>>() {}).stream().map(d -> (String)d.get("id"))
                .collect(Collectors.toList());
        assertEquals(Collections.singletonList(id), found);
    }
}
