/*
 * Saves, reads and removes records in two running-document stores over Motan. The index test
 * writes an ActRuVariableModel, finds it by serial number and by process instance id, then deletes
 * it and expects null. The detail test saves one ActRuDetailModel three times, changing fields
 * between calls, then checks the rows directly through ActRuDetailRepository. Removal only flags
 * rows as deleted, and recovery clears the flag. Process instance ids come from OrgFixture.unique,
 * so each run sees only its own rows.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import net.garvolor.fileflow.entity.ActRuDetail;
import net.garvolor.fileflow.repository.jpa.ActRuDetailRepository;
import net.garvolor.model.itemAdmin.ActRuDetailModel;
import net.garvolor.model.itemAdmin.ActRuVariableModel;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The running-document index (ActRuVariableManager) and the per-assignee detail
 * (ActRuDetailManager) saved, read and removed over Motan.
 */
public class RunningIndexTest extends FileflowTestBase {

    /**
     * Reading through the JPA repository checks what was stored, independent of what the RPC layer
     * returns.
     */
    @Autowired
    private ActRuDetailRepository actRuDetailRepository;

    @Test
    public void indexIsSavedReadAndRemoved() throws Exception {
        String processInstanceId = OrgFixture.unique("pi");
        ActRuVariableModel model = new ActRuVariableModel();
        model.setProcessInstanceId(processInstanceId);
        // The serial number is derived from the unique instance id, so lookups by either one find
        // this record only.
        model.setProcessSerialNumber(processInstanceId + "-psn");
        model.setTitle("关于开会的通知");
        model.setDeptId("d-office-0000001");
        model.setItemBox("doing");
        motan.actRuVariableManager.saveActRuVariable(TENANT, model);

        ActRuVariableModel read = motan.actRuVariableManager.findByProcessSerialNumber(TENANT, processInstanceId + "-psn");
        assertEquals("关于开会的通知", read.getTitle());
        assertEquals(processInstanceId, motan.actRuVariableManager.findByProcessInstanceId(TENANT, processInstanceId)
            .getProcessInstanceId());
        // The method name is used as the interface spells it. Afterwards, the lookup by instance
        // id returns null.
        motan.actRuVariableManager.deleteByPprocessInstanceId(TENANT, processInstanceId);
        assertNull(motan.actRuVariableManager.findByProcessInstanceId(TENANT, processInstanceId));
    }

    @Test
    public void detailIsKeptPerAssigneeAndRemovedAndRecovered() {
        String processInstanceId = OrgFixture.unique("pi");
        ActRuDetailModel detail = new ActRuDetailModel();
        detail.setProcessInstanceId(processInstanceId);
        detail.setAssignee("p-zhang");
        detail.setStatus(0);
        motan.actRuDetailManager.saveOrUpdate(TENANT, detail);
        detail.setStatus(1);
        detail.setTaskId("task-2");
        motan.actRuDetailManager.saveOrUpdate(TENANT, detail);
        detail.setAssignee("p-li");
        motan.actRuDetailManager.saveOrUpdate(TENANT, detail);

        ActRuDetail zhang = actRuDetailRepository.findByProcessInstanceIdAndAssignee(processInstanceId, "p-zhang");
        assertEquals(Integer.valueOf(1), zhang.getStatus());
        assertEquals("task-2", zhang.getTaskId());
        assertEquals(2, actRuDetailRepository.findByProcessInstanceId(processInstanceId).size());

        motan.actRuDetailManager.removeByProcessInstanceId(TENANT, processInstanceId);
        List<ActRuDetail> removed = actRuDetailRepository.findByProcessInstanceId(processInstanceId);
        // Both rows survive the removal, each flagged deleted; recovery then leaves none flagged.
        assertEquals(2, removed.stream().filter(ActRuDetail::getDeleted).count());
        motan.actRuDetailManager.recoveryByProcessInstanceId(TENANT, processInstanceId);
        assertEquals(0, actRuDetailRepository.findByProcessInstanceId(processInstanceId).stream()
            .filter(ActRuDetail::getDeleted).count());
    }
}
