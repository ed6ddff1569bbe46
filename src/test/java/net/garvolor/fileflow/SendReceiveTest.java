/*
 * Configures send/receive offices and their clerks through the /sendReceive pages and reads them
 * back through the sendReceiveManager referer. Each test makes a fresh department under the seed
 * bureau with OrgFixture and puts a clerk in it. It registers the department with saveDept and
 * then the clerk with saveUser, naming the department in deptIds. Replies are read through the
 * base class's jsonMap, jsonList and page helpers. The tests check the clerk's office, the
 * office's clerks, the department tree markers, and that deleting an office removes its clerks.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Send/receive offices and their clerks through /sendReceive and SendReceiveManager over Motan.
 */
public class SendReceiveTest extends FileflowTestBase {

    @Test
    public void officeAndClerkSavedAreReturnedOverMotan() throws Exception {
        String dept = org.department("收发处");
        String clerk = org.person(dept, "收发员甲", false);
        assertEquals(true, jsonMap(post("/sendReceive/saveDept").param("deptIds", dept).param("deptNames", "收发处"))
            .get("success"));
        jsonMap(post("/sendReceive/saveUser").param("userIds", clerk).param("deptIds", dept));

        Map<String, Object> byUser = motan.sendReceiveManager.getSendReceiveByUserId(TENANT, clerk);
        assertEquals(dept, byUser.get("deptId"));
        assertEquals("收发处", byUser.get("deptName"));
        // bureauId is the fixture department's parent, the seed bureau.
        assertEquals("d-bureau-0000001", byUser.get("bureauId"));
        assertEquals(Collections.singletonList(clerk),
            motan.sendReceiveManager.getSendReceiveByDeptId(TENANT, "p-admin", dept).get("userIds"));
        // The send list names each office as its bureau name, "--", then the department name.
        assertTrue(jsonList(get("/sendReceive/sendDeptList")).stream()
            .anyMatch(u -> dept.equals(u.get("id")) && "市政府办公厅--收发处".equals(u.get("name"))));
    }

    @Test
    public void removingTheOfficeRemovesItsClerks() throws Exception {
        String dept = org.department("文书处");
        String clerk = org.person(dept, "收发员乙", false);
        jsonMap(post("/sendReceive/saveDept").param("deptIds", dept).param("deptNames", "文书处"));
        jsonMap(post("/sendReceive/saveUser").param("userIds", clerk).param("deptIds", dept));

        List<Map<String, Object>> tree = jsonList(get("/sendReceive/getDeptTrees").param("id", "d-bureau-0000001").param("type", "del"));
        assertTrue(tree.stream().anyMatch(u -> dept.equals(u.get("id")) && "sendReceiveDept".equals(u.get("properties"))));
        assertTrue(jsonList(get("/sendReceive/getDeptTrees").param("id", "o-demo").param("type", "del")).stream()
            .anyMatch(u -> "d-bureau-0000001".equals(u.get("id")) && "haveSendReceiveDept".equals(u.get("properties"))));

        assertEquals(true, jsonMap(post("/sendReceive/delDept").param("deptIds", dept)).get("success"));
        // Deleting the office also drops its clerk, whose lookup now returns an empty map.
        assertTrue(motan.sendReceiveManager.getSendReceiveByUserId(TENANT, clerk).isEmpty());
        assertTrue(jsonList(get("/sendReceive/sendDeptList")).stream().noneMatch(u -> dept.equals(u.get("id"))));
    }

    @Test
    public void pagesOpen() throws Exception {
        // Each view must render and contain an h1 heading.
        for (String view : new String[] {"/sendReceive/index", "/sendReceive/showSetSendReceive", "/sendReceive/show",
            "/sendReceive/addReceiveDept", "/sendReceive/addReceiveUser", "/sendReceive/delReceiveDept",
            "/sendReceive/delReceiveUser"}) {
            assertTrue(page(get(view)).contains("<h1>"));
        }
        // The first entry of the org list is the seed organisation.
        assertEquals("示范市", jsonList(get("/sendReceive/orgList")).get(0).get("name"));
    }
}
