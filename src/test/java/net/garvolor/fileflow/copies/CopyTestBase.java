package net.garvolor.fileflow.copies;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.item.ItemTestBase;
import net.garvolor.model.itemAdmin.ActRuVariableModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * A routed document (through DocumentManager, its running index through ActRuVariableManager, as the
 * calling application keeps it) that the copy tests send copies of.
 */
public abstract class CopyTestBase extends ItemTestBase {

    /** The leader whose copies await his review (y9.app.itemAdmin.quzhangOrShujiId). */
    protected static final String WANG = "p-wang";
    protected static final String OFFICE = "d-office-0000001";
    protected static final String FINANCE = "d-finance-000001";

    @Autowired
    protected CopyClients copies;

    /** Receivers of their own in the seed's departments, so that their inboxes hold only this test's copies. */
    protected String li;
    protected String admin;

    protected SpmApproveItem item;
    protected String processInstanceId;
    protected String taskId;
    protected String processSerialNumber;
    protected String title;

    private final ObjectMapper mapper = new ObjectMapper();

    protected void route() throws Exception {
        li = org.person(FINANCE, "李四", false);
        admin = org.person(OFFICE, "系统管理员", false);
        item = item(KEY);
        title = unique("关于开会的通知");
        Map<String, Object> vars = new HashMap<>();
        vars.put("documentTitle", title);
        processSerialNumber = UUID.randomUUID().toString();
        Map<String, Object> started = copies.documentManager.startProcess(TENANT, ZHANG, OFFICE, item.getId(),
            processSerialNumber, KEY, "", vars, "");
        processInstanceId = (String)started.get("processInstanceId");
        taskId = (String)started.get("taskId");
        ActRuVariableModel index = new ActRuVariableModel();
        index.setProcessInstanceId(processInstanceId);
        index.setProcessSerialNumber(processSerialNumber);
        index.setItemId(item.getId());
        index.setTitle(title);
        index.setDocNumber("京政发〔2026〕1号");
        index.setDeptId(OFFICE);
        index.setItemBox("doing");
        motan.actRuVariableManager.saveActRuVariable(TENANT, index);
    }

    /** The JSON answer of a request made as the user of t-demo. */
    protected <T> T as(String userId, MockHttpServletRequestBuilder request, TypeReference<T> type) throws Exception {
        String body = mockMvc.perform(request.header("auth-tenantId", TENANT).header("auth-userId", userId))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return mapper.readValue(body, type);
    }

    protected Map<String, Object> asMap(String userId, MockHttpServletRequestBuilder request) throws Exception {
        return as(userId, request, new TypeReference<Map<String, Object>>() {});
    }

    protected int asInt(String userId, MockHttpServletRequestBuilder request) throws Exception {
        return as(userId, request, new TypeReference<Integer>() {});
    }

    /** The rows of a list answer for the document routed here. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> row(Map<String, Object> list) {
        return ((List<Map<String, Object>>)list.get("rows")).stream()
            .filter(r -> processInstanceId.equals(r.get("processInstanceId"))).findFirst().orElse(null);
    }
}
