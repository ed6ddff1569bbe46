/*
 * Serves the admin pages that bind print forms to an approval item under one process definition.
 * The list page turns the item's workflow key into the latest process definition id. That item id
 * and definition id then travel with every later request: getList shows what is bound,
 * getEformList offers form templates from the tenant database that are not yet bound, and save,
 * delete and copyEformBind pass changes to ItemPrintFormBindService. The JSON endpoints return
 * maps shaped as rows, currpage, totalpages and total for a paged grid.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ItemPrintFormBind;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.service.ItemPrintFormBindService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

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
@RequestMapping("/itemPrintFormBind")
public class ItemPrintFormBindController {

	@Autowired
	private ItemPrintFormBindService itemPrintFormBindService;
	@Resource(name = "spmApproveItemService")
	private SpmApproveItemService spmApproveItemService;
	/**
	 * Remote process repository reached through Motan, used here only to find the latest process
	 * definition for a key.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	RepositoryManager repositoryManager;
	/**
	 * Reads the form template tables directly through the tenant's flowable datasource.
	 */
	@Resource(name = "jdbcTemplate4FlowableTenant")
	private JdbcTemplate jdbcTemplate;

	@RequestMapping(value = "/list", method = RequestMethod.GET)
	public String list(@RequestParam String itemId, Model model) {
		// Expects itemId to name an existing item, since its workflow key is read straight away.
		SpmApproveItem item = spmApproveItemService.findById(itemId);
		// 事项对应流程key
		String processDefinitionKey = item.getWorkflowGuid();
		// Definitions are looked up per tenant, so the tenant id is taken from the current
		// thread's context before the remote call.
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		// 通过key获取最新的流程定义
		ProcessDefinitionModel processDefinition = repositoryManager.getLatestProcessDefinitionByKey(tenantId, processDefinitionKey);
		// Only the latest deployed version is used, so bindings made from this page attach to that
		// version's id rather than to the key.
		String processDefinitionId = processDefinition.getId();
		model.addAttribute("itemId", itemId);
		model.addAttribute("processDefinitionId", processDefinitionId);
		return "manager/item/form/printBind/printFormBindlist";
	}

	/**
	 * 获取已绑定打印表单列表
	 * @param itemId
	 * @param processDefinitionId
	 * @param page
	 * @param rows
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/getList")
	public Map<String, Object> getList(@RequestParam String itemId, @RequestParam String processDefinitionId, int page, int rows) {
		Map<String, Object> map = new HashMap<>();
		// The whole bound list, with form names filled in by the service, goes back in one
		// response; page is only echoed back and no slicing is done here.
		List<ItemPrintFormBind> list = itemPrintFormBindService.findByItemIdAndProcessDefinitionIdContainFormName(itemId, processDefinitionId);
		map.put("rows", list);
		map.put("currpage", page);
		// Ceiling division for the page count: 23 bindings with rows 10 gives (23 + 9) / 10 = 3;
		// rows is expected to be greater than zero.
		map.put("totalpages", (list.size() + rows - 1) / rows);
		map.put("total", list.size());
		return map;
	}

	/**
	 * 绑定表单
	 * @param itemId
	 * @param processDefinitionId
	 * @param formId
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/save")
	public Map<String, Object> save(@RequestParam String itemId, @RequestParam String processDefinitionId, @RequestParam String formId) {
		// The service builds the response map, so the success flag and message come from there.
		return itemPrintFormBindService.save(itemId, processDefinitionId, formId);
	}

	/**
	 * 显示绑定打印表单首页
	 * @param itemId
	 * @param processDefinitionId
	 * @param model
	 * @return
	 */
	@RequestMapping("/bind/eformList")
	public String eformList(@RequestParam String itemId, @RequestParam String processDefinitionId, Model model) {
		model.addAttribute("itemId", itemId);
		model.addAttribute("processDefinitionId", processDefinitionId);
		return "manager/item/form/printBind/eformList";
	}

	/**
	 * 获取绑定表单列表
	 * @param itemId
	 * @param processDefinitionId
	 * @param formName
	 * @param page
	 * @param rows
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/bind/getEformList")
	public Map<String, Object> getEformList(String itemId, String processDefinitionId, String formName, int page, int rows) {
		Map<String, Object> ret_map = new HashMap<>();
		List<Map<String, Object>> list = new ArrayList<>();
		List<Map<String, Object>> listmap = new ArrayList<>();

		// A blank or null name becomes empty, so the LIKE pattern below becomes %%, which matches
		// every template name.
		if (StringUtils.isBlank(formName)) {
			formName = "";
		}
		SpmApproveItem item = spmApproveItemService.findById(itemId);
		String sql = "";
		Object[] args;
		// When the item has a system name, templates are limited by a subquery to classes whose
		// appId equals it; otherwise all templates are searched.
		if(StringUtils.isNotBlank(item.getSystemName())){
            String sql1 = "select r.Id from templateClassDefine_sys r where r.appId = ?";
            sql = "select * from templatedefine_sys t where t.TEMPLATENAME like ? and t.Class_Id in ("+sql1+") order by t.TEMP_ID";
            args = new Object[] {"%" + formName + "%", item.getSystemName()};
        }else{
            sql = "select * from templatedefine_sys t where t.TEMPLATENAME like ? order by t.TEMP_ID";
            args = new Object[] {"%" + formName + "%"};
        }
		// Values go in as bind parameters, with the name wrapped in % for a substring match.
		list = jdbcTemplate.queryForList(sql, args);
		List<ItemPrintFormBind> bindList = itemPrintFormBindService.findByItemIdAndProcessDefinitionId(itemId, processDefinitionId);
		for (Map<String, Object> map : list) {
			Map<String, Object> map1 = new HashMap<>();
			boolean isbind = false;
			// Column keys are read as Temp_Id and TemplateName, and each row needs a non-null
			// Temp_Id for toString to succeed.
			String temp_Id = map.get("Temp_Id").toString();
			for (ItemPrintFormBind bind : bindList) {
				// Linear scan of the bindings already made for this item and definition; a
				// template whose id equals any bound form id is left out, so only unbound
				// templates are offered.
				if (bind.getFormId().equals(temp_Id)) {
					isbind = true;
					break;
				}
			}
			if (!isbind) {
				map1.put("TemplateName", map.get("TemplateName"));
				map1.put("Temp_Id", temp_Id);
				listmap.add(map1);
			}
		}
		ret_map.put("rows", listmap);
		ret_map.put("currpage", page);
		// The page count and total come from every matching template, counted before the bound
		// ones are filtered out.
		ret_map.put("totalpages", (list.size() + rows - 1) / rows);
		ret_map.put("total", list.size());
		return ret_map;
	}

	/**
	 * 删除绑定表单
	 * @param id
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/delete")
	public Map<String, Object> delete(@RequestParam String id) {
		return itemPrintFormBindService.delete(id);
	}
	/**
	 * 复制绑定表单
	 * @param itemId
	 * @param processDefinitionId
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/copyEformBind")
	public Map<String, Object> copyEformBind(@RequestParam String itemId,@RequestParam String processDefinitionId){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", false);
		map.put("msg", "复制失败!");
		try {
			// Success is reported only when the service returns without throwing; any exception
			// leaves the preset failure message in place.
			itemPrintFormBindService.copyEformBind(itemId,processDefinitionId);
			map.put("success", true);
			map.put("msg", "复制成功!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
