/*
 * Lists opinion-frame bindings for an item, either narrowed by task definition key or for the
 * whole item. Both handlers set only the tenant from the header, fetch OpinionFrameTaskRoleBind
 * entities from the service, and copy nine fields one by one into OpinionFrameTaskRoleBindModel
 * objects. They render the resulting list as JSON, so no match yields []. itemId, and taskDefKey
 * where used, are required request parameters, so Spring rejects a request missing them before the
 * handler runs.
 */
package net.garvolor.fileflow.controller.rest;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import net.garvolor.fileflow.entity.OpinionFrameTaskRoleBind;
import net.garvolor.fileflow.service.OpinionFrameTaskRoleBindService;
import net.garvolor.model.itemAdmin.OpinionFrameTaskRoleBindModel;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Util;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/services/rest/opinionFrame")
public class OpinionFrameRestController {
	/**
	 * Injected by bean name rather than by type.
	 */
	@Resource(name = "opinionFrameTaskRoleBindService")
	private OpinionFrameTaskRoleBindService opinionFrameTaskRoleBindService;
	/**
	 * 根据事项ID和环节Key获取意见框绑定信息
	 * 
	 * @param itemId      流程系统的事项ID
	 * @param taskDefKey  环节key
	 */
	@GetMapping(value = "/findByItemIdAndTaskDefKey")
	public void findByItemIdAndTaskDefKey(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId, @RequestParam String itemId, @RequestParam String taskDefKey, HttpServletResponse response) {
		// Only the tenant is stored; neither handler looks up the person.
		Y9ThreadLocalHolder.setTenantId(tenantId);
		
		// Narrows the bindings to one item and one task definition key.
		List<OpinionFrameTaskRoleBind> list=opinionFrameTaskRoleBindService.findByItemIdAndTaskDefKey(itemId, taskDefKey);
		List<OpinionFrameTaskRoleBindModel>  modelList=new ArrayList<>();
		
		// The entity is copied into a separate model rather than serialized itself, and the list
		// keeps the service's order.
		for(OpinionFrameTaskRoleBind o:list) {
			OpinionFrameTaskRoleBindModel model=new OpinionFrameTaskRoleBindModel();
			model.setCreateDate(o.getCreateDate());
			model.setId(o.getId());
			model.setItemId(o.getItemId());
			model.setModifyDate(o.getModifyDate());
			model.setOpinionFrameMark(o.getOpinionFrameMark());
			model.setOpinionFrameName(o.getOpinionFrameName());
			model.setRoleId(o.getRoleId());
			model.setTaskDefKey(o.getTaskDefKey());
			model.setTaskDefName(o.getTaskDefName());
			modelList.add(model);
		}
		
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(modelList));
	}  
	/**
	 * 根据事项ID获取意见框绑定信息
	 * 
	 * @param itemId      流程系统的事项ID
	 */
	@GetMapping(value = "/findByItemId")
	public void findByItemId(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId, @RequestParam String itemId, HttpServletResponse response) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
		
		// Returns all bindings of the item across all of its task keys.
		List<OpinionFrameTaskRoleBind> list=opinionFrameTaskRoleBindService.findByItemId(itemId);
		List<OpinionFrameTaskRoleBindModel>  modelList=new ArrayList<>();
		
		// Same nine-field copy as findByItemIdAndTaskDefKey; a field added to the model must be
		// copied in both loops.
		for(OpinionFrameTaskRoleBind o:list) {
			OpinionFrameTaskRoleBindModel model=new OpinionFrameTaskRoleBindModel();
			model.setCreateDate(o.getCreateDate());
			model.setId(o.getId());
			model.setItemId(o.getItemId());
			model.setModifyDate(o.getModifyDate());
			model.setOpinionFrameMark(o.getOpinionFrameMark());
			model.setOpinionFrameName(o.getOpinionFrameName());
			model.setRoleId(o.getRoleId());
			model.setTaskDefKey(o.getTaskDefKey());
			model.setTaskDefName(o.getTaskDefName());
			modelList.add(model);
		}
		
		// An item with no bindings renders as an empty JSON array.
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(modelList));
	}    
}
