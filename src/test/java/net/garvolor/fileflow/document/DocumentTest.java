/*
 * Follows documents through DocumentManager and the opinion RPC. It checks the new-document model,
 * a failed start that must keep its saved draft, and one document's full route. That route goes
 * through button bindings, an opinion, the fork into banli and pishi, take-back rights, completion
 * of every task and the engine's history. Helpers start a document with a title variable, read
 * button ids from an edit model and list an instance's open tasks. The long test relies on its
 * steps running in order, since each one moves the same process instance on.
 */
package net.garvolor.fileflow.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.fileflow.OpinionMotanClients;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.item.ItemTestBase;
import net.garvolor.model.itemAdmin.OpinionModel;
import net.garvolor.rpc.itemAdmin.DocumentManager;
import net.garvolor.util.BasicButton;

import org.flowable.engine.HistoryService;
import org.flowable.engine.TaskService;
import org.flowable.task.api.Task;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A document of an item on the shipped process, opened, given an opinion, started and
 * sent by p-zhang of 秘书处 to p-li of 财务处, who handles it to the end; all over Motan.
 */
public class DocumentTest extends ItemTestBase {

    private static final String LI = "p-li";

    @Autowired
    private DocumentClients documents;

    @Autowired
    private OpinionMotanClients opinions;

    @Autowired
    private TaskService taskService;

    @Autowired
    private HistoryService historyService;

    private DocumentManager manager;

    private SpmApproveItem item;

    @Before
    public void setUp() {
        manager = documents.documentManager;
        item = item(KEY);
    }

    /**
     * Starts a document of the item's KEY process as p-zhang of d-office-0000001, with
     * documentTitle set as a process variable. It returns the service's result map, from which the
     * tests read success, taskDefKey, processInstanceId, taskId and processSerialNumber.
     */
    private Map<String, Object> start(String processSerialNumber, String title) throws Exception {
        Map<String, Object> vars = new HashMap<>();
        vars.put("documentTitle", title);
        return manager.startProcess(TENANT, ZHANG, "d-office-0000001", item.getId(), processSerialNumber, KEY, "", vars,
            "");
    }

    @SuppressWarnings("unchecked")
    private static List<String> buttons(Map<String, Object> model) {
        // The key is spelled "basicButton4Defult" as the service returns it. Only the button ids
        // are kept, so the tests can check membership.
        return ((List<BasicButton>)model.get("basicButton4Defult")).stream().map(BasicButton::getId)
            .collect(Collectors.toList());
    }

    /**
     * The open tasks of one instance, in whatever order the query returns them.
     */
    private List<Task> tasks(String processInstanceId) {
        return taskService.createTaskQuery().processInstanceId(processInstanceId).list();
    }

    @Test
    public void newDocumentOpensOnTheFirstNode() {
        // add opens a new document without starting a process; it reports the latest definition of
        // KEY, the dengji node, the user as "person:department" and a fresh serial number.
        Map<String, Object> model = manager.add(TENANT, ZHANG, "d-office-0000001", item.getId());
        assertEquals(KEY, model.get("processDefinitionKey"));
        assertEquals(latestId(KEY), model.get("processDefinitionId"));
        assertEquals("dengji", model.get("taskDefKey"));
        assertEquals("p-zhang:d-office-0000001", model.get("activitiUser"));
        assertEquals("add", model.get("itembox"));
        assertEquals(item.getName(), model.get("itemName"));
        assertNotNull(model.get("processSerialNumber"));
        assertNotNull(model.get("basicButton4Defult"));
        // An item made with a null key has no process bound, so add answers with the message
        // instead of a model.
        assertEquals("当前事项没有绑定流程！", manager.add(TENANT, ZHANG, "d-office-0000001", item(null).getId()).get("msg"));
    }

    @Test
    public void failedStartKeepsTheDraft() throws Exception {
        String psn = UUID.randomUUID().toString();
        // The draft is saved through REST under the same serial number that the failing start uses
        // below.
        assertEquals(true, map(get("/services/rest/draft/saveDraft").param("itemId", item.getId())
            .param("processSerialNumber", psn).param("processDefinitionKey", KEY)).get("success"));
        // An unknown process key makes the start fail, and the count after it shows the draft was
        // left in place.
        assertEquals(false, manager.startProcess(TENANT, ZHANG, "d-office-0000001", item.getId(), psn, "no-such-process",
            "", new HashMap<>(), "").get("success"));
        // perform gives the raw response body, so the count is compared as the string "1".
        assertEquals("1", perform(get("/services/rest/draft/getDraftCount").param("itemId", item.getId())));
    }

    @Test
    public void documentIsSentToTheChosenPersonAndHandledToTheEnd() throws Exception {
        // the item offers reject (04) and take back (13) on all its nodes
        for (String button : List.of("04", "13")) {
            // An empty taskDefKey binds each button to the item's nodes in general rather than to
            // one node.
            assertEquals(true, map(post("/itemButtonBind/bindButton").param("itemId", item.getId())
                .param("processDefinitionId", latestId(KEY)).param("taskDefKey", "").param("buttonType", "3")
                .param("buttonId", button)).get("success"));
        }
        // p-zhang writes his opinion on the new document, then starts it: the opinion is his on the first task
        String psn = UUID.randomUUID().toString();
        // The opinion is saved before the process exists, so its task id is empty;
        // checkSignOpinion below shows it was tied to the first task once the document started.
        OpinionModel opinion = new OpinionModel();
        opinion.setProcessSerialNumber(psn);
        opinion.setOpinionFrameMark("handleComment");
        opinion.setTaskId("");
        opinion.setContent("拟请财务处办理");
        opinions.opinionManager.saveOrUpdate(TENANT, ZHANG, "d-office-0000001", opinion);
        Map<String, Object> started = start(psn, "关于秋季防火的通知");
        assertEquals(true, started.get("success"));
        assertEquals("dengji", started.get("taskDefKey"));
        String processInstanceId = (String)started.get("processInstanceId");
        String taskId = (String)started.get("taskId");
        assertTrue(opinions.opinionManager.checkSignOpinion(TENANT, ZHANG, psn, taskId));
        // Assignees are stored as "person:department", the same form the routing string and the
        // add model use.
        assertEquals("p-zhang:d-office-0000001", taskService.createTaskQuery().taskId(taskId).singleResult().getAssignee());

        // Sends the dengji task to banli for p-li of d-finance-000001, with no extra variables.
        Map<String, Object> sent = manager.saveAndForwarding(TENANT, ZHANG, "d-office-0000001", processInstanceId, taskId, "",
            item.getId(), (String)started.get("processSerialNumber"), KEY, "3:" + LI + ":d-finance-000001", "", "banli",
            new HashMap<>(), "");
        assertEquals(true, sent.get("success"));
        // the fork gives the chosen person both the department's handling and the instruction
        assertEquals(List.of("banli", "pishi"),
            tasks(processInstanceId).stream().map(Task::getTaskDefinitionKey).sorted().collect(Collectors.toList()));
        assertTrue(tasks(processInstanceId).stream().allMatch(t -> "p-li:d-finance-000001".equals(t.getAssignee())));

        // the sender may take it back from his done box until p-li opens it
        Task banli = taskService.createTaskQuery().processInstanceId(processInstanceId).taskDefinitionKey("banli")
            .singleResult();
        // Asked from p-zhang's done box before p-li opens anything, the buttons include take-back.
        assertTrue(buttons(manager.edit(TENANT, ZHANG, "d-office-0000001", "done", banli.getId(), processInstanceId,
            item.getId())).contains("13"));

        // p-li opens both tasks from the to-do box; he may send either back to its sender
        Map<String, Object> opened = manager.edit(TENANT, LI, "d-finance-000001", "todo", banli.getId(), processInstanceId, "");
        assertEquals("banli", opened.get("taskDefKey"));
        assertEquals(item.getId(), opened.get("itemId"));
        assertEquals(ZHANG, opened.get("startor"));
        Task pishi = taskService.createTaskQuery().processInstanceId(processInstanceId).taskDefinitionKey("pishi")
            .singleResult();
        Map<String, Object> instruction =
            manager.edit1(TENANT, LI, "d-finance-000001", "todo", pishi.getId(), processInstanceId, "");
        assertEquals("pishi", instruction.get("taskDefKey"));
        assertTrue(buttons(instruction).containsAll(List.of("01", "04")));
        // After p-li has opened his tasks, p-zhang's done box no longer offers take-back.
        assertFalse(buttons(manager.edit(TENANT, ZHANG, "d-office-0000001", "done", banli.getId(), processInstanceId,
            item.getId())).contains("13"));

        // Completing both forked tasks lets the join go on, so exactly one task, banjie, is
        // expected to be open afterwards.
        for (Task task : tasks(processInstanceId)) {
            manager.complete(TENANT, LI, task.getId(), "关于秋季防火的通知");
        }
        Task banjie = tasks(processInstanceId).get(0);
        assertEquals("banjie", banjie.getTaskDefinitionKey());
        assertEquals("p-li:d-finance-000001", banjie.getAssignee());
        manager.complete(TENANT, LI, banjie.getId(), "关于秋季防火的通知");

        // the finished document opens from the done box, from the engine's history
        Map<String, Object> done = manager.edit(TENANT, LI, "d-finance-000001", "done", "", processInstanceId, item.getId());
        assertEquals(started.get("processSerialNumber"), done.get("processSerialNumber"));
        // The title comes back URL-encoded as UTF-8, not as plain text.
        assertEquals(URLEncoder.encode("关于秋季防火的通知", "utf-8"), done.get("documentTitle"));
        assertEquals(ZHANG, done.get("startor"));

        // the engine's history shows the route and the end
        assertNotNull(historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId)
            .singleResult().getEndTime());
        // Keys are sorted, so only the set of nodes the document passed is checked, not the order
        // they were completed in.
        assertEquals(List.of("banjie", "banli", "dengji", "pishi"),
            historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId).list().stream()
                .map(t -> t.getTaskDefinitionKey()).sorted().collect(Collectors.toList()));
    }
}
