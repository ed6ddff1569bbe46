/*
 * Serves the higher-department screens under /higherDept. Page handlers fill a Model and return a
 * view path, and the @ResponseBody handlers return JSON. Every read and write goes through the
 * injected HigherDeptService, and the controller holds no state apart from that service and the
 * configuration bean. Write endpoints catch any exception, print its stack trace and answer with a
 * map whose success is false and whose msg is a fixed message, so callers must test success rather
 * than the HTTP status.
 */
package net.garvolor.fileflow.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.HigherDept;
import net.garvolor.fileflow.service.HigherDeptService;
import net.garvolor.log.annotation.RiseAuditLog;
import net.garvolor.log.annotation.RiseLog;
import net.garvolor.y9.configuration.Y9ConfigurationProperties;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/higherDept")
public class HigherDeptController {
	/**
	 * Injected by bean name, so a bean registered as higherDeptService must exist in the context.
	 */
	@Resource(name = "higherDeptService")
	private HigherDeptService higherDeptService;

	/**
	 * Read only by newOrModify, which passes on its common IdEnabled setting.
	 */
	@Autowired
	Y9ConfigurationProperties y9config;

	@RequestMapping("/index")
	public String index() {
		return "/higherDept/index";
	}

	
	/**
	 * Serves both create and edit. A non-empty deptID loads that department into the model as
	 * dept; otherwise dept is absent and the form starts empty.
	 */
	@RiseLog(operateName = "打开部门信息页面", operateType = "增加")
	@RequestMapping("/newOrModify")
	public String newOrModify(@RequestParam(required = false) String deptID, @RequestParam(required = false) String parentID,
			Model model) {
		if (StringUtils.isNotEmpty(deptID)) {
			HigherDept dept = this.higherDeptService.get(deptID);
			model.addAttribute("dept", dept);
		}
		// A null or whitespace-only parentID becomes the empty string, so the view always gets a
		// non-null parentID.
		if (StringUtils.isBlank(parentID)) {
			parentID="";
		}
		model.addAttribute("parentID", parentID);
		model.addAttribute("IdEnabled", y9config.getCommon().getIdEnabled());
		return "/higherDept/newOrModify";
	}
	
	/**
	 * Request parameters bind onto a new HigherDept. On success the response carries the entity
	 * the service returned, not the bound object.
	 */
	@RiseAuditLog(entityClass = HigherDept.class)
	@ResponseBody
	@RequestMapping("/saveOrUpdate")
	public Map<String,Object> saveOrUpdate(HigherDept dept){
		Map<String,Object> map=new HashMap<String,Object>();
		
		try {
			HigherDept returnDept=this.higherDeptService.saveOrUpdate(dept);
			map.put("dept", returnDept);
			map.put("success", true);
			map.put("msg", "保存成功");
		} catch (Exception e) {
			 e.printStackTrace();
			 map.put("success", false);
			 map.put("msg", "保存失败");
		}
		 return map;
		 
	}
	
	/**
	 * Both parameters are optional to Spring, so a missing one reaches the service as null. Any
	 * failure there becomes the failure map.
	 */
	@ResponseBody
	@RequestMapping("/moving")
	public Map<String,Object> moving(String deptID,String parentID){
		Map<String,Object> map=new HashMap<String,Object>();
			try {
				HigherDept orgDept=this.higherDeptService.moving(deptID,parentID);
				map.put("dept", orgDept);
				map.put("success", true);
				map.put("msg", "移动成功");
			} catch (Exception e) {
				e.printStackTrace();
				map.put("success", false);
				map.put("msg", "移动失败");
			}
		 return map;
		
	}
	
	
	@RequestMapping("/detail")
	public String detail(String deptID,Model model){
		model.addAttribute("dept", this.higherDeptService.get(deptID));
		return "/higherDept/detail";
	}
	
	
	/**
	 * Same lookup as detail; only the view differs.
	 */
	@RequestMapping("/deptDetail")
	public String deptDetail(String deptID,Model model){
		model.addAttribute("dept", this.higherDeptService.get(deptID));
		return "/higherDept/deptDetail";
	}
	
	
	@ResponseBody
	@RequestMapping("/remove")
	public Map<String,Object> remove(String deptID){
		Map<String,Object> map=new HashMap<String,Object>();
		try {
			this.higherDeptService.remove(deptID);
			map.put("success", true);
			map.put("msg", "删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "删除失败");
	    }
		return map;
	}

	
	/**
	 * Loads the departments the service finds for parentID and echoes parentID so the sorting page
	 * can post the new order back.
	 */
	@RequestMapping("/orderDepts")
	public String  orderDepts(String parentID,Model model){
		List<HigherDept> deptList=this.higherDeptService.findByParentID(parentID);
		model.addAttribute("parentID", parentID);
		model.addAttribute("deptList", deptList);
		return "/higherDept/orderDepts";
	}
	
	@RequestMapping("/moveDept")
	public String moveDept(String deptId,Model model){
		model.addAttribute("deptId",deptId);
		return "/higherDept/move";
	}
	
	/**
	 * The array order is the new sort order. A null array, or an ID the service cannot find,
	 * throws inside updateTabindex and yields the failure map. By then the departments before that
	 * point have already been passed to saveOrUpdate.
	 */
	@ResponseBody
	@RequestMapping("/saveOrder")
	public Map<String,Object> saveOrder(String[] deptIDs){
		Map<String,Object> map=new HashMap<String,Object>();
		try {
			updateTabindex(deptIDs);
			map.put("success", true);
			map.put("msg", "保存部门排序成功");
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "保存部门排序失败");
		}
		return map;
	}

	
	/**
	 * Writes each department's position in the array as its tabIndex, with one get and one
	 * saveOrUpdate per ID. IDs a, b, c get indexes 0, 1 and 2; a duplicated ID is saved again with
	 * its later index.
	 */
	private void updateTabindex(String[] orgIDs) {
		for (int i = 0; i < orgIDs.length; i++) {
			String id = orgIDs[i];
			HigherDept department = this.higherDeptService.get(id);
			department.setTabIndex(i);
			this.higherDeptService.saveOrUpdate(department);
		}
	}
	
	@ResponseBody
	@RequestMapping("/findByName")
	public List<HigherDept> findByNameLike(String name){
		return higherDeptService.findByNameLike(name);
	}
	
	@ResponseBody
	@RequestMapping("/list")
	public List<HigherDept> list(){
		return higherDeptService.list();
	}
	
	@ResponseBody
	@RequestMapping("/getDeptTrees")
	public List<HigherDept> getDeptTrees(String deptID){
		return higherDeptService.getDeptTrees(deptID);
	}
	
	/**
	 * The request parameter is named deptID but is passed as the service's parentID argument, the
	 * same call orderDepts makes.
	 */
	@ResponseBody
	@RequestMapping("/findByParentID")
	public List<HigherDept> findByParentID(String deptID){
		return higherDeptService.findByParentID(deptID);
	}
	
	@ResponseBody
	@RequestMapping("/getOrgDepts")
	public List<HigherDept> getOrgDepts(){
		List<HigherDept> higherDepts=higherDeptService.getOrgDepts();
		return higherDepts;
	}
	
}
