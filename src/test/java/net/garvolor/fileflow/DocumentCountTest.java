/*
 * Runs the department document count job the way the schedule runs it, then checks the chart
 * stored for a new department. Three documents are started and forwarded through DocumentManager,
 * and each gets an index row tying its process to the department and the bureau. One of them is
 * then marked as branch-signed in OFFICE_HANDLE. The bureau total is read before the documents
 * exist, so documents of other departments in the shared database do not upset the check.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.document.DocumentClients;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.entity.charts.KeShiDocChart;
import net.garvolor.fileflow.item.ItemTestBase;
import net.garvolor.fileflow.repository.jpa.KeShiDocChartRepository;
import net.garvolor.model.itemAdmin.ActRuVariableModel;
import net.garvolor.util.SyncDocCountUtil;
import net.garvolor.y9.util.Y9Guid;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The nightly department statistics, run as the schedule runs them, count this year's documents
 * of each configured department from the engine's history of documents routed through DocumentManager.
 */
public class DocumentCountTest extends ItemTestBase {

    @Autowired
    private SyncDocCountUtil syncDocCountUtil;

    @Autowired
    private KeShiDocChartRepository keShiDocChartRepository;

    @Autowired
    private DocumentClients documents;

    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    /** A document started and sent on by p-zhang, with the running index its application keeps. */
    private String startDocument(SpmApproveItem item, String deptId) throws Exception {
        // Starts a process as ZHANG and forwards it to p-li in the finance office by the "banli"
        // route. It then saves an ActRuVariable row over Motan that ties the process to deptId and
        // the bureau, and returns the process instance id.
        Map<String, Object> started = documents.documentManager.startProcess(TENANT, ZHANG, "d-office-0000001", item.getId(),
            Y9Guid.genGuid(), KEY, "", new HashMap<>(), "");
        String processInstanceId = (String)started.get("processInstanceId");
        documents.documentManager.saveAndForwarding(TENANT, ZHANG, "d-office-0000001", processInstanceId,
            (String)started.get("taskId"), "", item.getId(), (String)started.get("processSerialNumber"), KEY,
            "3:p-li:d-finance-000001", "", "banli", new HashMap<>(), "");
        ActRuVariableModel index = new ActRuVariableModel();
        index.setProcessInstanceId(processInstanceId);
        index.setProcessSerialNumber((String)started.get("processSerialNumber"));
        index.setDeptId(deptId);
        index.setBureauId("d-bureau-0000001");
        motan.actRuVariableManager.saveActRuVariable(TENANT, index);
        return processInstanceId;
    }

    /**
     * Runs the job, then reads the bureau count from the first chart row of the bureau for the
     * current year. Before any row exists it returns 0.
     */
    private int bureauCount() {
        syncDocCountUtil.syncKeshiCount1();
        KeShiDocChart anyDept = keShiDocChartRepository.findAll().stream()
            .filter(c -> "d-bureau-0000001".equals(c.getBureauId()) && c.getYears() == LocalDate.now().getYear()).findFirst()
            .orElse(null);
        return anyDept == null ? 0 : anyDept.getBureauCount();
    }

    @Test
    public void scheduledRunCountsEachConfiguredDepartment() throws Exception {
        String dept = org.department("统计科");
        // Registering the department under the bureau in FF_DEPTCHARTSCONFIG is what makes the job
        // count it.
        jdbcTemplate.update("INSERT INTO FF_DEPTCHARTSCONFIG (ID, DEPTID, BUREAUID) VALUES (?, ?, 'd-bureau-0000001')",
            Y9Guid.genGuid(), dept);
        int before = bureauCount();

        SpmApproveItem item = item(KEY);
        startDocument(item, dept);
        startDocument(item, dept);
        String branchSigned = startDocument(item, dept);
        // Marks the third document as branch-signed, signed now.
        jdbcTemplate.update("INSERT INTO OFFICE_HANDLE (ID, PROCESSINSTANCEID, ISBRANCH, SIGNTIME) VALUES (?, ?, 1, NOW())",
            Y9Guid.genGuid(), branchSigned);
        syncDocCountUtil.syncKeshiCount1();

        KeShiDocChart chart = keShiDocChartRepository.findByDeptIdAndYears(dept, LocalDate.now().getYear());
        // The department counts all three documents, and none of them in swCount.
        assertEquals(Integer.valueOf(3), chart.getAllCount());
        assertEquals(Integer.valueOf(0), chart.getSwCount());
        assertEquals("d-bureau-0000001", chart.getBureauId());
        // The bureau total grows by 2, not 3, because the branch-signed document is left out of
        // it. A baseline of 5 becomes 7.
        assertEquals(Integer.valueOf(before + 2), chart.getBureauCount());
    }
}
