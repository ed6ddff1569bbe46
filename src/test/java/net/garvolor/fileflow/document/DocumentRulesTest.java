/*
 * Drives DocumentManager over Motan to check routing rules. It covers the node kind the handler
 * picker reports, a new document sent to two handlers with text messages recorded in the sent-SMS
 * table, and claiming a task. It also covers a refused send with no handlers, and sponsor handling
 * switched on through the task configuration endpoint. setUp takes the document client and the
 * test item before each test. Results are checked both in the returned maps and directly in
 * Flowable's task service or the database.
 */
package net.garvolor.fileflow.document;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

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
 * Routing rules: the handler picker's node types, sending a new document with a text message,
 * claiming, and a send without handlers.
 */
public class DocumentRulesTest extends ItemTestBase {

    @Autowired
    private DocumentClients documents;

    @Autowired
    private TaskService taskService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Taken from the shared client bean before each test, so every call in these tests goes
     * through the RPC proxy, not the local service.
     */
    private DocumentManager manager;

    private SpmApproveItem item;

    @Before
    public void setUp() {
        manager = documents.documentManager;
        item = item(KEY);
    }

    @Test
    public void pickerKnowsTheKindOfTheNextNode() {
        // docUserChoise is asked about banli with empty definition and task ids, while
        // docUserChoise1 is asked about pishi with the latest definition id; the test expects
        // banli to report a parallel multi-instance node and pishi a common one.
        assertEquals("parallel",
            manager.docUserChoise(TENANT, ZHANG, item.getId(), KEY, "", "", "banli").get("multiInstance"));
        assertEquals("common",
            manager.docUserChoise1(TENANT, ZHANG, item.getId(), KEY, latestId(KEY), "", "pishi").get("multiInstance"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newDocumentIsStartedSentToTwoAndAnnouncedBySms() {
        String title = "会议通知-" + UUID.randomUUID();
        Map<String, Object> vars = new HashMap<>();
        vars.put("documentTitle", title);
        // Empty process instance and task ids make this one call start the document and send it;
        // the routing string lists two handlers separated by a semicolon, each given with a
        // department.
        Map<String, Object> sent = manager.saveAndForwardingWithSms(TENANT, ZHANG, "d-office-0000001", "", "", "",
            item.getId(), UUID.randomUUID().toString(), KEY, "3:p-li:d-finance-000001;3:p-wang:d-office-0000001", "",
            "banli", vars, "");
        assertEquals(true, sent.get("success"));
        String processInstanceId = (String)sent.get("processInstanceId");
        // a message to each handler of the new tasks: p-li and p-wang on banli; the instruction has none yet
        List<Map<String, Object>> sms = jdbcTemplate.queryForList(
            "SELECT MOBILE, CONTENT, SENDERID FROM Y9_SMS_SENT WHERE CONTENT LIKE ?", "%" + title);
        // The numbers are sorted before comparing, so the order of the rows in the table does not
        // matter; only the first row's sender is checked below.
        assertEquals(List.of("13800000003", "13800000004"),
            sms.stream().map(m -> m.get("MOBILE")).sorted().collect(Collectors.toList()));
        assertEquals(ZHANG, sms.get(0).get("SENDERID"));

        // p-li claims the instruction: the handler entries of the task that are his, with their departments
        Task pishi = taskService.createTaskQuery().processInstanceId(processInstanceId).taskDefinitionKey("pishi")
            .singleResult();
        // The claim result reports the claiming person's handler entries on the task as
        // "person:department" together with the matching department names.
        Map<String, Object> claim = manager.claim(TENANT, "p-li", pishi.getId());
        assertEquals("p-li:d-finance-000001", claim.get("usersStr"));
        assertEquals("财务处", claim.get("deptNames"));
    }

    @Test
    public void sendWithoutHandlersKeepsTheTask() throws Exception {
        // The document is only started here, leaving its first task open on dengji, so the send
        // below has a task to refuse.
        Map<String, Object> started = manager.startProcess(TENANT, ZHANG, "d-office-0000001", item.getId(),
            UUID.randomUUID().toString(), KEY, "", new HashMap<>(), "");
        String taskId = (String)started.get("taskId");
        // The routing string is empty, so there is no handler to send to; the call reports failure
        // and the task must remain on its node.
        Map<String, Object> sent = manager.saveAndForwarding(TENANT, ZHANG, "d-office-0000001",
            (String)started.get("processInstanceId"), taskId, "", item.getId(), "", KEY, "", "", "banli",
            new HashMap<>(), "");
        assertEquals(false, sent.get("success"));
        assertEquals("dengji", taskService.createTaskQuery().taskId(taskId).singleResult().getTaskDefinitionKey());
    }

    /**
     * Lists the open tasks of an instance as "key=assignee", sorted so that assertions do not
     * depend on the order the query returns them.
     */
    private List<String> openNodes(String processInstanceId) {
        return taskService.createTaskQuery().processInstanceId(processInstanceId).list().stream()
            .map(t -> t.getTaskDefinitionKey() + "=" + t.getAssignee()).sorted().collect(Collectors.toList());
    }

    /** Sends a new document of the item to p-li, who sends his banli task on to p-wang. */
    private String sendOnFromBanli(SpmApproveItem item, String key) {
        // Starts and sends in one call to p-li only; the fork gives him both banli and pishi, and
        // only banli is sent on below.
        Map<String, Object> sent = manager.saveAndForwarding(TENANT, ZHANG, "d-office-0000001", "", "", "", item.getId(),
            UUID.randomUUID().toString(), key, "3:p-li:d-finance-000001", "", "banli", new HashMap<>(), "");
        String processInstanceId = (String)sent.get("processInstanceId");
        Task banli = taskService.createTaskQuery().processInstanceId(processInstanceId).taskDefinitionKey("banli")
            .singleResult();
        // p-li sends banli to banjie for p-wang; whether pishi is still open afterwards depends on
        // the sponsor setting checked in the test.
        assertEquals(true, manager.saveAndForwarding(TENANT, "p-li", "d-finance-000001", processInstanceId, banli.getId(), "",
            item.getId(), "", key, "3:p-wang:d-office-0000001", "", "banjie", new HashMap<>(), "").get("success"));
        return processInstanceId;
    }

    @Test
    public void sponsorOfTheNodeTakesTheOtherTasksAlong() throws Exception {
        // The test deploys a copy under a fresh key, so the task setting it saves applies only to
        // this copy and not to the KEY process the other tests share.
        String key = deployCopy(unique("sponsor").replace("-", ""));
        SpmApproveItem sponsorItem = item(key);
        // without the setting the instruction stays open and the join waits for it
        assertEquals(List.of("pishi=p-li:d-finance-000001"), openNodes(sendOnFromBanli(sponsorItem, key)));

        // Saves the banli node's configuration on the copy's latest definition with sponsor on and
        // signOpinion off; the second round of sendOnFromBanli then runs with this setting.
        assertEquals(true, map(post("/taskConf/save").param("processDefinitionId", latestId(key))
            .param("taskDefKey", "banli").param("sponsor", "true").param("signOpinion", "false")
            .param("operation", "办理")).get("success"));
        // with sponsor handling on banli its sender completes the instruction too, and the document goes on
        assertEquals(List.of("banjie=p-wang:d-office-0000001"), openNodes(sendOnFromBanli(sponsorItem, key)));
    }
}
