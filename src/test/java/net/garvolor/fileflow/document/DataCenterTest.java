/*
 * Starts a real instance of the shouwen process with title, number and user variables, then calls
 * the data-center manager from DocumentClients. Records written by it are read back through a
 * separate OfficeDoneInfoManager bean. One test covers the finished-document record and its
 * deletion. The other saves a task's cooperation state and then updates it.
 */
package net.garvolor.fileflow.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.FileflowTestBase;
import net.garvolor.model.datacenter.OfficeDoneInfoModel;
import net.garvolor.rpc.datacenter.OfficeDoneInfoManager;

import org.flowable.common.engine.impl.identity.Authentication;
import org.flowable.engine.RuntimeService;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * DataCenterManager pushes a document into the data-center stand-in.
 */
public class DataCenterTest extends FileflowTestBase {

    @Autowired
    private DocumentClients documents;

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private OfficeDoneInfoManager dataCenter;

    private String startDocument(String title) {
        Map<String, Object> vars = new HashMap<>();
        // Given as person:dept; the stored record is expected to carry the two parts as userId and
        // deptId.
        vars.put("user", ZHANG + ":d-office-0000001");
        vars.put("documentTitle", title);
        vars.put("number", "收[2026]7号");
        vars.put("itemName", "收文");
        // The Flowable authenticated user is thread-bound, so it is set only around the start and
        // cleared in finally to keep it out of later work on this thread.
        Authentication.setAuthenticatedUserId(ZHANG + ":d-office-0000001");
        try {
            return runtimeService.startProcessInstanceByKey("shouwen", vars).getId();
        } finally {
            Authentication.setAuthenticatedUserId(null);
        }
    }

    @Test
    public void documentIsInTheDataCenter() {
        String processInstanceId = startDocument("关于防汛的通知");
        assertTrue(documents.dataCenterManager.saveToDateCenter(processInstanceId, TENANT, ZHANG));

        // Title, number and user read back here come from the variables set at start.
        OfficeDoneInfoModel stored = dataCenter.findByProcessInstanceId(TENANT, processInstanceId);
        assertEquals("关于防汛的通知", stored.getTitle());
        assertEquals("收[2026]7号", stored.getDocNumber());
        assertEquals("shouwen", stored.getProcessDefinitionKey());
        assertEquals(ZHANG, stored.getUserId());
        assertEquals("d-office-0000001", stored.getDeptId());
        // The process is still running, so the stored end time is an empty string.
        assertEquals("", stored.getEndTime());

        assertTrue(documents.dataCenterManager.deleteToDateCenter(processInstanceId, TENANT));
        // After deletion the lookup returns null rather than an empty record.
        assertNull(dataCenter.findByProcessInstanceId(TENANT, processInstanceId));
    }

    @Test
    public void cooperationStateIsSavedThenClosed() {
        String processInstanceId = startDocument("会签件");
        assertTrue(documents.dataCenterManager.saveCooperationState(TENANT, ZHANG, processInstanceId, "task-1", "科室办理",
            "p-li", "李", new Date(), null, "todo", "item-1", "会签件", "急", "1号", "psn-1", "收文", "fileflow", "/url"));
        assertTrue(documents.dataCenterManager.updateCooperationState(TENANT, ZHANG, processInstanceId, "task-1", "done",
            new Date()));
        // a task the data center never got cannot be updated
        assertEquals(false, documents.dataCenterManager.updateCooperationState(TENANT, ZHANG, processInstanceId,
            "task-2", "done", new Date()));

        // The refused update for task-2 added no row, so only task-1's state is listed, holding
        // the updated itembox.
        List<Map<String, Object>> states = dataCenter.findCooperationStates(TENANT, processInstanceId);
        assertEquals(1, states.size());
        assertEquals("done", states.get(0).get("itembox"));
        assertEquals("p-li", states.get(0).get("assigneeId"));
    }
}
