/*
 * Manages permissions on items and their workflow tasks. Process data comes from the remote
 * ProcessDefinitionManager and RepositoryManager, called with the tenant and the person that
 * Y9ThreadLocalHolder gives for the current request. Permission records are read, built and stored
 * through ItemPermissionService. Two page handlers prepare the task list and the permission list
 * for a process. The JSON handlers list task nodes, list and save permissions for an objectGuid,
 * and delete one by ID. Failures are mostly printed and reported as an empty result or a map with
 * success false.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ItemPermission;
import net.garvolor.fileflow.service.ItemPermissionService;
import net.garvolor.model.Person;
import net.garvolor.model.Role;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.org.RoleManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/itemPerm")
public class ItemPermissionController {
	
    @Autowired
	private ItemPermissionService itemPermissionService;
    
    /**
     * Motan RPC proxies that share the basic referer configuration y9MotanBasicRefererConfig.
     * roleManager is used only by genOne, to look up role names.
     */
    @MotanReferer(basicReferer="y9MotanBasicRefererConfig")
    ProcessDefinitionManager processDefinitionManager;
    
    @MotanReferer(basicReferer="y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;
    
    @MotanReferer(basicReferer="y9MotanBasicRefererConfig")
    RoleManager roleManager;
	
	@ResponseBody
	@RequestMapping("/getBpmList")
	public List<Map<String, Object>> getBpmList(String processDefinitionId, Boolean isFilter) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			String userId = person.getId();
			ProcessDefinitionModel processDefinition = repositoryManager.getProcessDefinitionById(tenantId, userId, processDefinitionId);
			// A null or false isFilter passes true to getNodes; only an explicit true passes
			// false. The process definition is fetched separately, only so its key can be compared
			// with freeFlowKey.
			list = processDefinitionManager.getNodes(tenantId, userId, processDefinitionId, !Boolean.TRUE.equals(isFilter));
			String freeFlowKey=Y9Context.getProperty("y9.app.itemAdmin.freeFlowKey");
			// A missing definition or an unset y9.app.itemAdmin.freeFlowKey skips the extra node
			// rather than failing.
			if(processDefinition!=null&&freeFlowKey!=null&&freeFlowKey.equals(processDefinition.getKey())) {
				// 增加自由流程特有的办结节点
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("taskDefKey", "freeFlowEndRole");
				map.put("taskDefName", "办结");
				list.add(map);
			}
		} catch (Exception e) {
			// On any exception the caller gets whatever list was built so far: the fetched nodes,
			// or the empty list.
			e.printStackTrace();
		}
		return list;
	}
	
	@ResponseBody
	@RequestMapping("/getTabMap")
	public Map<String, Object> getTabMap(String itemId, String processDefinitionId, String taskDefKey) {
		Map<String, Object> map = new HashMap<>();
		// The empty fourth argument is passed as-is, and the map comes straight from the service,
		// replacing the one created above.
		map = itemPermissionService.getTabMap(itemId, processDefinitionId, taskDefKey, "");
		return map;
	}
	
	@ResponseBody
	@RequestMapping("/getPerm/list")
	public List<Map<String, Object>> getPerm(String objectGuid) {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		try {
			// Each permission is flattened to a map, with the principal's GUID under the key
			// principalId. An empty result or any exception yields an empty list.
			List<ItemPermission> itemPermissionList = itemPermissionService.findByObjectGuidAndtenantId(objectGuid);
			 if(itemPermissionList.size()>0){
				for(ItemPermission o : itemPermissionList){
	                Map<String,Object> map = new HashMap<>();
	                map.put("id", o.getId());
	                map.put("principalId", o.getPrincipalGuid());
	                map.put("principalName", o.getPrincipalName());
	                map.put("principalType", o.getPrincipalType());
	                map.put("tenantId", o.getTenantId());
	                list.add(map);
	            }
				return list;
			 } 
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return list;
	}
	
	@ResponseBody
	@RequestMapping("save")
	public Map<String, Object> save(@RequestParam(required = false) String id,
    		@RequestParam(required = false) String objectGuid,
    		@RequestParam(required = false) Integer objectType,
    		@RequestParam(required = false) String depts,
    		@RequestParam(required = false) String principalGuid,
    		@RequestParam(required = false) String principalName,
    		@RequestParam(required = false) Integer principalType,
    		@RequestParam(required = false) Integer permission) {
    		Map<String, Object> returnMap = new HashMap<String, Object>();
    		List<ItemPermission> list = new ArrayList<ItemPermission>();
    		// Several principals arrive as parallel ;-separated lists zipped by index. Guids
    		// "g1;g2" with names "A;B" and depts "d1;d2" give two permissions, the first pairing
    		// g1 with A and d1. The names and depts lists need at least as many entries as the
    		// guids, and principalGuid must be present. This runs before the try, so a violation
    		// throws out of the handler instead of returning the failure map.
    		if (principalGuid.contains(";")) {// 多个时用;号隔开
				String[] principalGuids = principalGuid.split(";");
				String[] principalNames = principalName.split(";");
				String[] user_departmentGuids = depts.split(";");// 用户所属部门

				for (int i = 0; i < principalGuids.length; i++) {
					ItemPermission entity =genOne(objectGuid, objectType, permission, principalGuids[i], principalNames[i], principalType, user_departmentGuids[i]);
					list.add(entity);
				}
			} else {
				ItemPermission entity =genOne(objectGuid, objectType, permission, principalGuid, principalName, principalType, depts);
				list.add(entity);
			}
    		// All entities are saved in one call, including existing records that genOne returned
    		// without changing them.
    		try {
    			 itemPermissionService.save(list);
    			 returnMap.put("success",true);
    			 returnMap.put("msg", "保存成功!");
    		 } catch (Exception e) {
    			e.printStackTrace();
    			returnMap.put("success",false);
    			returnMap.put("msg", "保存失败");
    		 }
    		return returnMap;

    }
	
	/**
	 * Derives the department and role from user_departmentGuid. It then returns the stored
	 * permission for this object, principal and department if one exists; otherwise
	 * genItemPermission builds one with an empty ID.
	 */
	private ItemPermission genOne(String  objectGuid,Integer objectType,Integer permission,String principalGuid,String principalName,Integer principalType,String user_departmentGuid){
		String roleId="",roleName="",deptGuid="";
		// For principal types 1 and 4 the value is read as dept:role, so "d1:r9" gives deptGuid d1
		// and roleId r9; without a colon both stay empty. Other types use the whole string as
		// deptGuid. A null principalType fails here on unboxing.
		if(principalType==1||principalType==4){
			if(user_departmentGuid.contains(":")){
				roleId = user_departmentGuid.split(":")[1];
				if(principalType==1){// 为角色时获取RoleName
					// Type 4 keeps roleName empty, and so does a role the manager cannot find.
					Role role=roleManager.getRole(roleId);
					if(role!=null) {
						roleName=role.getName();
					}
				}
				deptGuid=user_departmentGuid.split(":")[0];
			}
		}
		else {
			deptGuid=user_departmentGuid;
		}
		// Looking up first means a repeated save for the same object, principal and department
		// returns the existing record instead of building a second entity.
		ItemPermission entity = itemPermissionService.getPerm(objectGuid,objectType,principalGuid,principalType,deptGuid);
		if(entity==null) {
			entity = itemPermissionService.genItemPermission("",objectGuid,objectType,principalGuid,principalName,principalType,deptGuid,roleId,roleName);
		}
		return entity;
	}
	
	@RequestMapping("/delete")
	@ResponseBody
	public Map<String, Object> delete(@RequestParam String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			itemPermissionService.delete(id);
			map.put("success", true);
			map.put("msg", "删除成功!");
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			// Unlike the other handlers, the failure msg is the exception's own message.
			map.put("msg", e.getMessage());
		}
		return map;
	}
	
	@RequestMapping("workflow/taskList")
	public String workflowTaskList(@RequestParam(required = false) String showFinish,
			@RequestParam(required = false) String procDefKey,
			@RequestParam(required = false) String itemId,
			@RequestParam(required = false) String itemName, 
			Model model) {
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			String userId = person.getId();
			// Uses the latest definition for procDefKey and passes its ID and name to the view.
			// Only the encoding exception is caught, so a failed or null lookup propagates out of
			// the handler.
			ProcessDefinitionModel processDefinition = repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, procDefKey);
			model.addAttribute("procDefKey", procDefKey);
			model.addAttribute("processDefinitionId", processDefinition.getId());
			model.addAttribute("procDefName", processDefinition.getName());
			model.addAttribute("itemId", itemId);
			// itemName arrives URL-encoded and is decoded as UTF-8; a missing value stays null.
			itemName = itemName == null ? null : URLDecoder.decode(itemName, "UTF-8");
			model.addAttribute("itemName", itemName);
			// showFinish is set to true only when the parameter is non-blank; otherwise the
			// attribute is absent.
			if (StringUtils.isNotBlank(showFinish)) {
				model.addAttribute("showFinish", true);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "manager/item/perm/taskList";
	}
	
	@RequestMapping("/workflow/permissionList")
	public String workflowAuthManage(@RequestParam(required = false) String itemId,
			@RequestParam(required = false) String procDefKey,
			@RequestParam(required = false) String processDefinitionId,
			@RequestParam(required = false) String procDefName,
			@RequestParam(required = false) String taskDefKey,
			@RequestParam(required = false) String taskDefName, Model model) {
		try {
			// Both names arrive URL-encoded and are decoded as UTF-8. Both must be present,
			// because only the encoding exception is caught.
			procDefName = URLDecoder.decode(procDefName, "UTF-8");
			taskDefName = URLDecoder.decode(taskDefName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		model.addAttribute("procDefKey", procDefKey);
		model.addAttribute("processDefinitionId", processDefinitionId);
		// The same incoming ID is exposed as both processDefinitionId and
		// latestProcessDefinitionId.
		model.addAttribute("latestProcessDefinitionId", processDefinitionId);
		model.addAttribute("procDefName", procDefName);
		model.addAttribute("taskDefKey", taskDefKey);
		model.addAttribute("taskDefName", taskDefName);

		// Builds the permission target as item:process, for example "i1:p1". A non-blank task key
		// narrows it to that task, as in "i1:p1:t1".
		String objectGuid = itemId + ":" + processDefinitionId;
		if (StringUtils.isNotBlank(taskDefKey)) {
			objectGuid += ":" + taskDefKey;
		}
		model.addAttribute("objectGuid", objectGuid);
		return "manager/item/perm/permissionList";
	}
	
}
