/*
 * Exercises the special operations of ButtonOperationManager over Motan: take back, roll back,
 * adding and removing a co-signer, repositioning, rolling back to the starter and special
 * completion. Each test makes its own document with sentToLi, which leaves LI with a banli and a
 * pishi task. It then calls an operation and checks the open tasks through nodes, which renders
 * them as "key/assignee" in key order. Refusals are checked with refused, which passes on any
 * thrown exception. setUp resolves the client and a fresh item before each test.
 */
package net.garvolor.fileflow.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.rpc.itemAdmin.ButtonOperationManager;

import org.flowable.engine.HistoryService;
import org.flowable.task.api.Task;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The special operations of ButtonOperationManager over Motan on a document that p-zhang sent to
 * p-li (banli, a multi-instance node, beside pishi).
 */
public class SpecialOperationTest extends HistoryTestBase {

    /**
     * ZHANG's assignee as the engine stores it, as person id and department id joined by a colon.
     */
    private static final String ZHANG_DEPT = "p-zhang:d-office-0000001";

    @Autowired
    private HistoryService historyService;

    /**
     * Set in setUp from the injected HistoryClients, so each test calls the same Motan proxy.
     */
    private ButtonOperationManager buttons;

    private SpmApproveItem item;

    @Before
    public void setUp() {
        buttons = history.buttonOperationManager;
        item = item(KEY);
    }

    private interface Call {
        void run() throws Exception;
    }

    /**
     * Any exception counts as a refusal, whatever its type. fail sits after the try, so only a
     * call that returns normally reaches it.
     */
    private static void refused(Call call) {
        try {
            call.run();
        } catch (Exception e) {
            return;
        }
        fail("the operation was not refused");
    }

    /**
     * tasks sorts by definition key, so the result is stable; for example, banli comes before
     * pishi.
     */
    private List<String> nodes(String processInstanceId) {
        return tasks(processInstanceId).stream().map(t -> t.getTaskDefinitionKey() + "/" + t.getAssignee())
            .collect(Collectors.toList());
    }

    /**
     * The operations leave their markers as task-local variables (takeBack, rollBack, reposition),
     * so these are read locally, not from the process scope.
     */
    private Object local(Task task, String name) {
        return taskService.getVariableLocal(task.getId(), name);
    }

    @Test
    public void senderTakesBackAndReceiverRollsBackToTheSendersNode() throws Exception {
        String[] doc = sentToLi(item, "关于收回的通知");
        String processInstanceId = doc[0];
        // only the sender may take back
        refused(() -> buttons.takeback(TENANT, LI, doc[1], "不是我发的"));
        // Taking back removes both of LI's tasks and reopens dengji for ZHANG, marked with
        // takeBack true.
        buttons.takeback(TENANT, ZHANG, doc[1], "发错了");
        assertEquals(List.of("dengji/" + ZHANG_DEPT), nodes(processInstanceId));
        Task dengji = tasks(processInstanceId).get(0);
        assertEquals(true, local(dengji, "takeBack"));

        // sent again; the receiver rolls the instruction back: both of his tasks go to the sender
        history.documentManager.saveAndForwarding(TENANT, ZHANG, "d-office-0000001", processInstanceId, dengji.getId(), "",
            item.getId(), (String)taskService.getVariable(dengji.getId(), "processSerialNumber"), KEY,
            "3:" + LI + ":d-finance-000001", "", "banli", new HashMap<>(), "");
        // Resending with the reopened task id and the serial number read from its variables
        // restores LI's two tasks.
        assertEquals(List.of("banli/p-li:d-finance-000001", "pishi/p-li:d-finance-000001"), nodes(processInstanceId));
        buttons.rollBack(TENANT, LI, task(processInstanceId, "pishi").getId(), "请补充材料");
        assertEquals(List.of("dengji/" + ZHANG_DEPT), nodes(processInstanceId));
        // The reopened dengji task carries rollBack true.
        assertEquals(true, local(tasks(processInstanceId).get(0), "rollBack"));
        // a new document's first node has no node before it
        Map<String, Object> started = history.documentManager.startProcess(TENANT, ZHANG, "d-office-0000001", item.getId(),
            UUID.randomUUID().toString(), KEY, "", new HashMap<>(), "");
        refused(() -> buttons.rollBack(TENANT, ZHANG, (String)started.get("taskId"), "无处可退"));
    }

    @Test
    public void takeBackIsRefusedOnceTheReceiverHasHandledIt() throws Exception {
        String[] doc = sentToLi(item, "关于已办的通知");
        // Completing pishi directly on the engine counts as LI having handled the document.
        taskService.complete(task(doc[0], "pishi").getId());
        refused(() -> buttons.takeback(TENANT, ZHANG, doc[1], "太晚了"));
        // The refused take back leaves LI's banli task in place.
        assertEquals(List.of("banli/p-li:d-finance-000001"), nodes(doc[0]));
    }

    @Test
    public void coSignerIsAddedToAndRemovedFromTheMultiInstanceNode() throws Exception {
        String processInstanceId = sentToLi(item, "关于会签的通知")[0];
        Task banli = task(processInstanceId, "banli");
        // The co-signer is added to the banli node by the assignee string "person:department", the
        // same form the engine uses as the assignee.
        buttons.addMultiInstanceExecution(TENANT, LI, "banli", processInstanceId, banli.getId(), "p-wang:d-office-0000001");
        List<Task> banliTasks = taskService.createTaskQuery().processInstanceId(processInstanceId)
            .taskDefinitionKey("banli").orderByTaskAssignee().asc().list();
        assertEquals(List.of("p-li:d-finance-000001", "p-wang:d-office-0000001"),
            banliTasks.stream().map(Task::getAssignee).collect(Collectors.toList()));

        Task wang = banliTasks.get(1);
        // the task must be the named co-signer's
        refused(() -> buttons.deleteMultiInstanceExecution(TENANT, LI, wang.getExecutionId(), wang.getId(),
            "p-li:d-finance-000001"));
        // Removing the added task with the matching co-signer leaves the two tasks that sentToLi
        // created.
        buttons.deleteMultiInstanceExecution(TENANT, LI, wang.getExecutionId(), wang.getId(), "p-wang:d-office-0000001");
        assertEquals(List.of("banli/p-li:d-finance-000001", "pishi/p-li:d-finance-000001"), nodes(processInstanceId));
    }

    @Test
    public void repositionStartorAndSpecialCompleteLandWhereTheyName() throws Exception {
        String processInstanceId = sentToLi(item, "关于重定位的通知")[0];
        List<String> wang = new ArrayList<>(List.of("p-wang:d-office-0000001"));
        // Repositioning moves the pishi task to banjie for the listed users. The banli task is
        // untouched, which is why it still shows.
        buttons.reposition(TENANT, LI, task(processInstanceId, "pishi").getId(), "banjie", wang, "直接办结");
        assertEquals(List.of("banjie/p-wang:d-office-0000001", "banli/p-li:d-finance-000001"), nodes(processInstanceId));
        assertEquals("reposition", local(task(processInstanceId, "banjie"), "reposition"));

        // The caller is given as the bare person id "p-wang". Both open tasks go back, leaving
        // only dengji for ZHANG.
        buttons.rollbackToStartor(TENANT, "p-wang", task(processInstanceId, "banjie").getId(), "退回拟稿人");
        assertEquals(List.of("dengji/" + ZHANG_DEPT), nodes(processInstanceId));

        // Special completion ends the whole instance: no task stays open, and the historic
        // instance has an end time.
        buttons.specialComplete(TENANT, ZHANG, tasks(processInstanceId).get(0).getId(), "特办");
        assertEquals(List.of(), nodes(processInstanceId));
        assertNotNull(historyService.createHistoricProcessInstanceQuery().processInstanceId(processInstanceId)
            .singleResult().getEndTime());
    }
}
