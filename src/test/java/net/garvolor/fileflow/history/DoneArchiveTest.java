/*
 * Writes finished-document rows through ActHiProcinstManager over Motan and checks its lookup, its
 * paged and unpaged searches by user, department and bureau, and its counts. The save helper
 * builds one model per instance id, using that id both as row id and process instance id, and
 * fixes the definition key and start time. Unique user, department and bureau ids keep each test's
 * rows apart from other data, so every count starts from zero.
 */
package net.garvolor.fileflow.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.FileflowTestBase;
import net.garvolor.fileflow.OrgFixture;
import net.garvolor.model.datacenter.OfficeDoneInfoModel;
import net.garvolor.rpc.itemAdmin.ActHiProcinstManager;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Finished documents stored in the program's own archive (FF_ActHiProcinst) with
 * ActHiProcinstManager over Motan, then found by the searches and counts.
 */
public class DoneArchiveTest extends FileflowTestBase {

    @Autowired
    private HistoryClients clients;

    /**
     * The instance id doubles as the row id, which is why saving the same instance again updates
     * the row instead of adding one.
     */
    private OfficeDoneInfoModel save(String processInstanceId, String userId, String deptId, String bureauId,
        String isBranch, String endTime) throws Exception {
        OfficeDoneInfoModel model = new OfficeDoneInfoModel();
        model.setId(processInstanceId);
        model.setProcessInstanceId(processInstanceId);
        model.setProcessDefinitionKey("shouwen");
        model.setTitle("关于" + processInstanceId + "的通知");
        model.setUserId(userId);
        model.setDeptId(deptId);
        model.setBureauId(bureauId);
        model.setIsBranch(isBranch);
        model.setStartTime("2026-01-02 09:00:00");
        model.setEndTime(endTime);
        clients.actHiProcinstManager.saveActHiProcinst(TENANT, model);
        return model;
    }

    /** A list as another application sends it (the RPC does not carry List.of). */
    private static List<String> keys(String... keys) {
        return new ArrayList<>(Arrays.asList(keys));
    }

    @SuppressWarnings("unchecked")
    private static List<OfficeDoneInfoModel> rows(Map<String, Object> result) {
        return (List<OfficeDoneInfoModel>)result.get("rows");
    }

    @Test
    public void finishedDocumentIsStoredFoundCountedAndDeleted() throws Exception {
        String pi = OrgFixture.unique("pi");
        String user = OrgFixture.unique("u");
        String bureau = OrgFixture.unique("b");
        ActHiProcinstManager manager = clients.actHiProcinstManager;
        // The department id is derived from the instance id, so the department search and count
        // see only this row.
        save(pi, user, "d-" + pi, bureau, "0", "2026-03-04 10:00:00");

        assertEquals("关于" + pi + "的通知", manager.findByProcessInstanceId(TENANT, pi).getTitle());
        Map<String, Object> byUser =
            manager.searchByUserId(TENANT, user, "", "", "", keys("shouwen"), "", "", 1, 10);
        assertEquals(1L, byUser.get("total"));
        assertEquals(pi, rows(byUser).get(0).getProcessInstanceId());
        assertEquals(1, rows(manager.searchByDeptId(TENANT, "d-" + pi, "", "", "", keys(), "", "", 1, 10)).size());
        assertEquals(1, rows(manager.searchAllByBureauId(TENANT, bureau, pi, "", "", keys(), "", "")).size());
        assertEquals(1, manager.getDeptDoneCount(TENANT, "d-" + pi));
        assertEquals(1, manager.getBureauDoneCount(TENANT, bureau));
        assertEquals(1, manager.getDoneCountByProcessDefinitionKey(TENANT, bureau, "shouwen", 1));

        // After deletion the lookup gives null and the bureau count falls back to zero.
        manager.deleteActHiProcinst(TENANT, pi);
        assertNull(manager.findByProcessInstanceId(TENANT, pi));
        assertEquals(0, manager.getBureauDoneCount(TENANT, bureau));
    }

    @Test
    public void searchesTakeOnlyEndedDocumentsAndMatchTheirOwnKeys() throws Exception {
        String user = OrgFixture.unique("u");
        String bureau = OrgFixture.unique("b");
        String dept = OrgFixture.unique("d");
        String early = OrgFixture.unique("pi");
        // The department field holds a comma-separated list; the department searches below match a
        // department anywhere in it.
        save(early, user, dept + ",d-other", bureau, "0", "2026-01-10 10:00:00");
        save(OrgFixture.unique("pi"), user, dept, bureau, "1", "2026-02-10 10:00:00");
        // This row has no end time, so it is left out of the searches below, which take only ended
        // documents.
        save(OrgFixture.unique("pi"), user, OrgFixture.unique("d"), OrgFixture.unique("b"), "0", null);
        // saved again under the same instance: the row is updated, not doubled
        save(early, user, dept + ",d-other", bureau, "0", "2026-01-11 10:00:00");

        // user: the two ended ones, newest first; a date range narrows by the end time
        List<OfficeDoneInfoModel> byUser =
            rows(clients.actHiProcinstManager.searchAllByUserId(TENANT, user, "", "", "", keys(), "", ""));
        // Two rows, not three: the row with no end time is excluded and the re-saved one is
        // counted once. The later end time comes first.
        assertEquals(2, byUser.size());
        assertEquals("2026-02-10 10:00:00", byUser.get(0).getEndTime());
        // The date range filters on end time, so only the re-saved early document falls inside it.
        assertEquals(1, rows(clients.actHiProcinstManager.searchByUserId(TENANT, user, "", "", "", keys(),
            "2026-01-01", "2026-01-31", 1, 10)).size());
        // dept: contained in the stored list of departments
        assertEquals(2, clients.actHiProcinstManager.getDeptDoneCount(TENANT, dept));
        assertEquals(2, rows(clients.actHiProcinstManager.searchAllByDeptId(TENANT, dept, "", "", "", keys(), "", ""))
            .size());
        // bureau: the searches take both, the counts only the main document (isBranch 0)
        assertEquals(2,
            rows(clients.actHiProcinstManager.searchByBureauId(TENANT, bureau, "", "", "", keys(), "", "", 1, 10))
                .size());
        // The bureau search finds both rows, but this count takes only the row saved with isBranch
        // "0".
        assertEquals(1, clients.actHiProcinstManager.getBureauDoneCount(TENANT, bureau));
        assertEquals(2, clients.actHiProcinstManager.getDoneCountByProcessDefinitionKey(TENANT, dept, "shouwen", 0));
        // No row was saved under that definition key, so the search by bureau and key is empty.
        assertEquals(0, rows(clients.actHiProcinstManager.searchByBureauIdAndProcessDefinitionKey(TENANT, bureau, "",
            "fawen", 1, 10)).size());
    }
}
