/*
 * Spring MVC controller for the links between an item and tab entities. It renders a page with an
 * item's bindings, a form offering only the tabs not yet bound, and an ordering page. JSON
 * endpoints create or save a binding, and other endpoints remove bindings or store their order.
 * All reads and writes go through the two injected services, and the controller keeps no state of
 * its own.
 */
package net.garvolor.fileflow.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.TabEntity;
import net.garvolor.fileflow.entity.TabItemBind;
import net.garvolor.fileflow.service.TabEntityService;
import net.garvolor.fileflow.service.TabItemBindService;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/tabItemBind")
public class TabItemBindController {
	@Resource(name = "tabItemBindService")
	private TabItemBindService tabItemBindService;
	@Resource(name = "tabEntityService")
	private TabEntityService tabEntityService;

	@RequestMapping("/show")
	public String show(String itemId, Model model) {
		List<TabItemBind> tibList = tabItemBindService.findByItemId(itemId);
		model.addAttribute("tabItemBindList", tibList);
		model.addAttribute("itemId", itemId);
		return "/tabItemBind/list";
	}

	@RequestMapping("/newOrModify")
	public String newOrModify(String itemId, Model model) {
		List<TabItemBind> tabItemBindList = tabItemBindService.findByItemId(itemId);
		List<TabEntity> tabEntityList = tabEntityService.findAll();
		List<TabEntity> tabEntities = new ArrayList<>();
		// With no bindings, every tab is unbound, so the service's list is reused as is rather
		// than filtered.
		if (!tabItemBindList.isEmpty()) {
			for (TabEntity tabEntity : tabEntityList) {
				// The flag starts true and is cleared by any binding whose tab id equals this
				// entity's id. For example, entities A, B and C with one binding to B leave A and
				// C on offer.
				Boolean isTabBind = true;
				for (TabItemBind tabItemBind : tabItemBindList) {
					if (tabItemBind.getTabId().equals(tabEntity.getId())) {
						isTabBind = false;
					}
				}
				if (isTabBind) {
					tabEntities.add(tabEntity);
				}
			}
		} else {
			tabEntities = tabEntityList;
		}
		model.addAttribute("itemId", itemId);
		model.addAttribute("tabEntities", tabEntities);
		return "/tabItemBind/newOrModify";
	}

	@ResponseBody
	@RequestMapping("/bindTab")
	public Map<String, Object> bindTab(String tabId, String itemId) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Unlike saveOrUpdate, this sets no success flag, and any exception from the service
		// escapes the handler.
		TabItemBind tabItemBind = tabItemBindService.saveTabBind(tabId, itemId);
		map.put("tabItemBind", tabItemBind);
		return map;
	}

	@ResponseBody
	@RequestMapping("/saveOrUpdate")
	public Map<String, Object> saveOrUpdate(TabItemBind tabItemBind) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The failure defaults are set first, so when the service throws, success stays false and
		// only the message changes.
		map.put("success", false);
		map.put("msg", "保存失败");
		try {
			TabItemBind tib = tabItemBindService.saveOrUpdate(tabItemBind);
			map.put("success", true);
			map.put("msg", "保存成功");
			map.put("tabItemBind", tib);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "保存异常");
		}
		return map;
	}

	@RequestMapping("/removeTabItemBinds")
	public void removeTabItemBinds(String[] tabItemBindIds) {
		tabItemBindService.removeTabItemBinds(tabItemBindIds);
	}

	@RequestMapping("/orderTabItemBind")
	public String orderTabItemBind(String itemId, Model model) {
		List<TabItemBind> list = tabItemBindService.findByItemId(itemId);
		model.addAttribute("tabItemBindList", list);
		return "/tabItemBind/orderTabItemBind";
	}

	@RequestMapping("/saveOrder")
	public void saveOrder(String[] idAndTabIndexs) {
		// The array is passed through unparsed, so the service alone decides how each element is
		// read.
		tabItemBindService.saveOrder(idAndTabIndexs);
	}
}
