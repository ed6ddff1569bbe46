/*
 * Serves the admin pages and JSON endpoints that attach electronic forms to the steps of a process
 * definition for an item. config, list and eformList only decode URL-encoded names where needed
 * and copy request values into the model for a view. getBpmList takes the step nodes from the
 * process-definition RPC and adds to each node the joined names of its bound forms. getEformList
 * queries the template tables over JDBC and drops templates already bound to the step. Save,
 * delete and copy go to EformItemBindService, and the handlers that call the RPC services take the
 * tenant and user from Y9LoginPersonHolder.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.EformItemBind;
import net.garvolor.fileflow.service.EformItemBindService;
import net.garvolor.fileflow.service.EformService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.ItemModel;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.itemAdmin.ItemManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/eform/item")
public class EformItemBindController {

	@Autowired
	private EformItemBindService eformItemBindService;
	/**
	 * Named tenant JdbcTemplate; getEformList is its only user and queries the template tables
	 * with it directly.
	 */
	@Resource(name = "jdbcTemplate4FlowableTenant")
	private JdbcTemplate jdbcTemplate;

	/**
	 * Motan RPC references built from the shared basic referer config; repositoryManager resolves
	 * process definitions by key or by id.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	RepositoryManager repositoryManager;
	
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	ItemManager itemManager;
	
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	ProcessDefinitionManager processDefinitionManager;

	@Resource(name = "eformService")
	private EformService eformService;

	/**
	 * Any failure is printed and the config view is still returned, carrying whatever attributes
	 * were set before the failure. showNext is added only when it is non-blank, so otherwise the
	 * view sees no such attribute.
	 */
	@RequestMapping("/config")
	public String config(@RequestParam(required = false) String showNext, String processDefineKey, String itemId,
			String itemName, Model model) {
		try {
			Person person = Y9LoginPersonHolder.getPerson();
			String tenantId = Y9LoginPersonHolder.getTenantId();
			String userId = person.getId();
			ProcessDefinitionModel processDefinition = repositoryManager.getLatestProcessDefinitionByKey(tenantId,
					userId, processDefineKey);
			// itemName arrives URL-encoded and is decoded as UTF-8; a missing itemName fails here
			// and skips all model attributes below.
			itemName = URLDecoder.decode(itemName, "UTF-8");
			if (StringUtils.isNotBlank(showNext)) {
				model.addAttribute("showNext", true);
			}
			model.addAttribute("itemId", itemId);
			model.addAttribute("itemName", itemName);
			// When no latest definition exists for the key, procDefId becomes an empty string
			// rather than null.
			model.addAttribute("procDefId", processDefinition == null ? "" : processDefinition.getId());
			model.addAttribute("procDefKey", processDefineKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "manager/item/form/config";
	}

	/**
	 * 根据流程定义id获取环节列表
	 *
	 * @param processDefinitionId
	 * @param itemId
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/getBpmList")
	public List<Map<String, Object>> getBpmList(String processDefinitionId,
			@RequestParam(required = false) String itemId) {
		// An empty list is the fallback when the RPC fails. If a failure happens inside the loop,
		// the node list is returned partly annotated, because list has already been reassigned.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			Person person = Y9LoginPersonHolder.getPerson();
			String tenantId = Y9LoginPersonHolder.getTenantId();
			String userId = person.getId();
			// If no definition is found, processDefinition.getId() throws on the first node, and
			// the nodes are returned without any eformNames.
			ProcessDefinitionModel processDefinition = repositoryManager.getProcessDefinitionById(tenantId, userId,
					processDefinitionId);
			list = processDefinitionManager.getNodes(tenantId, userId, processDefinitionId, false);
			List<EformItemBind> eibList = new ArrayList<EformItemBind>();
			for (Map<String, Object> map : list) {
				String eformNames = "";
				// Each node costs one service lookup of its bindings by item, definition id and
				// the node's taskDefKey.
				eibList = eformItemBindService.findByItemIdAndProcDefIdAndTaskDefKey4Own(itemId,
						processDefinition.getId(), (String) map.get("taskDefKey"));
				for (EformItemBind eib : eibList) {
					String alias = eib.getAlias();
					// The binding's alias is preferred; when it is empty, the form name comes from
					// eformService.
					if (StringUtils.isEmpty(alias)) {
						alias = this.eformService.getName(eib.getFormId());
					}
					// Names are joined with "、", so aliases A and B give "A、B". If the first name
					// is empty, the string stays empty and the next name takes the first slot.
					if (StringUtils.isEmpty(eformNames)) {
						eformNames = alias;
					} else {
						eformNames = eformNames + "、" + alias;
					}
				}
				map.put("eformNames", eformNames);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 显示某个节点下绑定文件列表
	 *
	 * @param procDefKey
	 * @param procDefId
	 * @param taskDefKey
	 * @param taskDefName
	 * @param itemId
	 * @param itemName
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/bind/list", method = RequestMethod.GET)
	public String list(String procDefKey, String procDefId, String taskDefKey, String taskDefName, String itemId,
			String itemName, Model model) {
		try {
			// Only UnsupportedEncodingException is caught, so any other decoding failure leaves
			// this handler.
			itemName = URLDecoder.decode(itemName, "UTF-8");
			taskDefName = URLDecoder.decode(taskDefName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		model.addAttribute("procDefKey", procDefKey);
		model.addAttribute("procDefId", procDefId);
		model.addAttribute("taskDefKey", taskDefKey);
		model.addAttribute("taskDefName", taskDefName);
		model.addAttribute("itemId", itemId);
		model.addAttribute("itemName", itemName);
		return "manager/item/form/bind/list";
	}

	/**
	 * 根据 事项ID 和 流程环节已绑定的表单列表 . 环节Key
	 *
	 * @param itemId
	 * @param procDefId
	 * @param taskDefKey
	 * @return List<EformItemBind>
	 */
	@ResponseBody
	@RequestMapping("/bind/getEformItemList")
	public List<EformItemBind> getEformItemList(String itemId, String procDefId, String taskDefKey) {
		// The bindings are returned as JSON exactly as the service gives them.
		List<EformItemBind> eformItemList = this.eformItemBindService
				.findByItemIdAndProcDefIdAndTaskDefKey4Own(itemId, procDefId, taskDefKey);
		return eformItemList;
	}

	/**
	 * 打开表单项填写环节：表单绑定设置窗口
	 *
	 * @param id          主键id
	 * @param itemId      事项ID
	 * @param itemName    事项名称
	 * @param procDefId   流程定义ID
	 * @param taskDefKey  流程环节ID
	 * @param taskDefName 流程环节名称
	 * @param model      参数保存到前端的模型
	 * @return
	 */
	@RequestMapping("/bind/eFormItem")
	public String eFormItem(String id, String itemId, String itemName, String procDefId, String taskDefKey,
			String taskDefName, Model model) {
		// With an id, the stored binding is loaded. Without one, a new binding with a fresh GUID
		// is built but not saved here. On both paths the display names come from the request and
		// the process definition. If findOne returns null, the exception is caught and the view
		// renders without eformItem.
		EformItemBind eformItemBind = null;
		try {
			Person person = Y9LoginPersonHolder.getPerson();
			String tenantId = Y9LoginPersonHolder.getTenantId();
			String userId = person.getId();
			itemName = URLDecoder.decode(itemName, "UTF-8");
			taskDefName = URLDecoder.decode(taskDefName, "UTF-8");
			if (StringUtils.isNotBlank(id)) {
				eformItemBind = this.eformItemBindService.findOne(id);
			} else {
				id = Y9Guid.genGuid();
				eformItemBind = new EformItemBind();
				eformItemBind.setId(id);
				eformItemBind.setItemId(itemId);
				eformItemBind.setProcessDefinitionId(procDefId);
				eformItemBind.setTaskDefKey(taskDefKey);
			}
			eformItemBind.setItemName(itemName);
			eformItemBind.setTaskDefName(taskDefName);
			ProcessDefinitionModel processDefinition = this.repositoryManager.getProcessDefinitionById(tenantId, userId, procDefId);
			eformItemBind.setProcDefName(processDefinition.getName());
			model.addAttribute("eformItem", eformItemBind);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "manager/item/form/bind/eformItem";
	}

	/**
	 * 表单列表（弹出窗口）
	 *
	 * @param itemId
	 * @param processDefinitionId
	 * @param taskDefKey
	 * @param model
	 * @return
	 */
	@RequestMapping("/bind/eformList")
	public String eformList(String itemId, String processDefinitionId, String taskDefKey, Model model) {
		model.addAttribute("itemId", itemId);
		model.addAttribute("processDefinitionId", processDefinitionId);
		model.addAttribute("taskDefKey", taskDefKey);
		return "manager/item/form/bind/eformList";
	}

	/**
	 * 根据事项id检索应用表单
	 * itemId
	 */
	@ResponseBody
	@RequestMapping("/bind/getEformList")
	public Map<String, Object> getEformList(String itemId, String processDefinitionId, String taskDefKey,
			String formName) {
		// The response has the shape {"rows": [...]}, where each row holds the TemplateName and
		// Temp_Id of a template not yet bound to this item, definition and step.
		Map<String, Object> ret_map = new HashMap<>();// 返回的map
		List<Map<String, Object>> list = new ArrayList<>();
		List<Map<String, Object>> listmap = new ArrayList<>();
		// A blank formName becomes "", so the pattern is "%%" and every non-null template name
		// matches. "report" would become "%report%".
		if (StringUtils.isBlank(formName)) { // 表单名称为空时匹配全部表单
			formName = "";
		}
		String tenantId = Y9LoginPersonHolder.getTenantId();
		String userId = Y9LoginPersonHolder.getPerson().getId();
		ItemModel item = this.itemManager.getByItemId(tenantId, userId, itemId);
		String sql = "";
		Object[] args;
		// When the item has a systemName, the subquery limits templates to classes whose appId
		// equals it. Otherwise all templates are searched. Both values are bound as parameters,
		// and results are ordered by TEMP_ID.
		if (StringUtils.isNotBlank(item.getSystemName())) {
			String sql1 = "select r.Id from templateClassDefine_sys r where r.appId = ?";
			sql = "select * from templatedefine_sys t where t.TEMPLATENAME like ?"
					+ " and t.Class_Id in (" + sql1 + ")" + " order by t.TEMP_ID";
			args = new Object[] {"%" + formName + "%", item.getSystemName()};
		} else {
			sql = "select * from templatedefine_sys t where t.TEMPLATENAME like ?"
					+ " order by t.TEMP_ID";
			args = new Object[] {"%" + formName + "%"};
		}
		list = this.jdbcTemplate.queryForList(sql, args);
		List<EformItemBind> bindList = this.eformItemBindService
				.findByItemIdAndProcDefIdAndTaskDefKey4Own(itemId, processDefinitionId, taskDefKey);
		for (Map<String, Object> map : list) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			boolean isbind = false;
			// queryForList yields Spring's case-insensitive column maps, so "Temp_Id" reads the
			// TEMP_ID column; a null id throws here.
			String temp_Id = map.get("Temp_Id").toString();
			// Linear scan over the bindings, so the cost is templates times bindings.
			for (EformItemBind bind : bindList) {
				if (bind.getFormId().equals(temp_Id)) {
					isbind = true;
					break;
				}
			}
			// Only templates that are not yet bound are returned, so the picker cannot offer the
			// same form twice for one step.
			if (!isbind) {
				map1.put("TemplateName", map.get("TemplateName"));
				map1.put("Temp_Id", temp_Id);
				listmap.add(map1);
			}
		}
		ret_map.put("rows", listmap);
		return ret_map;
	}

	/**
	 * 保存表单单项设置
	 *
	 * @param eformItem
	 * @return Map<String,Object>
	 */
	@RequestMapping("/bind/save")
	@ResponseBody
	public Map<String, Object> save(EformItemBind eformItem) {
		// The service's result map goes to the client unchanged.
		Map<String, Object> map = this.eformItemBindService.save(eformItem);
		return map;
	}

	/**
	 * 删除表单单项设置
	 *
	 * @param id
	 * @return Map<String,Object>
	 */
	@RequestMapping("/bind/delete")
	@ResponseBody
	public Map<String, Object> delete(String id) {
		// The result map from the service delete is passed straight through.
		Map<String, Object> map = this.eformItemBindService.delete(id);
		return map;
	}

	@ResponseBody
	@RequestMapping("/copyEform")
	public Map<String, Object> copyEform(@RequestParam String itemId) {
		// The response starts as failure and switches to success only if copyEform returns without
		// throwing; the exception is printed, not returned.
		Map<String, Object> map = new HashMap<>();
		map.put("success", false);
		map.put("msg", "复制失败!");
		try {
			this.eformItemBindService.copyEform(itemId);
			map.put("success", true);
			map.put("msg", "复制成功!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}
