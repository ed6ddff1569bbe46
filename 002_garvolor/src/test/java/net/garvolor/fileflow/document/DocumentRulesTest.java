package net.garvolor.fileflow.document;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.item.ItemTestBase;
import net.garvolor.rpc.itemAdmin.DocumentManager;

import org.flowable.engine.TaskService;
import org.flowable.task.api.Task;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * J18 routing rules: the handler picker's node types, sending a new document with a text message,
 * claiming, and a send without handlers.
 */
public class DocumentRulesTest extends ItemTestBase {

    @Autowired
    private DocumentClients documents;

    @Autowired
    private TaskService taskService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private DocumentManager manager;

    private SpmApproveItem item;

    @Before
    public void setUp() {
        manager = documents.documentManager;
        item = item(KEY);
    }

    @Test
    public void pickerKnowsTheKindOfTheNextNode() {
        assertEquals("parallel",
            manager.docUserChoise(TENANT, ZHANG, item.getId(), KEY, "", "", "banli").get("multiInstance"));
        assertEquals("common",
            manager.docUserChoise1(TENANT, ZHANG, item.getId(), KEY, latestId(KEY), "", "pishi").get("multiInstance"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newDocumentIsStartedSentAndAnnouncedBySms() {
        String title = "会议通知-" + UUID.randomUUID();
        Map<String, Object> vars = new HashMap<>();
        vars.put("documentTitle", title);
        Map<String, Object> sent = manager.saveAndForwardingWithSms(TENANT, ZHANG, "d-office-0000001", "", "", "",
            item.getId(), UUID.randomUUID().toString(), KEY, "3:p-li:d-finance-000001", "", "banli", vars, "");
        assertEquals(true, sent.get("success"));
        String processInstanceId = (String)sent.get("processInstanceId");
        // one message to p-li for each of the two new tasks
        List<Map<String, Object>> sms = jdbcTemplate.queryForList(
            "SELECT MOBILE, CONTENT, SENDERID FROM Y9_SMS_SENT WHERE CONTENT LIKE ?", "%" + title);
        assertEquals(2, sms.size());
        assertEquals("13800000003", sms.get(0).get("MOBILE"));
        assertEquals(ZHANG, sms.get(0).get("SENDERID"));

        // p-li claims: the handler entries of the task that are his, with their departments
        Task banli = taskService.createTaskQuery().processInstanceId(processInstanceId).taskDefinitionKey("banli")
            .singleResult();
        Map<String, Object> claim = manager.claim(TENANT, "p-li", banli.getId());
        assertEquals("p-li:d-finance-000001", claim.get("usersStr"));
        assertEquals("财务处", claim.get("deptNames"));
    }

    @Test
    public void sendWithoutHandlersKeepsTheTask() throws Exception {
        Map<String, Object> started = manager.startProcess(TENANT, ZHANG, "d-office-0000001", item.getId(),
            UUID.randomUUID().toString(), KEY, "", new HashMap<>(), "");
        String taskId = (String)started.get("taskId");
        Map<String, Object> sent = manager.saveAndForwarding(TENANT, ZHANG, "d-office-0000001",
            (String)started.get("processInstanceId"), taskId, "", item.getId(), "", KEY, "", "", "banli",
            new HashMap<>(), "");
        assertEquals(false, sent.get("success"));
        assertEquals("dengji", taskService.createTaskQuery().taskId(taskId).singleResult().getTaskDefinitionKey());
    }
}
