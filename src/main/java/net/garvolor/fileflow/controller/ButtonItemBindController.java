/*
 * Configures which buttons an item shows for a process definition key and task definition key,
 * using ButtonItemBind records handled by ButtonItemBindService. The config page resolves the
 * latest process definition for the key. show, newOrModify and the ordering page all read the same
 * bindings through findList, using item, button type, process key and task key. newOrModify offers
 * only buttons not yet bound, drawing on common buttons when buttonType is 1 and send buttons
 * otherwise. bindButton, removeButtonItemBinds, saveOrder and saveRole then change the stored
 * bindings.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ButtonItemBind;
import net.garvolor.fileflow.entity.CommonButton;
import net.garvolor.fileflow.entity.SendButton;
import net.garvolor.fileflow.service.ButtonItemBindService;
import net.garvolor.fileflow.service.CommonButtonService;
import net.garvolor.fileflow.service.SendButtonService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/buttonItemBind")
public class ButtonItemBindController {

	@Resource(name = "buttonItemBindService")
	private ButtonItemBindService buttonItemBindService;

	@Resource(name = "commonButtonService")
	private CommonButtonService commonButtonService;

	@Resource(name = "sendButtonService")
	private SendButtonService sendButtonService;
	
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	RepositoryManager repositoryManager;

	/**
	 * 绑定机构，数据字典或流程版本页面-配置
	 * 
	 * @param processDefineKey
	 * @param itemId
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/config")
	public String config(String processDefineKey, String itemId, Model model) {
		// Any exception is printed and rethrown, so the config view is not returned without its
		// attributes.
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			String userId = person.getId();
			// The latest definition is looked up for the current tenant and user.
			ProcessDefinitionModel processDefinition =  repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, processDefineKey);
			model.addAttribute("itemId", itemId);
			// When no definition exists for the key, procDefId is sent as an empty string rather
			// than left off the model.
			model.addAttribute("procDefId", processDefinition == null ? "" : processDefinition.getId());
			model.addAttribute("procDefKey", processDefineKey);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return "/buttonItemBind/config";
	}

	/**
	 * 绑定数据字典和流程版本页面-按钮
	 * 
	 * 
	 * @param itemId
	 * @param buttonType
	 *            普通按钮、发起按钮
	 * @param procDefKey
	 * @param taskDefKey
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/show")
	public String show(String itemId, Integer buttonType, String procDefKey, String taskDefKey, Model model) {
		List<ButtonItemBind> bibList = buttonItemBindService.findList(itemId, buttonType, procDefKey, taskDefKey);
		model.addAttribute("buttonItemBindList", bibList);
		model.addAttribute("buttonType", buttonType);
		model.addAttribute("itemId", itemId);
		model.addAttribute("procDefKey", procDefKey);
		model.addAttribute("taskDefKey", taskDefKey);
		return "/buttonItemBind/list";
	}

	/**
	 * 绑定数据字典和流程版本页面-绑定按钮
	 * 
	 * @param itemId
	 * @param buttonType
	 *            普通按钮、发起按钮
	 * @param procDefKey
	 * @param taskDefKey
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/newOrModify")
	public String newOrModify(String itemId, Integer buttonType, String procDefKey, String taskDefKey, Model model) {
		List<ButtonItemBind> buttonItemBindList = buttonItemBindService.findList(itemId, buttonType, procDefKey,
				taskDefKey);
		// buttonType must be present: comparing it with 1 unboxes the Integer, and every value
		// other than 1 selects send buttons.
		if (1 == buttonType) {
			List<CommonButton> cbList = commonButtonService.findAll();
			List<CommonButton> cbListTemp = new ArrayList<CommonButton>();
			// Drops each button whose ID equals the buttonId of some existing binding. For
			// example, with buttons A, B and C and one binding on B, only A and C are offered.
			// With no bindings, the findAll list is used as is.
			if (!buttonItemBindList.isEmpty()) {
				for (CommonButton cb : cbList) {
					Boolean isBind = false;
					for (ButtonItemBind bib : buttonItemBindList) {
						if (bib.getButtonId().equals(cb.getId())) {
							isBind = true;
						}
					}
					if (!isBind) {
						cbListTemp.add(cb);
					}
				}
			} else {
				cbListTemp = cbList;
			}
			model.addAttribute("buttonList", cbListTemp);
		} else {
			List<SendButton> sbList = sendButtonService.findAll();
			List<SendButton> sbListTemp = new ArrayList<SendButton>();
			if (!buttonItemBindList.isEmpty()) {
				for (SendButton sb : sbList) {
					Boolean isBind = false;
					for (ButtonItemBind bib : buttonItemBindList) {
						if (bib.getButtonId().equals(sb.getId())) {
							isBind = true;
						}
					}
					if (!isBind) {
						sbListTemp.add(sb);
					}
				}
			} else {
				sbListTemp = sbList;
			}
			model.addAttribute("buttonList", sbListTemp);
		}
		model.addAttribute("itemId", itemId);
		model.addAttribute("buttonType", buttonType);
		return "/buttonItemBind/newOrModify";
	}

	/**
	 * 绑定按钮
	 * 
	 * @param itemId
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/bindButton")
	public Map<String, Object> bindButton(String buttonId, String itemId, String procDefKey, Integer buttonType,
			String taskDefKey) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The response starts as a failure and is overwritten only after bindButton returns. An
		// exception therefore leaves success false and swaps in a different msg.
		map.put("success", false);
		map.put("msg", "绑定失败");
		try {
			ButtonItemBind bib = buttonItemBindService.bindButton(itemId, buttonId, procDefKey, taskDefKey, buttonType);
			map.put("success", true);
			map.put("msg", "绑定成功");
			map.put("buttonItemBind", bib);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "绑定异常");
		}
		return map;
	}

	/**
	 * 删除绑定按钮
	 * 
	 * @param buttonItemBindIds
	 */
	@RequestMapping(value = "/removeButtonItemBinds")
	public void removeButtonItemBinds(String[] buttonItemBindIds) {
		buttonItemBindService.removeButtonItemBinds(buttonItemBindIds);
	}

	/**
	 * 按钮排序-页面
	 * 
	 * @param itemId
	 * @param buttonType
	 * @param procDefKey
	 * @param taskDefKey
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/orderButtonItemBind")
	public String orderTabItemBind(String itemId, Integer buttonType, String procDefKey, String taskDefKey,
			Model model) {
		List<ButtonItemBind> list = buttonItemBindService.findList(itemId, buttonType, procDefKey, taskDefKey);
		model.addAttribute("buttonItemBindList", list);
		return "/buttonItemBind/orderButtonItemBind";
	}

	/**
	 * 按钮排序-保存
	 * 
	 * @param idAndTabIndexs
	 */
	@RequestMapping(value = "/saveOrder")
	public void saveOrder(String[] idAndTabIndexs) {
		// Each idAndTabIndexs entry is passed to the service as received, with no parsing or
		// validation here.
		buttonItemBindService.saveOrder(idAndTabIndexs);
	}

	/**
	 * 授权页面
	 * 
	 * @param id
	 * @return
	 */
	@RequestMapping(value = "/bindRole")
	public String grantRole(String id, Model model) {
		// The binding is passed to the page as found, including its current roleName.
		ButtonItemBind buttonItemBind = buttonItemBindService.findOne(id);
		model.addAttribute("buttonItemBind", buttonItemBind);
		return "/buttonItemBind/bindRole";
	}

	/**
	 * 授权
	 * 
	 * @param id
	 * @param roleName
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/saveRole")
	public Map<String, Object> saveRole(String id, String roleName) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", false);
		map.put("msg", "授权失败");
		try {
			// A blank id leaves the initial failure response untouched. Otherwise the binding is
			// loaded, roleName is set exactly as given with no check, and the entity returned by
			// saveRole is sent back.
			if (StringUtils.isNotBlank(id)) {
				ButtonItemBind bib = buttonItemBindService.findOne(id);
				bib.setRoleName(roleName);
				bib = buttonItemBindService.saveRole(bib);
				map.put("buttonItemBind", bib);
				map.put("success", true);
				map.put("msg", "授权成功");
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "授权异常");
		}
		return map;
	}
}
