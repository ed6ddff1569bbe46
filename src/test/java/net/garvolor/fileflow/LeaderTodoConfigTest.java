/*
 * Configures which people handle a leader's to-do items by posting to /leaderTodoConfig as
 * p-admin, then reads the result back from the personList JSON and from LeaderTodoConfigManager
 * over Motan. Each test takes people of its own from the org fixture in d-office-0000001, so saves
 * made by other tests don't show in its lists.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Leader to-do delegates through /leaderTodoConfig and LeaderTodoConfigManager over Motan.
 */
public class LeaderTodoConfigTest extends FileflowTestBase {

    /**
     * Reads the ids of the personList rows in the order the server returns them.
     */
    @SuppressWarnings("unchecked")
    private List<Object> delegates(String leaderId) throws Exception {
        List<Map<String, Object>> rows =
            (List<Map<String, Object>>)jsonMap(get("/leaderTodoConfig/personList").param("leaderId", leaderId)).get("rows");
        return rows.stream().map(r -> r.get("id")).collect(Collectors.toList());
    }

    @Test
    public void delegateSavedIsFoundOverMotan() throws Exception {
        String leader = org.person("d-office-0000001", "局领导", false);
        String first = org.person("d-office-0000001", "秘书甲", false);
        String second = org.person("d-office-0000001", "秘书乙", false);
        // userId carries several people joined by commas; here both become delegates of the
        // leader, in that order.
        assertEquals(true, jsonMap(post("/leaderTodoConfig/savePerson").param("leaderId", leader)
            .param("userId", first + "," + second)).get("success"));

        assertEquals(leader, motan.leaderTodoConfigManager.getLeaderIdByUserId(TENANT, second));
        // Someone who is nobody's delegate gets an empty string, not null.
        assertEquals("", motan.leaderTodoConfigManager.getLeaderIdByUserId(TENANT, leader));
        assertEquals(java.util.Arrays.asList(first, second), delegates(leader));
        assertTrue(page(get("/leaderTodoConfig/showPersonList").param("leaderId", leader)).contains(leader));
    }

    @Test
    public void delegateOfAnotherLeaderIsRefused() throws Exception {
        String leader = org.person("d-office-0000001", "甲领导", false);
        String otherLeader = org.person("d-office-0000001", "乙领导", false);
        String clerk = org.person("d-office-0000001", "共用秘书", false);
        String free = org.person("d-office-0000001", "空闲秘书", false);
        jsonMap(post("/leaderTodoConfig/savePerson").param("leaderId", leader).param("userId", clerk));

        // clerk already belongs to the first leader, so the save still reports success, but msg
        // names the conflict and only free is stored.
        Map<String, Object> result = jsonMap(post("/leaderTodoConfig/savePerson").param("leaderId", otherLeader)
            .param("userId", clerk + "," + free));
        assertEquals(true, result.get("success"));
        assertTrue(((String)result.get("msg")).contains("共用秘书已在甲领导下配置"));
        assertEquals(java.util.Collections.singletonList(free), delegates(otherLeader));
        // The refused save leaves the first leader's link to clerk in place.
        assertEquals(leader, motan.leaderTodoConfigManager.getLeaderIdByUserId(TENANT, clerk));
    }

    @Test
    public void pagesShowTheLeadersDepartment() throws Exception {
        for (String view : new String[] {"/leaderTodoConfig/index", "/leaderTodoConfig/orgTree", "/leaderTodoConfig/addPerson"}) {
            // These pages are only checked to render with status 200.
            page(get(view));
        }
        List<Object> leaders = jsonList(get("/leaderTodoConfig/getLeader")).stream().map(m -> m.get("id"))
            .collect(Collectors.toList());
        // getLeader starts with the department's own id and then lists people, among them p-wang
        // and p-zhang.
        assertEquals("d-office-0000001", leaders.get(0));
        assertTrue(leaders.containsAll(java.util.Arrays.asList("p-wang", "p-zhang")));
        assertTrue(jsonList(get("/leaderTodoConfig/getDeptTree").param("id", "d-bureau-0000001")).stream()
            .anyMatch(m -> "d-finance-000001".equals(m.get("id"))));
    }
}
