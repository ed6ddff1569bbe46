package net.garvolor.fileflow.history;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import net.garvolor.fileflow.OrgFixture;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.item.ItemTestBase;

import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.task.api.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.StreamUtils;

/**
 * Documents for the history and special-operation tests: routed through DocumentManager as another
 * application does (p-zhang of 秘书处 sends to p-li of 财务处), or, for the position edition's task
 * history, started on the engine directly for the tenant that the sync endpoints name.
 */
public abstract class HistoryTestBase extends ItemTestBase {

    /** The tenant that /services/rest/sync hard-codes. */
    protected static final String SYNC_TENANT = "8b60c9b967c947e6b6b5a5fe37525cdb";

    protected static final String SYNC_KEY = "shouwenSync";

    protected static final String LI = "p-li";

    @Autowired
    protected HistoryClients history;

    @Autowired
    protected TaskService taskService;

    @Autowired
    protected RuntimeService runtimeService;

    @Autowired
    private RepositoryService repositoryService;

    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    /** Started by p-zhang and sent to p-li: gives the instance id and the started task's id. */
    protected String[] sentToLi(SpmApproveItem item, String title) throws Exception {
        Map<String, Object> vars = new HashMap<>();
        vars.put("documentTitle", title);
        Map<String, Object> started = history.documentManager.startProcess(TENANT, ZHANG, "d-office-0000001", item.getId(),
            UUID.randomUUID().toString(), KEY, "", vars, "");
        String processInstanceId = (String)started.get("processInstanceId");
        history.documentManager.saveAndForwarding(TENANT, ZHANG, "d-office-0000001", processInstanceId,
            (String)started.get("taskId"), "", item.getId(), (String)started.get("processSerialNumber"), KEY,
            "3:" + LI + ":d-finance-000001", "", "banli", new HashMap<>(), "");
        return new String[] {processInstanceId, (String)started.get("taskId")};
    }

    protected List<Task> tasks(String processInstanceId) {
        return taskService.createTaskQuery().processInstanceId(processInstanceId).orderByTaskDefinitionKey().asc()
            .list();
    }

    protected Task task(String processInstanceId, String taskDefKey) {
        return taskService.createTaskQuery().processInstanceId(processInstanceId).taskDefinitionKey(taskDefKey)
            .singleResult();
    }

    /** A position of the sync tenant held by one person; gives the position id. */
    protected String syncPosition(String positionName, String personName) {
        String positionId = OrgFixture.unique("pos");
        String personId = OrgFixture.unique("p");
        jdbcTemplate.update("INSERT INTO RC8_ORG_POSITION (ID, TENANT_ID, NAME, PARENT_ID) VALUES (?, ?, ?, 'd-x')",
            positionId, SYNC_TENANT, positionName);
        jdbcTemplate.update("INSERT INTO RC8_ORG_PERSON (ID, TENANT_ID, NAME, PARENT_ID, SEX, DUTY, DISABLED)"
            + " VALUES (?, ?, ?, 'd-x', 1, '科员', 0)", personId, SYNC_TENANT, personName);
        jdbcTemplate.update("INSERT INTO RC8_ORG_POSITIONS_PERSONS (ORG_POSITION_ID, ORG_PERSON_ID) VALUES (?, ?)",
            positionId, personId);
        return positionId;
    }

    /** The sync tenant's copy of the shipped process (a key of its own), started with its first task on the position. */
    protected String startForSyncTenant(String positionId) throws IOException {
        if (repositoryService.createProcessDefinitionQuery().processDefinitionKey(SYNC_KEY)
            .processDefinitionTenantId(SYNC_TENANT).count() == 0) {
            try (InputStream in = getClass().getResourceAsStream("/processes/shouwen.bpmn20.xml")) {
                String xml = StreamUtils.copyToString(in, StandardCharsets.UTF_8).replace("id=\"shouwen\"",
                    "id=\"" + SYNC_KEY + "\"");
                repositoryService.createDeployment().tenantId(SYNC_TENANT).addString(SYNC_KEY + ".bpmn20.xml", xml)
                    .deploy();
            }
        }
        Map<String, Object> vars = new HashMap<>();
        vars.put("user", positionId);
        return runtimeService.startProcessInstanceByKeyAndTenantId(SYNC_KEY, vars, SYNC_TENANT).getId();
    }
}
