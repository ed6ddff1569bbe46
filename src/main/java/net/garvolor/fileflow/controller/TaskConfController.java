/*
 * Spring MVC controller under /taskConf that shows, saves, deletes, copies and looks up per-task
 * configuration records (TaskConf) for workflow process definitions. Process definitions and their
 * nodes are read over two Motan RPC referers, always passing the tenant id and the current
 * person's id from the thread-local holder. Records are stored and queried through
 * TaskConfService. The page from show supplies the definition context, and the JSON endpoints act
 * on records keyed by processDefinitionId and taskDefKey. Save, delete, copy and
 * getMultiinstanceType catch exceptions and report a success flag in a map instead of throwing.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.TaskConf;
import net.garvolor.fileflow.service.TaskConfService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/taskConf")
public class TaskConfController {
	@Autowired
	private TaskConfService taskConfService;
	
	/**
	 * RPC client for definition lookups by key or by id, configured from the shared basic referer
	 * config.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	RepositoryManager repositoryManager;
	
	/**
	 * RPC client for the node list and node type of a process definition.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	ProcessDefinitionManager processDefinitionManager;

	@RequestMapping("/show")
	public String taskConfShow(@RequestParam(required = false) String procDefKey, @RequestParam(required = false) String itemId, @RequestParam(required = false) String itemName, Model model) {
		// Only UnsupportedEncodingException is caught here, so RPC or lookup failures propagate
		// out of the handler.
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			String userId = person.getId();
			// Resolves the latest deployed definition for the key, so the page gets that version's
			// id and name rather than an older one.
			ProcessDefinitionModel processDefinition = repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, procDefKey);
			model.addAttribute("procDefKey", procDefKey);
			model.addAttribute("processDefinitionId", processDefinition.getId());
			model.addAttribute("procDefName", processDefinition.getName());
			model.addAttribute("itemId", itemId);
			// itemName arrives URL-encoded and is decoded as UTF-8; a missing parameter stays
			// null.
			itemName = itemName == null ? null : URLDecoder.decode(itemName,"UTF-8");
			model.addAttribute("itemName", itemName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The view name is returned even after a caught encoding error, with whatever attributes
		// were added before it.
		return "config/workflow/taskConf";
	}

	@RequestMapping(value = "/save" , method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> save(TaskConf entity) {
		// A blank id (null, empty or whitespace) gets a new GUID, so this one endpoint both
		// creates and updates; a non-blank id is kept as sent.
		if (StringUtils.isBlank(entity.getId())) {
			entity.setId(Y9Guid.genGuid());
		}
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			taskConfService.save(entity);
			map.put("success", true);
			map.put("msg", "保存成功!");
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			// The raw exception message is sent back to the client as msg.
			map.put("msg", e.getMessage());
		}
		return map;
	}

	@RequestMapping(value = "/delete" , method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> delete(@RequestParam String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			taskConfService.delete(id);
			map.put("success", true);
			map.put("msg", "删除成功!");
		} catch (Exception e) {
			map.put("success", false);
			map.put("msg", "删除失败");
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/findOne" , method = RequestMethod.GET)
	@ResponseBody
	public TaskConf findOne(@RequestParam String id) {
		return taskConfService.findOne(id);
	}

	@RequestMapping(value = "/getMultiinstanceType", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> getMultiinstanceType(@RequestParam String processDefinitionId, @RequestParam String taskDefKey) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			String userId = person.getId();
			// The node type returned by the RPC is passed to the client unchanged as
			// multiinstanceType; on failure the map has only success false and no msg.
			String multiinstanceType = processDefinitionManager.getNodeType(tenantId, userId, processDefinitionId, taskDefKey);
			map.put("success", true);
			map.put("multiinstanceType", multiinstanceType);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
		}
		return map;
	}

	@RequestMapping(value = "/copy" , method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> copy(@RequestParam String ids, @RequestParam String processDefinitionId,Model model) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// ids is comma-separated, so "a,b" loads two records; each then gets a new GUID and
			// the target processDefinitionId before the whole list is saved in one call.
			List<TaskConf> list = taskConfService.findAll(Y9Util.StringToList(ids, ","));
			for(int i=0;i<list.size();i++){
				TaskConf entity=list.get(i);
				entity.setId(Y9Guid.genGuid());
				entity.setProcessDefinitionId(processDefinitionId);
				list.set(i, entity);
			}
			taskConfService.save(list);
			
			map.put("success", true);
			map.put("msg", "复制成功");
			return map;

		} catch (Exception e) {
			map.put("success", false);
			map.put("msg", "复制失败");
			e.printStackTrace();
		}
		return map;
	}

	@RequestMapping(value = "/getSponserStatus" , method = RequestMethod.GET)
	@ResponseBody
	public boolean getSponserStatus(@RequestParam String processDefinitionId, @RequestParam String taskDefKey) {
		return taskConfService.getSponserStatus(processDefinitionId, taskDefKey);
	}

	@SuppressWarnings("unused")
	@ResponseBody
	@RequestMapping("/getBpmList")
	public List<Map<String, Object>> getBpmList(String processDefinitionId, Boolean isFilter) {
		List<Map<String, Object>> listTemp = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			String userId = person.getId();
			// 1.根据processDefinitionId获取相对应的流程定义
			ProcessDefinitionModel processDefinition = repositoryManager.getProcessDefinitionById(tenantId, userId, processDefinitionId);
			// 2.获取运行节点
			listTemp = processDefinitionManager.getNodes(tenantId, userId, processDefinitionId, !isFilter);
			// When the definition's key equals this configured key, a synthetic node
			// freeFlowEndRole is appended so it can be configured like a real task.
			String freeFlowKey = Y9Context.getProperty("y9.app.itemAdmin.freeFlowKey");
			if (processDefinition != null && freeFlowKey.equals(processDefinition.getKey())) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("taskDefKey", "freeFlowEndRole");
				map.put("taskDefName", "办结");
				listTemp.add(map);
			}
			// 3.获取已设置的运行节点
			for (int i = 0; i < listTemp.size(); i++) {
				// Nodes with an empty taskDefKey are dropped; each kept node gets both taskOpt and
				// id from the same findId lookup for its definition and task key.
				if (!"".equals(listTemp.get(i).get("taskDefKey"))) {
					listTemp.get(i).put("taskOpt", taskConfService.findId(processDefinitionId, (String) listTemp.get(i).get("taskDefKey")));
					listTemp.get(i).put("id", taskConfService.findId(processDefinitionId, (String) listTemp.get(i).get("taskDefKey")));
					list.add(listTemp.get(i));
				}
			}
			// On an exception, the list built up to that point is returned, which may be empty or
			// partial.
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

}
