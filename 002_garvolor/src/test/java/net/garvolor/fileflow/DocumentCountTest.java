package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.entity.charts.KeShiDocChart;
import net.garvolor.fileflow.repository.jpa.ActRuVariableRepository;
import net.garvolor.fileflow.repository.jpa.KeShiDocChartRepository;
import net.garvolor.util.SyncDocCountUtil;
import net.garvolor.y9.util.Y9Guid;

import org.flowable.engine.ProcessEngine;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * J41: the nightly department statistics, run as the schedule runs them, count this year's documents
 * of each configured department from the engine's history.
 */
public class DocumentCountTest extends FileflowTestBase {

    @Autowired
    private SyncDocCountUtil syncDocCountUtil;

    @Autowired
    private KeShiDocChartRepository keShiDocChartRepository;

    @Autowired
    private ActRuVariableRepository actRuVariableRepository;

    @Autowired
    private ProcessEngine processEngine;

    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    private String startDocument(String deptId) {
        Map<String, Object> variables = new HashMap<>();
        variables.put("user", "p-zhang");
        String processInstanceId =
            processEngine.getRuntimeService().startProcessInstanceByKey("shouwen", variables).getProcessInstanceId();
        ActRuVariable variable = new ActRuVariable();
        variable.setId(Y9Guid.genGuid());
        variable.setProcessInstanceId(processInstanceId);
        variable.setDeptId(deptId);
        variable.setBureauId("d-bureau");
        actRuVariableRepository.save(variable);
        return processInstanceId;
    }

    private int bureauCount() {
        syncDocCountUtil.syncKeshiCount1();
        KeShiDocChart anyDept = keShiDocChartRepository.findAll().stream()
            .filter(c -> "d-bureau".equals(c.getBureauId()) && c.getYears() == LocalDate.now().getYear()).findFirst()
            .orElse(null);
        return anyDept == null ? 0 : anyDept.getBureauCount();
    }

    @Test
    public void scheduledRunCountsEachConfiguredDepartment() {
        String dept = org.department("统计科");
        jdbcTemplate.update("INSERT INTO FF_DEPTCHARTSCONFIG (ID, DEPTID, BUREAUID) VALUES (?, ?, 'd-bureau')",
            Y9Guid.genGuid(), dept);
        int before = bureauCount();

        startDocument(dept);
        startDocument(dept);
        String branchSigned = startDocument(dept);
        jdbcTemplate.update("INSERT INTO OFFICE_HANDLE (ID, PROCESSINSTANCEID, ISBRANCH, SIGNTIME) VALUES (?, ?, 1, NOW())",
            Y9Guid.genGuid(), branchSigned);
        syncDocCountUtil.syncKeshiCount1();

        KeShiDocChart chart = keShiDocChartRepository.findByDeptIdAndYears(dept, LocalDate.now().getYear());
        assertEquals(Integer.valueOf(3), chart.getAllCount());
        assertEquals(Integer.valueOf(0), chart.getSwCount());
        assertEquals("d-bureau", chart.getBureauId());
        assertEquals(Integer.valueOf(before + 2), chart.getBureauCount());
    }
}
