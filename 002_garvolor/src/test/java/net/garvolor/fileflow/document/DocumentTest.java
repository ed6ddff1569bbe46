package net.garvolor.fileflow.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.item.ItemTestBase;
import net.garvolor.rpc.itemAdmin.DocumentManager;

import org.flowable.engine.HistoryService;
import org.flowable.engine.TaskService;
import org.flowable.task.api.Task;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * J17 and J18: a document of an item on the shipped process, opened, started and sent by p-zhang of
 * 秘书处 to p-li of 财务处, who handles it to the end; all through DocumentManager over Motan.
 */
public class DocumentTest extends ItemTestBase {

    private static final String LI = "p-li";

    @Autowired
    private DocumentClients documents;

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

    private Map<String, Object> start(String title) throws Exception {
        Map<String, Object> vars = new HashMap<>();
        vars.put("documentTitle", title);
        return manager.startProcess(TENANT, ZHANG, "d-office-0000001", item.getId(), UUID.randomUUID().toString(), KEY, "",
            vars, "");
    }

    private List<Task> tasks(String processInstanceId) {
        return taskService.createTaskQuery().processInstanceId(processInstanceId).list();
    }

    @Test
    public void newDocumentOpensOnTheFirstNode() {
        Map<String, Object> model = manager.add(TENANT, ZHANG, "d-office-0000001", item.getId());
        assertEquals(KEY, model.get("processDefinitionKey"));
        assertEquals(latestId(KEY), model.get("processDefinitionId"));
        assertEquals("dengji", model.get("taskDefKey"));
        assertEquals("p-zhang:d-office-0000001", model.get("activitiUser"));
        assertEquals("add", model.get("itembox"));
        assertEquals(item.getName(), model.get("itemName"));
        assertNotNull(model.get("processSerialNumber"));
        assertNotNull(model.get("basicButton4Defult"));
    }

    @Test
    public void documentIsSentToTheChosenPersonAndHandledToTheEnd() throws Exception {
        Map<String, Object> started = start("关于秋季防火的通知");
        assertEquals(true, started.get("success"));
        assertEquals("dengji", started.get("taskDefKey"));
        String processInstanceId = (String)started.get("processInstanceId");
        String taskId = (String)started.get("taskId");
        assertEquals("p-zhang:d-office-0000001", taskService.createTaskQuery().taskId(taskId).singleResult().getAssignee());

        Map<String, Object> sent = manager.saveAndForwarding(TENANT, ZHANG, "d-office-0000001", processInstanceId, taskId, "",
            item.getId(), (String)started.get("processSerialNumber"), KEY, "3:" + LI + ":d-finance-000001", "", "banli",
            new HashMap<>(), "");
        assertEquals(true, sent.get("success"));
        // the fork gives the chosen person both the department's handling and the instruction
        assertEquals(List.of("banli", "pishi"),
            tasks(processInstanceId).stream().map(Task::getTaskDefinitionKey).sorted().collect(Collectors.toList()));
        assertTrue(tasks(processInstanceId).stream().allMatch(t -> "p-li:d-finance-000001".equals(t.getAssignee())));

        // p-li opens the task from the to-do box
        Task banli = taskService.createTaskQuery().processInstanceId(processInstanceId).taskDefinitionKey("banli")
            .singleResult();
        Map<String, Object> opened = manager.edit(TENANT, LI, "d-finance-000001", "todo", banli.getId(), processInstanceId, "");
        assertEquals("banli", opened.get("taskDefKey"));
        assertEquals(item.getId(), opened.get("itemId"));
        assertEquals(ZHANG, opened.get("startor"));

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
        assertEquals(URLEncoder.encode("关于秋季防火的通知", "utf-8"), done.get("documentTitle"));
        assertEquals(ZHANG, done.get("startor"));

        // the engine's history shows the route and the end
        assertNotNull(historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId)
            .singleResult().getEndTime());
        assertEquals(List.of("banjie", "banli", "dengji", "pishi"),
            historyService.createHistoricTaskInstanceQuery().processInstanceId(processInstanceId).list().stream()
                .map(t -> t.getTaskDefinitionKey()).sorted().collect(Collectors.toList()));
    }
}
