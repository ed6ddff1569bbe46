/*
 * Drives online declarations through OnlineApproveManager over Motan, and network work orders
 * through REST, rendered pages and NetWorkOrderInfoManager, from listing to the finished result.
 * Records are written straight through the repositories with a status and a process key. The tests
 * then expect listing and counting by item and status 1, a form opened at task dengji with a new
 * process serial number, a start that sets status 2 and a saveResult that sets status 3.
 * deployCopy gives most tests a key of their own, while the recruitment test shares the fixed key
 * yingpin and compares counts before and after.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.Date;
import java.util.List;
import java.util.Map;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.entity.online.Declareinfo;
import net.garvolor.fileflow.entity.online.NetWorkOrderInfo;
import net.garvolor.fileflow.item.ItemTestBase;
import net.garvolor.fileflow.repository.jpa.DeclareinfoRepository;
import net.garvolor.fileflow.repository.jpa.NetWorkOrderInfoRepository;
import net.garvolor.model.itemAdmin.DeclareinfoModel;
import net.garvolor.rpc.itemAdmin.NetWorkOrderInfoManager;
import net.garvolor.rpc.itemAdmin.OnlineApproveManager;

import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Online declarations (over Motan) and work orders (REST, pages, Motan): listed and counted,
 * opened, started as processes, updated and given a result; status 1 not accepted, 2 accepted, 3
 * finished. Each test has a process key of its own, so the counts are its own.
 */
public class OnlineProcessTest extends ItemTestBase {

    /**
     * Referers for the two online managers, kept in a nested component so the context wires them
     * into online.
     */
    @Component
    public static class OnlineProcessClients {
        @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
        public OnlineApproveManager onlineApproveManager;

        @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
        public NetWorkOrderInfoManager netWorkOrderInfoManager;
    }

    @Autowired
    private OnlineProcessClients online;

    @Autowired
    private DeclareinfoRepository declareinfoRepository;

    @Autowired
    private NetWorkOrderInfoRepository netWorkOrderInfoRepository;

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private TaskService taskService;

    /**
     * Used by role to write role and membership rows straight into the organisation tables.
     */
    @Autowired
    private org.springframework.jdbc.core.JdbcTemplate jdbcTemplate;

    /**
     * Saves a declaration under the given process key and status. area is null or a place name
     * such as 深圳, which the recruitment test uses to split declarations between HR roles. The
     * unique title lets a title search find exactly this row.
     */
    private Declareinfo declaration(String key, int status, String area) {
        Declareinfo d = new Declareinfo();
        d.setId(unique("decl"));
        d.setTitle(unique("开办申请"));
        d.setStatus(status);
        d.setProcessDefinitionKey(key);
        d.setArea(area);
        d.setDeclarerPerson("赵六");
        d.setSubmitTime(new Date());
        return declareinfoRepository.save(d);
    }

    /**
     * Does the same for a work order; its unique work order number is what the REST list returns
     * as serialNumber.
     */
    private NetWorkOrderInfo order(String key, int status) {
        NetWorkOrderInfo o = new NetWorkOrderInfo();
        o.setId(unique("order"));
        o.setTitle(unique("预约办理"));
        o.setStatus(status);
        o.setProcessDefinitionKey(key);
        o.setWorkOrderNo(unique("WO"));
        o.setDeclarerPerson("赵六");
        o.setSubmitTime(new Date());
        return netWorkOrderInfoRepository.save(o);
    }

    /**
     * Paged answers hold their entries under rows; the cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> list) {
        return (List<Map<String, Object>>)list.get("rows");
    }

    @Test
    public void declarationIsListedOpenedStartedUpdatedAndFinished() throws Exception {
        String key = deployCopy(unique("wssb"));
        SpmApproveItem item = item(key);
        Declareinfo d = declaration(key, 1, null);
        // A second declaration, already accepted, under the same key must stay out of both the
        // status 1 list and the count.
        declaration(key, 2, null);
        OnlineApproveManager manager = online.onlineApproveManager;

        List<Map<String, Object>> rows = rows(manager.getOnlineList(TENANT, ZHANG, 1, 10, item.getId(), "1", ""));
        assertEquals(1, rows.size());
        assertEquals(d.getTitle(), rows.get(0).get("title"));
        assertEquals(1, manager.getCount(TENANT, ZHANG, item.getId()));

        // Opening a status 1 declaration returns the form at task dengji with a new process serial
        // number, and that number must then lead back to the declaration.
        Map<String, Object> opened = manager.gotoProcess(TENANT, ZHANG, d.getId(), item.getId());
        assertEquals("dengji", opened.get("taskDefKey"));
        String psn = (String)opened.get("processSerialNumber");
        assertEquals(d.getId(), manager.findByProcessSerialNumber(TENANT, ZHANG, psn).getId());

        // Starting moves the declaration to status 2 and stores the instance id, the bureau and
        // the calling person, so the count of status 1 drops from 1 to 0.
        Map<String, Object> started = manager.onlineStartProcess(TENANT, ZHANG, d.getId(), item.getId(), psn, key);
        String processInstanceId = (String)started.get("processInstanceId");
        assertNotNull(runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).singleResult());
        DeclareinfoModel accepted = manager.findById(TENANT, ZHANG, d.getId());
        assertEquals(Integer.valueOf(2), accepted.getStatus());
        assertEquals(processInstanceId, accepted.getProcessInstanceId());
        assertEquals("d-bureau-0000001", accepted.getBureauGuid());
        assertEquals(ZHANG, accepted.getEmployeeGuid());
        assertEquals(0, manager.getCount(TENANT, ZHANG, item.getId()));

        // The model read over Motan goes back with only its title changed; saveResult then closes
        // the declaration with status 3, found by its process instance id.
        accepted.setTitle("开办申请（补正）");
        assertTrue(manager.updateDeclareInfo(TENANT, ZHANG, accepted));
        assertTrue(manager.saveResult(TENANT, ZHANG, processInstanceId));
        Declareinfo finished = declareinfoRepository.findById(d.getId()).get();
        assertEquals("开办申请（补正）", finished.getTitle());
        assertEquals(Integer.valueOf(3), finished.getStatus());
    }

    @Test
    public void workOrderIsListedOpenedStartedUpdatedAndFinished() throws Exception {
        String key = deployCopy(unique("wsyy"));
        SpmApproveItem item = item(key);
        NetWorkOrderInfo o = order(key, 1);
        // Status 3 means finished, so only the status 1 order is listed and counted.
        order(key, 3);

        Map<String, Object> list = map(get("/services/rest/netWorkOrder/onlineList").param("status", "1")
            .param("page", "1").param("rows", "10").param("itemId", item.getId()));
        assertEquals(1, rows(list).size());
        assertEquals(o.getWorkOrderNo(), rows(list).get(0).get("serialNumber"));
        // getCount answers plain text rather than JSON, hence the string "1".
        assertEquals("1", perform(get("/services/rest/netWorkOrder/getCount").param("itemId", item.getId())));
        String page = perform(get("/netWorkOrder/onlineList").param("itemId", item.getId()).param("name", "")
            .param("status", "1").param("page", "1").param("rows", "10"));
        // The HTML list shows status 1 under the label 未受理.
        assertTrue(page.contains(o.getTitle()) && page.contains("未受理"));
        assertTrue(perform(get("/netWorkOrder/gotoProcess").param("id", o.getId()).param("itemId", item.getId())
            .param("title", o.getTitle())).contains(o.getTitle()));

        // The REST gotoProcess takes routeToTaskId and, like the Motan one, opens at dengji.
        Map<String, Object> opened = map(post("/services/rest/netWorkOrder/gotoProcess").param("itemId", item.getId())
            .param("id", o.getId()).param("routeToTaskId", "dengji"));
        assertEquals("dengji", opened.get("taskDefKey"));
        String psn = (String)opened.get("processSerialNumber");
        assertEquals(o.getId(), online.netWorkOrderInfoManager.findByProcessSerialNumber(TENANT, ZHANG, psn).getId());

        Map<String, Object> started = map(post("/services/rest/netWorkOrder/workOrderOnlineStartProcess")
            .param("itemId", item.getId()).param("id", o.getId()).param("processSerialNumber", psn)
            .param("processDefinitionKey", key).param("routeToTaskId", "dengji"));
        String processInstanceId = (String)started.get("processInstanceId");
        // Starting from a work order sets the process variable fromOffice to out.
        assertEquals("out", runtimeService.getVariable(processInstanceId, "fromOffice"));
        NetWorkOrderInfo accepted = netWorkOrderInfoRepository.findById(o.getId()).get();
        assertEquals(Integer.valueOf(2), accepted.getStatus());
        assertEquals(ZHANG, accepted.getEmployeeGuid());
        assertEquals(0, online.netWorkOrderInfoManager.getCount(TENANT, ZHANG, item.getId()));

        // Sends the task on to banli; afterwards the test expects two tasks assigned to
        // p-li:d-finance-000001.
        Map<String, Object> sent = map(post("/services/rest/netWorkOrder/saveAndForwarding")
            .param("processInstanceId", processInstanceId).param("taskId", (String)started.get("taskId"))
            .param("sponsorHandle", "").param("userChoice", "3:p-li:d-finance-000001").param("routeToTaskId", "banli")
            .param("sponsorGuid", ""));
        assertEquals(true, sent.get("success"));
        assertEquals(2, taskService.createTaskQuery().processInstanceId(processInstanceId)
            .taskAssignee("p-li:d-finance-000001").count());

        accepted.setTitle("预约办理（改期）");
        // The whole entity goes as JSON in the info parameter, and both calls answer the plain
        // text true.
        assertEquals("true", perform(post("/services/rest/netWorkOrder/updateNetWorkOrderInfo")
            .param("info", json.writeValueAsString(accepted))));
        assertEquals("true", perform(get("/services/rest/netWorkOrder/saveResult").param("processInstanceId",
            processInstanceId)));
        NetWorkOrderInfo finished = netWorkOrderInfoRepository.findById(o.getId()).get();
        assertEquals("预约办理（改期）", finished.getTitle());
        assertEquals(Integer.valueOf(3), finished.getStatus());
    }

    @Test
    public void aFormSentWithoutAProcessStartsOneAndSendsIt() throws Exception {
        String key = deployCopy(unique("wsyy"));
        SpmApproveItem item = item(key);
        // With an empty processInstanceId, saveAndForwarding first starts a process for the item's
        // key and the given serial number; the answer carries the new instance id.
        Map<String, Object> sent = map(post("/services/rest/netWorkOrder/saveAndForwarding").param("processInstanceId", "")
            .param("itemId", item.getId()).param("processSerialNumber", unique("psn")).param("processDefinitionKey", key)
            .param("userChoice", "3:p-li:d-finance-000001").param("routeToTaskId", "banli").param("sponsorGuid", ""));
        assertEquals(true, sent.get("success"));
        assertEquals(2, taskService.createTaskQuery().processInstanceId((String)sent.get("processInstanceId"))
            .taskAssignee("p-li:d-finance-000001").count());
    }

    @Test
    public void onlyOrdersNotYetAcceptedAreLinkedToANewForm() throws Exception {
        String key = deployCopy(unique("wsyy"));
        SpmApproveItem item = item(key);
        NetWorkOrderInfo open = order(key, 1);
        NetWorkOrderInfo accepted = order(key, 2);
        Declareinfo acceptedDeclaration = declaration(key, 2, null);

        // over Motan too: the order comes back with the model
        Map<String, Object> opened = online.netWorkOrderInfoManager.gotoProcess(TENANT, ZHANG, open.getId(), item.getId(), "");
        // An order not yet accepted gets the new serial number stored on its row, and its model
        // comes back under netWorkOrderInfo.
        assertEquals(opened.get("processSerialNumber"),
            netWorkOrderInfoRepository.findById(open.getId()).get().getProcessSerialNumber());
        assertEquals(open.getId(), ((NetWorkOrderInfo)opened.get("netWorkOrderInfo")).getId());
        // An accepted order still gets a serial number in the answer, but its row keeps none.
        Map<String, Object> other = online.netWorkOrderInfoManager.gotoProcess(TENANT, ZHANG, accepted.getId(), item.getId(), "");
        assertNotNull(other.get("processSerialNumber"));
        assertNull(netWorkOrderInfoRepository.findById(accepted.getId()).get().getProcessSerialNumber());
        // a declaration already accepted gets no form at all
        assertTrue(online.onlineApproveManager.gotoProcess(TENANT, ZHANG, acceptedDeclaration.getId(), item.getId()).isEmpty());
        assertNull(declareinfoRepository.findById(acceptedDeclaration.getId()).get().getProcessSerialNumber());
    }

    @Test
    public void recruitmentDeclarationsAreSplitByTheHrRoles() {
        // Uses the fixed key yingpin, so other declarations under it may already exist; that is
        // why the counts are compared with the ones taken before saving.
        SpmApproveItem item = item("yingpin");
        String shenzhenHr = role("深圳人事角色");
        String beijingHr = role("北京人事角色");
        OnlineApproveManager manager = online.onlineApproveManager;
        int shenzhenBefore = manager.getCount(TENANT, shenzhenHr, item.getId());
        int beijingBefore = manager.getCount(TENANT, beijingHr, item.getId());
        Declareinfo shenzhen = declaration("yingpin", 1, "深圳");
        // A declaration with area 深圳 counts for the Shenzhen HR role, and one with no area counts
        // for the Beijing role.
        Declareinfo beijing = declaration("yingpin", 1, null);

        assertEquals(shenzhenBefore + 1, manager.getCount(TENANT, shenzhenHr, item.getId()));
        assertEquals(beijingBefore + 1, manager.getCount(TENANT, beijingHr, item.getId()));
        // A person holding neither role sees none of them.
        assertEquals(0, manager.getCount(TENANT, "p-li", item.getId()));
        // The last argument filters by title; the Shenzhen role's search for the other
        // declaration's title comes back empty.
        assertEquals(shenzhen.getId(),
            rows(manager.getOnlineList(TENANT, shenzhenHr, 1, 10, item.getId(), "1", shenzhen.getTitle())).get(0).get("id"));
        assertTrue(rows(manager.getOnlineList(TENANT, shenzhenHr, 1, 10, item.getId(), "1", beijing.getTitle())).isEmpty());
        assertEquals(beijing.getId(),
            rows(manager.getOnlineList(TENANT, beijingHr, 1, 10, item.getId(), "1", beijing.getTitle())).get(0).get("id"));
        assertTrue(rows(manager.getOnlineList(TENANT, "p-li", 1, 10, item.getId(), "1", "")).isEmpty());
    }

    /** A person of 秘书处 who holds the role (of this system) by that name. */
    private String role(String name) {
        // Each call takes a new person and a new role id, so the two roles in the test differ only
        // by name, and the name alone decides which declarations the person sees.
        String personId = org.person("d-office-0000001", "人事专员", false);
        String roleId = unique("r");
        // The role belongs to the system named fileflow, and the member row ties it to the person
        // within the tenant.
        jdbcTemplate.update("INSERT INTO RC8_ORG_ROLE (ID, NAME, SYSTEM_NAME) VALUES (?, ?, 'fileflow')", roleId, name);
        jdbcTemplate.update("INSERT INTO RC8_ORG_ROLE_MEMBER (TENANT_ID, ROLE_ID, ORG_UNIT_ID) VALUES (?, ?, ?)", TENANT,
            roleId, personId);
        // Returns the person, not the role, because the managers are queried by user id.
        return personId;
    }
}
