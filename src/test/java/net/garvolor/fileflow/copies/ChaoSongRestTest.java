package net.garvolor.fileflow.copies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The database side: copies sent through /services/rest/chaoSong/save land in each
 * receiver's inbox (FF_CHAOSONG), are read, and /tongbu fills in missing department ids.
 */
public class ChaoSongRestTest extends CopyTestBase {

    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    @Before
    public void setUp() throws Exception {
        route();
    }

    /**
     * Always sent as ZHANG. isSendSms is passed as the text true or false, and the document title
     * doubles as the SMS content.
     */
    private Map<String, Object> send(String users, String isSendSms) throws Exception {
        return asMap(ZHANG, get("/services/rest/chaoSong/save").param("processInstanceId", processInstanceId)
            .param("taskId", taskId).param("users", users).param("itemId", item.getId()).param("systemName", "fileflow")
            .param("isSendSms", isSendSms).param("smsContent", title));
    }

    private Map<String, Object> todo(String userId) throws Exception {
        return row(asMap(userId, get("/services/rest/chaoSong/list/todo").param("rows", "100").param("page", "1")));
    }

    private Map<String, Object> done(String userId) throws Exception {
        return row(asMap(userId, get("/services/rest/chaoSong/list/done").param("rows", "100").param("page", "1")));
    }

    private int count(String userId, String box) throws Exception {
        return asInt(userId, get("/services/rest/chaoSong/get" + box + "Count"));
    }

    @Test
    public void copyReachesEachPersonsInboxAndIsRead() throws Exception {
        Map<String, Object> sent = send("3:" + li + ":" + FINANCE + ";3:" + admin + ":" + OFFICE, "false");
        assertEquals(true, sent.get("success"));

        Map<String, Object> copy = todo(li);
        assertEquals(title, copy.get("title"));
        // The receiver's department is the one given in the receiver string.
        assertEquals(FINANCE, copy.get("userDeptId"));
        assertEquals(ZHANG, copy.get("senderId"));
        assertEquals("京政发〔2026〕1号", copy.get("docNumber"));
        assertNotNull(todo(admin));
        assertEquals(1, count(li, "Todo"));
        // the task that sent the copy is marked
        assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("SELECT LONG_ FROM ACT_RU_VARIABLE WHERE TASK_ID_ = ?"
            + " AND NAME_ = 'chaoSong'", Integer.class, taskId));

        // Performed directly rather than through asMap, so the answer is neither status-checked
        // nor parsed; the headers stand in for the sign-in.
        mockMvc.perform(get("/services/rest/chaoSong/changeStatus").param("ids", (String)copy.get("id"))
            .header("auth-tenantId", TENANT).header("auth-userId", li));
        assertNull(todo(li));
        Map<String, Object> read = done(li);
        assertEquals(1, read.get("status"));
        // Reading stamps a readTime as well as setting the status.
        assertNotNull(read.get("readTime"));
        assertEquals(0, count(li, "Todo"));
        // The read copy has moved from the unread count to the done count.
        assertEquals(1, count(li, "Done"));
        // the other receiver's copy stays unread
        assertNotNull(todo(admin));
    }

    @Test
    public void copyToACustomGroupReachesItsPersonsAndTheirDepartmentsPersons() throws Exception {
        String dept = org.department("档案室");
        String clerk = org.person(dept, "赵六", false);
        String group = unique("g");
        // One Person member whose PARENTID is FINANCE and one Department member. TENANTID is
        // written literally and must equal the tenant used by the requests.
        jdbcTemplate.update("INSERT INTO Y9_CUSTOMGROUP_MEMBER (ID, TENANTID, GROUPID, MEMBERID, MEMBERTYPE, PARENTID, TABINDEX)"
            + " VALUES (?, 't-demo', ?, ?, 'Person', ?, 1), (?, 't-demo', ?, ?, 'Department', NULL, 2)", unique("m"), group, li,
            FINANCE, unique("m"), group, dept);
        assertEquals(true, send("7:" + group, "false").get("success"));
        // The person member is reached in the department given as its parent id; the department
        // member expands to its people, clerk among them.
        assertEquals(FINANCE, todo(li).get("userDeptId"));
        assertEquals(dept, todo(clerk).get("userDeptId"));
    }

    @Test
    public void copyFromAFinishedTaskMarksItInTheEnginesHistory() throws Exception {
        // Forwarding first finishes the sending task, so its variables remain only in the engine's
        // history.
        copies.documentManager.saveAndForwarding(TENANT, ZHANG, OFFICE, processInstanceId, taskId, "", item.getId(),
            processSerialNumber, KEY, "3:p-li:" + FINANCE, "", "banli", new HashMap<>(), "");
        assertEquals(true, send("3:" + li + ":" + FINANCE, "false").get("success"));
        // The copy is still marked on the finished task, in ACT_HI_VARINST rather than the runtime
        // table.
        assertEquals(Integer.valueOf(1), jdbcTemplate.queryForObject("SELECT LONG_ FROM ACT_HI_VARINST WHERE TASK_ID_ = ?"
            + " AND NAME_ = 'chaoSong'", Integer.class, taskId));
        assertNotNull(todo(li));
    }

    @Test
    public void copyBySmsReachesTheReceiversMobile() throws Exception {
        // Sends to the literal seed id p-li rather than the per-test li field; the mobile asserted
        // below belongs to that receiver.
        send("3:p-li:" + FINANCE, "true");
        // The content is the unique title, then two dashes and the sender's name, so exactly one
        // message can match.
        List<Map<String, Object>> sms = jdbcTemplate.queryForList("SELECT MOBILE, CONTENT FROM Y9_SMS_SENT WHERE CONTENT = ?",
            title + "--张三");
        assertEquals(1, sms.size());
        assertEquals("13800000003", sms.get(0).get("MOBILE"));
    }

    @Test
    public void opensTheCopiedDocument() throws Exception {
        send("3:" + li + ":" + FINANCE, "false");
        String id = (String)todo(li).get("id");
        // status 0 opens the copy as unread; the answer carries the item and the copy id.
        Map<String, Object> detail = asMap(li, get("/services/rest/chaoSong/detail").param("id", id)
            .param("processInstanceId", processInstanceId).param("status", "0"));
        assertEquals(item.getId(), detail.get("itemId"));
        assertEquals(id, detail.get("id"));
    }

    @Test
    public void tongbuFillsInTheDepartmentOfCopiesAndDrafts() throws Exception {
        send("3:" + li + ":" + FINANCE, "false");
        String id = (String)todo(li).get("id");
        // Clearing the department gives tongbu something to fill; FINANCE is expected back because
        // li was created in it.
        jdbcTemplate.update("UPDATE FF_CHAOSONG SET USERDEPTID = NULL WHERE ID = ?", id);
        asMap(ZHANG, get("/services/rest/chaoSong/tongbu"));
        assertEquals(FINANCE, jdbcTemplate.queryForObject("SELECT USERDEPTID FROM FF_CHAOSONG WHERE ID = ?", String.class, id));

        // The copy id is reused as the draft's serial number, which gives the draft a key unique
        // to this test.
        asMap(li, get("/services/rest/draft/saveDraft").param("itemId", item.getId()).param("processSerialNumber", id)
            .param("processDefinitionKey", KEY).param("title", title));
        // The same clear-and-restore check is applied to the draft's creator department.
        jdbcTemplate.update("UPDATE FF_DRAFTENTITY SET CREATERDEPTID = NULL WHERE PROCESSSERIALNUMBER = ?", id);
        asMap(ZHANG, get("/services/rest/draft/tongbu"));
        assertEquals(FINANCE, jdbcTemplate.queryForObject("SELECT CREATERDEPTID FROM FF_DRAFTENTITY WHERE PROCESSSERIALNUMBER = ?",
            String.class, id));
    }
}
