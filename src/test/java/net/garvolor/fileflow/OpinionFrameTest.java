/*
 * Drives the opinion-frame controller through MockMvc. Frames are saved through saveOrUpdate, then
 * read back through list, search and the index and newOrModify views, updated in place, and
 * removed one at a time or several at once. Every JSON request goes through call, which sets the
 * tenant and user headers, requires HTTP 200 and parses the body into a map. Frame names carry a
 * random UUID, so a search by name finds only this run's frames. Searching under another tenant id
 * checks that frames stay inside the tenant that saved them.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The opinion-frame catalogue through the /opinionFrame pages.
 */
public class OpinionFrameTest extends FileflowTestBase {

    private final ObjectMapper json = new ObjectMapper();

    /**
     * A non-200 reply fails the test here, before any parsing. The user header is always ZHANG;
     * only the tenant varies between calls.
     */
    private Map<String, Object> call(MockHttpServletRequestBuilder request, String tenantId) throws Exception {
        String body = mockMvc.perform(request.header("auth-tenantId", tenantId).header("auth-userId", ZHANG))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return json.readValue(body, new TypeReference<Map<String, Object>>() {});
    }

    private Map<String, Object> save(String name, String mark) throws Exception {
        return call(post("/opinionFrame/saveOrUpdate").param("name", name).param("mark", mark), TENANT);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> search(String keyword, String tenantId) throws Exception {
        // The reply is a page map whose "rows" entry holds the matching frames. Ten rows is enough
        // because each run's names are unique.
        Map<String, Object> page = call(get("/opinionFrame/search").param("page", "1").param("rows", "10")
            .param("keyword", keyword), tenantId);
        return (List<Map<String, Object>>)page.get("rows");
    }

    @Test
    public void savedFrameShowsInTheTenantsList() throws Exception {
        String name = "办理意见-" + UUID.randomUUID();
        Map<String, Object> saved = save(name, "handle" + UUID.randomUUID());
        // The saved frame carries the display name of the user sent in the auth-userId header.
        assertEquals("张三", saved.get("userName"));

        // Asks for 1000 rows so the new frame falls on page 1 even when frames from earlier runs
        // remain; currpage echoes the requested page number.
        Map<String, Object> page = call(get("/opinionFrame/list").param("page", "1").param("rows", "1000"), TENANT);
        assertEquals(1, page.get("currpage"));
        assertEquals(true, ((List<?>)page.get("rows")).stream().anyMatch(r -> name.equals(((Map<?, ?>)r).get("name"))));
        assertEquals(saved.get("id"), search(name, TENANT).get(0).get("id"));
        // The same keyword under tenant "t-other" must find nothing.
        assertEquals(0, search(name, "t-other").size());

        // The views are requested without auth headers. newOrModify with the saved id renders the
        // frame's name into the page.
        mockMvc.perform(get("/opinionFrame/index")).andExpect(status().isOk());
        mockMvc.perform(get("/opinionFrame/newOrModify").param("id", (String)saved.get("id")))
            .andExpect(status().isOk()).andExpect(content().string(Matchers.containsString(name)));
    }

    @Test
    public void updateKeepsTheFrameAndDeleteRemovesIt() throws Exception {
        String name = "阅示意见-" + UUID.randomUUID();
        Map<String, Object> saved = save(name, "read");
        // Passing the saved id turns saveOrUpdate into an update; the name gains a suffix and the
        // mark changes.
        Map<String, Object> updated = call(post("/opinionFrame/saveOrUpdate").param("id", (String)saved.get("id"))
            .param("name", name + "改").param("mark", "read2"), TENANT);
        assertEquals(saved.get("id"), updated.get("id"));
        // The update keeps the original creation date and id, and replaces the mark.
        assertEquals(saved.get("createDate"), updated.get("createDate"));
        assertEquals("read2", updated.get("mark"));
        // The search still uses the old name, which the new name begins with, and finds the
        // renamed frame exactly once.
        assertEquals(1, search(name, TENANT).size());

        assertEquals(true, call(post("/opinionFrame/delete").param("id", (String)saved.get("id")), TENANT).get("seccess"));
        assertEquals(0, search(name, TENANT).size());

        String other = "批示意见-" + UUID.randomUUID();
        Object id1 = save(other, "a").get("id");
        Object id2 = save(other, "b").get("id");
        assertNotEquals(id1, id2);
        // remove takes both ids as values of one "ids" parameter and reports under "success".
        assertEquals(true, call(post("/opinionFrame/remove").param("ids", (String)id1, (String)id2), TENANT).get("success"));
        assertEquals(0, search(other, TENANT).size());

        assertEquals(false, call(post("/opinionFrame/delete").param("id", "no-such"), TENANT).get("seccess"));
    }
}
