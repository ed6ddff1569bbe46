/*
 * REST endpoints for network work orders, meaning online declarations and their processing. Each
 * handler takes the tenant and user IDs from the auth-tenantId and auth-userId headers and loads
 * that Person through PersonManager. It stores the tenant and person in Y9ThreadLocalHolder so
 * they are in place before the service call. It then delegates to NetWorkOrderInfoService or
 * DocumentService and writes the result as JSON with Y9Util.renderJson instead of returning a
 * value. Each handler returns void, so the response body is whatever gets rendered.
 */
package net.garvolor.fileflow.controller.rest;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.garvolor.fileflow.entity.online.NetWorkOrderInfo;
import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.fileflow.service.NetWorkOrderInfoService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.NetWorkOrderInfoModel;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/services/rest/netWorkOrder")
public class NetWorkOrderInfoRestController {
	/**
	 * Used only by saveAndForwarding to start or advance the workflow.
	 */
	@Autowired
	private DocumentService documentService;

	/**
	 * Handles all work-order reads, updates and process starts for the other endpoints.
	 */
	@Autowired
	private NetWorkOrderInfoService netWorkOrderInfoService;

	/**
	 * Resolves the header user ID into a Person for the thread-local context.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;
	
	/**
	 * 工单待办列表
	 *
	 * @param tenantId
	 * @param userId
	 * @param status
	 * @param page
	 * @param rows
	 * @param itemId
	 * @param response
	 */
	@GetMapping("/onlineList")
	public void onlineList(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, @RequestParam String status, int page, int rows, String itemId,
            HttpServletResponse response) {
        // The tenant is passed explicitly, so this lookup does not depend on the thread-local
        // tenant set just after it.
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
		
		// The second argument is always an empty string. page and rows are primitive ints, so a
		// request that omits them fails parameter binding before this point.
		Map<String, Object> map = netWorkOrderInfoService.onlineList(itemId, "", status, page, rows);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}
	
	/**
	 * 网上申报后转给上级处理
	 *
	 * @param tenantId
	 * @param userId
	 * @param itemId
	 * @param id
	 * @param todoTaskURLPrefix
	 * @param routeToTaskId
	 * @param response
	 */
    @PostMapping("/gotoProcess")
    public void gotoProcess(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, String itemId, String id, String todoTaskURLPrefix, String routeToTaskId,
            HttpServletResponse response) {
        // Here the tenant is set before the person lookup, which uses getPerson rather than
        // getPersonById.
        Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
		Map<String, Object> map = new HashMap<>();
		// Only id, itemId and routeToTaskId go to the service; the service builds the returned
		// result map.
		map =  netWorkOrderInfoService.gotoProcess(id, itemId, routeToTaskId);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}
	
	/**
	 * 工单在线办理，启动流程
	 *
	 * @param tenantId
	 * @param userId
	 * @param itemId
	 * @param id
	 * @param processSerialNumber
	 * @param processDefinitionKey
	 * @param todoTaskURLPrefix
	 * @param routeToTaskId
	 * @param isInOrOut
	 * @param model
	 * @param response
	 */
	@PostMapping("/workOrderOnlineStartProcess")
	public void onlineStartProcess(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, String itemId, String id, String processSerialNumber,
            String processDefinitionKey, String todoTaskURLPrefix, String routeToTaskId, String isInOrOut, Model model,
            HttpServletResponse response) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
		// Starts the workflow for work order id under the given process definition; the service
		// map is rendered as it is.
		Map<String, Object> map = netWorkOrderInfoService.workOrderOnlineStartProcess(id, itemId, processSerialNumber, processDefinitionKey, routeToTaskId);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}
	
	/**
	 * 通过办件编号获得网上办事信息
	 *
	 * @param tenantId
	 * @param userId
	 * @param processSerialNumber
	 * @param response
	 */
	@GetMapping("/findByProcessSerialNumber")
	public void findByProcessSerialNumber(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, String processSerialNumber, HttpServletResponse response) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
		NetWorkOrderInfoModel netWorkOrderInfoModel = null;
		// Looked up by process serial number; the converted model is produced only when a record
		// exists.
		NetWorkOrderInfo netWorkOrderInfo = netWorkOrderInfoService.findByProcessSerialNumber(processSerialNumber);
		if (null != netWorkOrderInfo) {
			netWorkOrderInfoModel = ItemAdminModelConvertUtil
					.netWorkOrderInfo2Model(netWorkOrderInfo);
		}
		// When nothing matched, the model is still null and that null is what gets serialized.
		Y9Util.renderJson(response,
                Y9JacksonUtil.writeValueAsString(netWorkOrderInfoModel));
	}
	
	/**
	 * 获取事项对应的待办数量
	 *
	 * @param tenantId
	 * @param userId
	 * @param itemId
	 * @param response
	 */
	@GetMapping(value = "/getCount")
	public void getCount(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, String itemId, HttpServletResponse response) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
		// The count is serialized on its own, so the body is a bare JSON number.
		Integer count = netWorkOrderInfoService.getOnlineCount(itemId);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(count));
	}

	@PostMapping("/updateDeclareinfo")
	public void updateDeclareinfo(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, @RequestParam String id, @RequestParam String status,
            HttpServletResponse response) {

        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);

		// Both id and status are required parameters; the body is the boolean result of the
		// update.
		boolean b = netWorkOrderInfoService.updateNetWorkOrderInfo(id, status);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(b));
            
	}

	/**
     * 网上申报流程办结后保存结果
     *
     * @param tenantId
     * @param userId
     * @param processInstanceId
     * @param response
     */
    @GetMapping("/saveResult")
    public void saveResult(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, @RequestParam String processInstanceId,
            HttpServletResponse response) {

        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);

        // Saves the result once the declaration process instance has finished, and renders the
        // boolean outcome.
        boolean b = netWorkOrderInfoService.saveResult(processInstanceId);
        Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(b));
            
	}

	@GetMapping("/findById")
	public void findById(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, @RequestParam String id, HttpServletResponse response) {

        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);

		NetWorkOrderInfo netWorkOrderInfo = netWorkOrderInfoService.findById(id);
		// The record found by id is converted to the transfer model before serialization.
		NetWorkOrderInfoModel netWorkOrderInfoModel =ItemAdminModelConvertUtil.netWorkOrderInfo2Model(netWorkOrderInfo);
		Y9Util.renderJson(response,
                Y9JacksonUtil.writeValueAsString(netWorkOrderInfoModel));
	}
	
	/**
	 * 通过事项id获得网上办事信息
	 *
	 * @param tenantId
	 * @param userId
	 * @param itemId
	 * @param response
	 */
	@GetMapping("/findByItemId")
	public void findByItemId(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, @RequestParam String itemId, HttpServletResponse response) {

        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
		NetWorkOrderInfo netWorkOrderInfo = netWorkOrderInfoService.findByItemId(itemId);
		// Same conversion as findById, but the record is chosen by item ID.
		NetWorkOrderInfoModel netWorkOrderInfoModel =ItemAdminModelConvertUtil.netWorkOrderInfo2Model(netWorkOrderInfo);
		Y9Util.renderJson(response,
                Y9JacksonUtil.writeValueAsString(netWorkOrderInfoModel));
            
	}
	
	/**
	 * 保存实体
	 *
	 * @param tenantId
	 * @param userId
	 * @param info
	 * @param response
	 */
	@PostMapping("/updateNetWorkOrderInfo")
	public void updateNetWorkOrderInfo(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, @RequestParam String info, HttpServletResponse response) {

        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);

		// info is a JSON string that is read straight into the entity; the boolean from the save
		// becomes the response body.
		NetWorkOrderInfo netWorkOrderInfo = Y9JacksonUtil.readValue(info, NetWorkOrderInfo.class);
		boolean b = netWorkOrderInfoService.save(netWorkOrderInfo);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(b));
	}

	@PostMapping("/saveAndForwarding")
	public void saveAndForwarding(@RequestHeader("auth-tenantId") String tenantId,
            @RequestHeader("auth-userId") String userId, String processInstanceId, String taskId, String sponsorHandle,
            String itemId, String processSerialNumber, String processDefinitionKey, String userChoice, String sponsorGuid,
            String number, String level, String routeToTaskId, String todoTaskURLPrefix, HttpServletResponse response) {

        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
		Map<String, Object> map = new HashMap<>();
		// A blank processInstanceId, or the literal text "null" sent by a client, means no process
		// exists yet. In that case the document is saved and its process started with an empty
		// variables map. Otherwise the existing task taskId is forwarded, e.g. processInstanceId
		// "null" takes the first branch.
		if (StringUtils.isBlank(processInstanceId) || processInstanceId.equals("null")) {
			map = documentService.saveAndForwarding(itemId, processSerialNumber, processDefinitionKey, userChoice, sponsorGuid, routeToTaskId, new HashMap<>(), "");            
		}else {
			map = documentService.forwarding(taskId, sponsorHandle, userChoice,routeToTaskId,sponsorGuid);
		}
		// Whichever branch ran, its result map is the response body.
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}
}
