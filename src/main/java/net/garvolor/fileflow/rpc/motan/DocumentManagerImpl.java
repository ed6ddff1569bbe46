/*
 * Serves document and workflow operations over Motan RPC by adapting remote calls to the local
 * DocumentService. Each method first loads per-thread context into Y9ThreadLocalHolder: the
 * tenant, the Person resolved through the remote PersonManager and, for most editing and
 * forwarding calls, the department id. It then delegates the remaining arguments and returns the
 * service's map. The two save-and-forward methods choose between starting a new flow and
 * forwarding an existing task by whether a process instance id is present. Because context must be
 * set before delegating, step order in each method matters.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.fileflow.service.DynamicRoleMemberService;
import net.garvolor.model.Person;
import net.garvolor.rpc.itemAdmin.DocumentManager;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.org.RoleManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 公文接口
 *
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class DocumentManagerImpl implements DocumentManager {

    /**
     * Local Spring bean that performs every document operation; each RPC method here forwards to
     * it after setting the thread context.
     */
    @Autowired
    private DocumentService documentService;
    /**
     * Remote proxy used by every method to resolve the caller's Person from tenant and user id.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;
    /**
     * Remote proxy used only by saveAndForwardingWithSms to write process variables against a
     * task.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    VariableManager variableManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RoleManager roleManager;
    @Resource(name = "dynamicRoleMemberService")
    private DynamicRoleMemberService dynamicRoleMemberService;

    /**
     * Writes a creation message to standard output when the container instantiates this service.
     */
    public DocumentManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.DocumentManagerImpl...");
    }

    /**
     * The empty map is handed to the service, and the service's return value, not the local map,
     * is what the caller receives.
     */
    @Override
    public Map<String, Object> add(String tenantId, String userId, String deptId, String itemId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Map<String, Object> returnMap = new HashMap<>();
        returnMap = documentService.add(itemId, returnMap);
        return returnMap;
    }

    /**
     * Same context setup as add, delegating to the service's add1 variant with a fresh map.
     */
    @Override
    public Map<String, Object> add1(String tenantId, String userId, String deptId, String itemId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Map<String, Object> returnMap = new HashMap<>();
        returnMap = documentService.add1(itemId, returnMap);
        return returnMap;
    }

    /**
     * itembox, taskId, processInstanceId and itemId pass through unchanged to the service, whose
     * map is returned.
     */
    @Override
    public Map<String, Object> edit(String tenantId, String userId, String deptId, String itembox, String taskId,
        String processInstanceId, String itemId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Map<String, Object> returnMap = new HashMap<>();
        returnMap = documentService.edit(itembox, taskId, processInstanceId, itemId);
        return returnMap;
    }

    /**
     * Mirror of edit delegating to edit1, with the same tenant, person and department setup.
     */
    @Override
    public Map<String, Object> edit1(String tenantId, String userId, String deptId, String itembox, String taskId,
        String processInstanceId, String itemId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Map<String, Object> map = new HashMap<>();
        map = documentService.edit1(itembox, taskId, processInstanceId, itemId);
        return map;
    }

    /**
     * Only tenant and person are set here, with no department id, before the definition and
     * routing arguments go to the service.
     */
    @Override
    public Map<String, Object> docUserChoise(String tenantId, String userId, String itemId,
        String processDefinitionKey, String processDefinitionId, String taskId, String routeToTask) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> returnMap = new HashMap<>();
        returnMap = documentService.docUserChoise(itemId, processDefinitionKey, processDefinitionId, taskId, routeToTask);
        return returnMap;
    }

    /**
     * Same setup as docUserChoise, delegating to docUserChoise1.
     */
    @Override
    public Map<String, Object> docUserChoise1(String tenantId, String userId, String itemId,
        String processDefinitionKey, String processDefinitionId, String taskId, String routeToTask) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> returnMap = new HashMap<>();
        returnMap = documentService.docUserChoise1(itemId, processDefinitionKey, processDefinitionId, taskId, routeToTask);
        return returnMap;
    }

    /**
     * 保存并流转
     *
     * @param tenantId
     * @param userId
     * @param deptId
     * @param processInstanceId
     * @param taskId
     * @param sponsorHandle
     * @param itemId
     * @param processSerialNumber
     * @param processDefinitionKey
     * @param userChoice
     * @param sponsorGuid
     * @param routeToTaskId
     * @param variables
     * @param publicWay
     * @return
     */
    @Override
    public Map<String, Object> saveAndForwarding(String tenantId, String userId, String deptId, String processInstanceId, String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String routeToTaskId, Map<String, Object> variables, String publicWay) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Map<String, Object> map = new HashMap<>();
        // isBlank is checked first, so a null id short-circuits before equals is called. A blank
        // id or the literal text "null" takes the new-flow path. For example, "null" goes to
        // saveAndForwarding with the item and definition key, while "abc" forwards the existing
        // task.
        if (StringUtils.isBlank(processInstanceId) || processInstanceId.equals("null")) {
            map = documentService.saveAndForwarding(itemId, processSerialNumber, processDefinitionKey, userChoice, sponsorGuid, routeToTaskId, variables, publicWay);
        } else {
            // For an existing instance, only the task, sponsor, serial number, user choice and
            // route go to forwarding; unlike the SMS variant, no variables are written first.
            map = documentService.forwarding(taskId, sponsorHandle, processSerialNumber, userChoice, routeToTaskId, sponsorGuid);
        }
        return map;
    }

    /**
     * 保存并流转，发送短消息
     *
     * @param tenantId
     * @param userId
     * @param deptId
     * @param processInstanceId
     * @param taskId
     * @param sponsorHandle
     * @param itemId
     * @param processSerialNumber
     * @param processDefinitionKey
     * @param userChoice
     * @param sponsorGuid
     * @param routeToTaskId
     * @param variables
     * @param publicWay
     * @return
     */
    @Override
    public Map<String, Object> saveAndForwardingWithSms(String tenantId, String userId, String deptId, String processInstanceId, String taskId, String sponsorHandle, String itemId, String processSerialNumber, String processDefinitionKey,
        String userChoice, String sponsorGuid, String routeToTaskId, Map<String, Object> variables, String publicWay) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Map<String, Object> map = new HashMap<>();
        // Same choice as in saveAndForwarding: a blank or "null" instance id means a new flow sent
        // through saveAndForwardingWithSms.
        if (StringUtils.isBlank(processInstanceId) || processInstanceId.equals("null")) {
            map = documentService.saveAndForwardingWithSms(itemId, processSerialNumber, processDefinitionKey, userChoice, sponsorGuid, routeToTaskId, variables, publicWay);
        } else {
            // 流转前先设置流程变量
            variableManager.setVariables(tenantId, person.getId(), taskId, variables);
            // The variables were stored under the resolved person's id rather than the raw userId,
            // so this branch relies on the lookup succeeding. Forwarding itself matches
            // saveAndForwarding.
            map = documentService.forwarding(taskId, sponsorHandle, processSerialNumber, userChoice, routeToTaskId, sponsorGuid);
        }
        return map;
    }


    /**
     * Completes the task with the document title and returns nothing; any Exception from the
     * service propagates out of this method.
     */
    @Override
    public void complete(String tenantId, String userId, String taskId, String documentTitle) throws Exception {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        documentService.complete(taskId, documentTitle);
    }

    /**
     * Sets tenant and person but no department, then returns the service's claim result for the
     * task unchanged.
     */
    @Override
    public Map<String, Object> claim(String tenantId, String userId, String taskId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = documentService.claim(taskId);
        return map;
    }

    /**
     * 启动流程，同时保存流程变量和路由
     *
     * @param tenantId
     * @param userId
     * @param deptId
     * @param itemId
     * @param processSerialNumber
     * @param processDefinitionKey
     * @param routeToTaskId
     * @param variables
     * @param publicWay
     * @return
     * @throws Exception
     */
    @Override
    public Map<String, Object> startProcess(String tenantId, String userId, String deptId, String itemId, String processSerialNumber, String processDefinitionKey, String routeToTaskId, Map<String, Object> variables,
        String publicWay) throws Exception {
        // Here the department is set before the person lookup, but all thread values are in place
        // before startProcess receives the variables and route along with the item and serial
        // number.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = documentService.startProcess(itemId, processSerialNumber, processDefinitionKey, variables, routeToTaskId, publicWay);
        return map;
    }
}
