/*
 * Builds records from process data and sends them to a remote data-center service: a summary of a
 * process instance, per-task cooperation state, the data of the forms bound to the instance's
 * nodes, and removal of an instance's record. The tenant and person are read from thread-local
 * holders, so they must be set before any call. Remote clients come from the
 * DataCenterMotanReferer bean, looked up in the context on every call. Each catch prints the stack
 * trace and swallows the exception.
 */
package net.garvolor.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.garvolor.fileflow.service.EformItemBindService;
import net.garvolor.fileflow.service.TemplateService;
import net.garvolor.model.Person;
import net.garvolor.model.datacenter.OfficeDoneInfoModel;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.rpc.datacenter.OfficeDoneInfoManager;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;

/**
 * Pushes documents to the data center (OfficeDoneInfoManager) for the tenant and person on the thread.
 * Each method answers true when the data center took the data, false when anything failed.
 */
public class DataCenterUtil {

    /**
     * A missing variable maps to "", so model fields filled through this helper are never null.
     */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Fetched from the context on every call; the class keeps no fields of its own.
     */
    private static DataCenterMotanReferer clients() {
        return Y9Context.getBean(DataCenterMotanReferer.class);
    }

    private static OfficeDoneInfoManager dataCenter() {
        return clients().getOfficeDoneInfoManager();
    }

    /** Sends the document of the process instance: its variables, starter and times. */
    public boolean saveToDateCenter(String processInstanceId) {
        // Any exception here, including a missing person on the thread, goes to the catch and
        // gives false.
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            Person person = Y9ThreadLocalHolder.getPerson();
            // The historic instance supplies both the variables and the start and end times; if no
            // instance is found, the next line throws and the method returns false.
            HistoricProcessInstanceModel hpi =
                clients().getHistoricProcessManager().getById(tenantId, person.getId(), processInstanceId);
            Map<String, Object> vars = hpi.getVariables();
            // SimpleDateFormat is not thread-safe, so a new one is made per call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            OfficeDoneInfoModel model = new OfficeDoneInfoModel();
            // The instance id also serves as the record id, which is the same key
            // deleteToDateCenter passes.
            model.setId(processInstanceId);
            model.setTenantId(tenantId);
            model.setProcessInstanceId(processInstanceId);
            // A process definition id has the form key:version:id, so the part before the first
            // colon is the key; for example, "leave:3:1205" gives "leave".
            model.setProcessDefinitionKey(hpi.getProcessDefinitionId().split(":")[0]);
            // Each variable below is read through text, so an absent one is sent as "".
            model.setProcessSerialNumber(text(vars.get("processSerialNumber")));
            model.setTitle(text(vars.get("documentTitle")));
            model.setDocNumber(text(vars.get("number")));
            model.setUrgency(text(vars.get("level")));
            model.setItemId(text(vars.get("itemId")));
            model.setItemName(text(vars.get("itemName")));
            model.setSystemName(text(vars.get("systemName")));
            model.setSystemCNName(text(vars.get("systemCNName")));
            // the starter is "userId:deptId" (or the user id alone)
            String starter = StringUtils.defaultIfBlank(hpi.getStartUserId(), text(vars.get("startor")));
            // "u1:d9" gives user u1 and department d9; "u1" gives user u1 and department ""; if
            // both sources are blank, the user is "" as well.
            model.setUserId(starter.split(":")[0]);
            // contains is checked first so that a plain user id never reads a second element that
            // split did not produce.
            model.setDeptId(starter.contains(":") ? starter.split(":")[1] : "");
            model.setUserName(text(vars.get("startorName")));
            // Missing times are sent as "" instead of being formatted; a running instance, for
            // example, has no end time.
            model.setStartTime(hpi.getStartTime() == null ? "" : sdf.format(hpi.getStartTime()));
            model.setEndTime(hpi.getEndTime() == null ? "" : sdf.format(hpi.getEndTime()));
            // Reached only after every field is set; a remote failure is caught below.
            dataCenter().saveOfficeDone(tenantId, model);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Puts each parameter into a map under its own parameter name, adds the thread's person as
     * senderId and sends the map.
     */
    public boolean saveCooperationState(String processInstanceId, String taskId, String taskName, String assigneeId,
        String assigneeName, String startTime, String endTime, String itembox, String itemId, String documentTitle,
        String level, String number, String processSerialNumber, String systemCNName, String systemName, String url) {
        try {
            Map<String, Object> state = new HashMap<>();
            state.put("processInstanceId", processInstanceId);
            state.put("taskId", taskId);
            state.put("taskName", taskName);
            state.put("assigneeId", assigneeId);
            state.put("assigneeName", assigneeName);
            state.put("startTime", startTime);
            state.put("endTime", endTime);
            state.put("itembox", itembox);
            state.put("itemId", itemId);
            state.put("documentTitle", documentTitle);
            state.put("level", level);
            state.put("number", number);
            state.put("processSerialNumber", processSerialNumber);
            state.put("systemCNName", systemCNName);
            state.put("systemName", systemName);
            state.put("url", url);
            // The sender comes from the thread, not from a parameter; a missing person throws here
            // and the method returns false.
            state.put("senderId", Y9ThreadLocalHolder.getPerson().getId());
            dataCenter().saveCooperationState(Y9ThreadLocalHolder.getTenantId(), state);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the service's own answer, so false means either that the call failed or that the
     * service answered false.
     */
    public boolean updateCooperationState(String processInstanceId, String taskId, String endTime, String itembox) {
        try {
            return dataCenter().updateCooperationState(Y9ThreadLocalHolder.getTenantId(), processInstanceId, taskId,
                endTime, itembox);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Sends the data of the forms bound to the nodes of the instance's item, form by form. */
    public boolean saveEformInfo(String processInstanceId, String processDefinitionKey, String processDefinitionId) {
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String userId = Y9ThreadLocalHolder.getPerson().getId();
            HistoricProcessInstanceModel hpi =
                clients().getHistoricProcessManager().getById(tenantId, userId, processInstanceId);
            // The item id comes from the instance's itemId variable; the processDefinitionKey
            // parameter is only copied into the sent data.
            String itemId = text(hpi.getVariables().get("itemId"));
            EformItemBindService bindService = Y9Context.getBean(EformItemBindService.class);
            // The LinkedHashSet keeps first-seen order and drops a form bound to several nodes, so
            // each form's data is fetched once.
            Set<String> formIds = new LinkedHashSet<>();
            List<Map<String, Object>> nodes = clients().getProcessDefinitionManager().getNodes(tenantId,
                userId, processDefinitionId, false);
            for (Map<String, Object> node : nodes) {
                // Only the first element of each node's binding list is used, read as
                // comma-separated form ids; for example, "f1,f2" on one node and "f2" on another
                // give the set f1, f2.
                List<String> bind = bindService.getEformBindDatas(itemId, processDefinitionId, (String)node.get("taskDefKey"));
                // Skips nodes whose binding list is empty or whose first entry is blank.
                if (!bind.isEmpty() && StringUtils.isNotBlank(bind.get(0))) {
                    for (String formId : bind.get(0).split(",")) {
                        formIds.add(formId);
                    }
                }
            }
            TemplateService templateService = Y9Context.getBean(TemplateService.class);
            Map<String, Object> formData = new HashMap<>();
            for (String formId : formIds) {
                // Keyed by form id; each value is the map the template service returns for that
                // form and this instance.
                formData.put(formId, templateService.getFromDataMap(formId, processInstanceId));
            }
            // The definition key goes in the same map as the form entries, under the fixed key
            // processDefinitionKey.
            formData.put("processDefinitionKey", processDefinitionKey);
            dataCenter().saveEformInfo(tenantId, processInstanceId, formData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Passes the same instance id that saveToDateCenter uses as the record id.
     */
    public boolean deleteToDateCenter(String processInstanceId) {
        try {
            dataCenter().deleteOfficeDone(Y9ThreadLocalHolder.getTenantId(), processInstanceId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
