/*
 * Manages BranchManage records, each pairing one deptId with one userId, and serves the pages and
 * JSON calls used to view, add, remove and order those pairings. Save and delete calls fix one
 * side, a department or a user, and take an array of the other side. The order calls rewrite
 * deptIndex or personIndex from each record ID's position in the submitted array. Tree and search
 * calls fetch org units from the remote org services for the tenant in Y9ThreadLocalHolder and
 * drop disabled people. The WithBranch variants also tag units that are already paired with the
 * given department or user.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.BranchManage;
import net.garvolor.fileflow.service.BranchManageService;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.rpc.org.OrganizationManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/branchManage")
public class BranchManageController {

	@Resource(name = "branchManageService")
	BranchManageService branchManageService;

	/**
	 * All four remote org clients share one basic referer config, and every call made through them
	 * here passes the current tenant ID first.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	OrgUnitManager orgUnitManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	DepartmentManager departmentManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	OrganizationManager organizationManager;

	/**
	 * 分管主页
	 * 
	 * @return
	 */
	@RequestMapping(value = "/index")
	public String index() {
		return "/branchManage/index";
	}

	/**
	 * 保存新建的分管人员
	 * 
	 * @param deptId
	 * @param userIds
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/savePerson")
	public Map<String, Object> savePerson(String deptId, String[] userIds) {
		// One record is built and saved per user ID, each with its own saveOrUpdate call, so an
		// exception midway does not undo earlier iterations in this method and the response
		// reports failure. A null userIds array throws inside the try and is reported as a
		// failure. An empty array saves nothing and reports success.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			for (String userId : userIds) {
				BranchManage branchManage = new BranchManage();
				branchManage.setDeptId(deptId);
				branchManage.setUserId(userId);
				branchManageService.saveOrUpdate(branchManage);
			}
			map.put("success", true);
			map.put("msg", "保存成功");
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "保存失败");
		}
		return map;
	}

	/**
	 * 保存新建的分管部门
	 * 
	 * @param userId
	 * @param deptIds
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/saveDept")
	public Map<String, Object> saveDept(String userId, String[] deptIds) {
		// Mirrors savePerson with the user fixed and one record per department ID, so the same
		// empty, null and midway-failure behaviour applies.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			for (String deptId : deptIds) {
				BranchManage branchManage = new BranchManage();
				branchManage.setDeptId(deptId);
				branchManage.setUserId(userId);
				branchManageService.saveOrUpdate(branchManage);
			}
			map.put("success", true);
			map.put("msg", "保存成功");
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "保存失败");
		}
		return map;
	}

	/**
	 * 添加分管人员页面
	 * 
	 * @param deptId
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/addPerson")
	public String addPerson(String deptId, Model model) {
		model.addAttribute("deptId", deptId);
		return "/branchManage/personStructure";
	}

	/**
	 * 添加分管部门页面
	 * 
	 * @param userId
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/addDept")
	public String addDept(String userId, Model model) {
		model.addAttribute("userId", userId);
		return "/branchManage/deptStructure";
	}

	/**
	 * 获取某部门的分管人员
	 * 
	 * @param deptId
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findByDeptId")
	public String findByDeptId(String deptId, Model model) {
		// Each record costs one remote lookup, in the order the service returns the records, so
		// personList lines up one to one with the department's records.
		List<BranchManage> branchManages = branchManageService.findByDeptId(deptId);
		List<Person> personList = new ArrayList<Person>();
		for (BranchManage branchManage : branchManages) {
			Person person = personManager.getPersonById(Y9ThreadLocalHolder.getTenantId(), branchManage.getUserId());
			personList.add(person);
		}
		model.addAttribute("personList", personList);
		model.addAttribute("deptId", deptId);
		return "/branchManage/personList";
	}

	/**
	 * 删除分管人员
	 * 
	 * @param deptId
	 * @param userIds
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/deletePerson")
	public Map<String, Object> deletePerson(String deptId, String[] userIds) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// On an exception the response carries success false and a msg; otherwise
			// the service's map is returned as is.
			map = branchManageService.deletePerson(deptId, userIds);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "删除失败");
		}
		return map;
	}

	/**
	 * 删除分管部门
	 * 
	 * @param userId
	 * @param deptIds
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/deleteDept")
	public Map<String, Object> deleteDept(String userId, String[] deptIds) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Same handling as deletePerson, so an exception yields success false and a msg.
			map = branchManageService.deleteDept(userId, deptIds);
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "删除失败");
		}
		return map;
	}

	/**
	 * 获取某人的部门分管
	 * 
	 * @param userId
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findByUserId")
	public String findByUserId(String userId, Model model) {
		// Each record is resolved to its Department with one remote call, keeping the service's
		// record order.
		List<BranchManage> branchManages = branchManageService.findByUserId(userId);
		List<Department> departments = new ArrayList<Department>();
		for (BranchManage branchManage : branchManages) {
			Department department = departmentManager.getDepartment(Y9ThreadLocalHolder.getTenantId(),
					branchManage.getDeptId());
			departments.add(department);
		}
		model.addAttribute("departments", departments);
		model.addAttribute("userId", userId);
		return "/branchManage/deptList";
	}

	/**
	 * 分管部门排序
	 * 
	 * @param userId
	 * @return
	 */
	@RequestMapping(value = "/orderDepts")
	public String orderDepts(String userId, Model model) {
		// Raw records are passed instead of resolved departments, so their IDs, which
		// saveOrderDept looks up with get, are available to the page.
		List<BranchManage> branchManages = branchManageService.findByUserId(userId);
		model.addAttribute("branchManages", branchManages);
		model.addAttribute("userId", userId);
		return "/branchManage/orderDepts";
	}

	/**
	 * 保存部门排序
	 * 
	 * @param branchIDs
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/saveOrderDept")
	public Map<String, Object> saveOrderDept(String[] branchIDs) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Array position becomes a 1-based index: for branchIDs ["a","b","c"], record a gets
			// deptIndex 1, b gets 2 and c gets 3. Records not listed keep their old deptIndex.
			// Each record is saved as soon as it is set, so an exception stops the loop after the
			// earlier ones were already passed to saveOrUpdate.
			for (int i = 0; i < branchIDs.length; i++) {
				String id = branchIDs[i];
				BranchManage branchManage = branchManageService.get(id);
				branchManage.setDeptIndex(i + 1);
				branchManageService.saveOrUpdate(branchManage);
			}
			map.put("success", true);
			map.put("msg", "保存部门排序成功");
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "保存部门排序失败");
		}
		return map;
	}

	/**
	 * 人员排序
	 * 
	 * @param deptId
	 * @return
	 */
	@RequestMapping(value = "/orderPersons")
	public String orderPersons(String deptId, Model model) {
		List<BranchManage> branchManages = branchManageService.findByDeptId(deptId);
		model.addAttribute("branchManages", branchManages);
		model.addAttribute("deptId", deptId);
		return "/branchManage/orderPersons";
	}

	/**
	 * 保存人员排序
	 * 
	 * @param branchIDs
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/saveOrderPerson")
	public Map<String, Object> saveOrderPerson(String[] branchIDs) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Same numbering as saveOrderDept, but written to personIndex: the first ID gets 1,
			// the second 2, and so on.
			for (int i = 0; i < branchIDs.length; i++) {
				String id = branchIDs[i];
				BranchManage branchManage = branchManageService.get(id);
				branchManage.setPersonIndex(i + 1);
				branchManageService.saveOrUpdate(branchManage);
			}
			map.put("success", true);
			map.put("msg", "保存人员排序成功");
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "保存人员排序失败");
		}
		return map;
	}

	/**
	 * 查找机构树所有组织机构
	 * 
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/orgList")
	public List<Organization> list() {
		// Returns every organization for the current tenant, unfiltered.
		return organizationManager.getAllOrganizations(Y9ThreadLocalHolder.getTenantId());
	}

	/**
	 * 根据树类型获取对应的组织结构
	 * 
	 * @param ID
	 * @param treeType
	 * @param disabled
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/getTree")
	public List<OrgUnit> getTree(String ID, String treeType, String disabled) {
		// Keeps every non-person unit as returned. For each Person unit it makes one extra remote
		// call to fetch the full Person and drops that unit if the person is disabled. Kept units
		// stay in getSubTree's order.
		List<OrgUnit> newOrgUnitList = new ArrayList<OrgUnit>();
		List<OrgUnit> orgUnitList = orgUnitManager.getSubTree(Y9ThreadLocalHolder.getTenantId(), ID, treeType);
		for (int i = 0; i < orgUnitList.size(); i++) {
			if (orgUnitList.get(i).getOrgType().equals("Person")) {
				Person person = personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), orgUnitList.get(i).getId());
				if (person.isDisabled()) {
					continue;
				} else {
					newOrgUnitList.add(orgUnitList.get(i));
				}
			} else {
				newOrgUnitList.add(orgUnitList.get(i));
			}
		}
		return newOrgUnitList;
	}

	/**
	 * 树搜索
	 * 
	 * @param treeType
	 * @param name
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/treeSearch")
	public List<OrgUnit> treeSearch(String treeType, String name) {
		List<OrgUnit> newOrgUnitList = new ArrayList<OrgUnit>();
		// Unlike getTree, only Person units survive here: departments and other unit types
		// returned by the search are dropped, and so are disabled people.
		List<OrgUnit> orgUnitList = orgUnitManager.treeSearch(Y9ThreadLocalHolder.getTenantId(), name, treeType);
		for (int i = 0; i < orgUnitList.size(); i++) {
			if (orgUnitList.get(i).getOrgType().equals("Person")) {
				Person person = personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), orgUnitList.get(i).getId());
				if (person.isDisabled()) {
					continue;
				} else {
					newOrgUnitList.add(orgUnitList.get(i));
				}
			}
		}
		return newOrgUnitList;
	}

	/**
	 * 树结构，通过 id 来获取其下一级树
	 * 
	 * @param model
	 * @param id
	 * @return
	 */
	@RequestMapping(value = "/getDeptTrees")
	@ResponseBody
	public List<Map<String, Object>> getDeptTrees(Model model, @RequestParam(required = false) String id) {
		// Builds plain node maps for a tree loaded one level at a time. A blank id means the top
		// level under the current user's organization; any other id means that unit's direct
		// subtree.
		List<Map<String, Object>> item = new ArrayList<Map<String, Object>>();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		Person p = Y9ThreadLocalHolder.getPerson();
		if (StringUtils.isBlank(id)) {
			// The organization is looked up from the current person's own ID, and its org-type
			// subtree is listed.
			Organization organization = orgUnitManager.getOrganization(tenantId, p.getId());
			List<OrgUnit> deptList = orgUnitManager.getSubTree(tenantId, organization.getId(), "tree_type_org");
			for (OrgUnit org : deptList) {
				List<Person> personList = departmentManager.getAllPersonsByDisabled(tenantId, org.getId(), false);
				// Units with no enabled persons, as reported by getAllPersonsByDisabled with
				// false, are skipped, so empty branches never appear at the top level.
				if (personList.isEmpty()) {
					continue;
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", org.getId());
				// pId is set to the blank id that was passed in, so top-level nodes carry no real
				// parent.
				map.put("pId", id);
				map.put("name", org.getName());
				map.put("isPerm", true);
				map.put("isParent", true);
				// A unit without an orgType is labelled Organization. Every top-level node is
				// marked as a parent with principalType 2.
				map.put("orgType", org.getOrgType() == null ? "Organization" : org.getOrgType());
				map.put("principalType", 2);
				// List.contains compares maps by their entries, so a node is skipped only if an
				// earlier node has exactly the same keys and values.
				if (item.contains(map)) {
					continue;
				} else {
					item.add(map);
				}
			}
		} else {
			List<OrgUnit> orgList = new ArrayList<OrgUnit>();

			orgList = orgUnitManager.getSubTree(tenantId, id, "tree_type_org");

			for (OrgUnit orgunit : orgList) {
				Map<String, Object> map = new HashMap<String, Object>();
				String orgunitId = orgunit.getId();
				map.put("id", orgunitId);
				map.put("pId", id);
				map.put("name", orgunit.getName());
				map.put("isPerm", true);
				map.put("orgType", orgunit.getOrgType());
				// isParent is true only for Department, Group and Position units, so those can be
				// expanded while Person nodes stay leaves.
				map.put("isParent", orgunit.getOrgType().equals("Department") || orgunit.getOrgType().equals("Group")
						|| orgunit.getOrgType().equals("Position"));
				// principalType follows orgType: Department 2, Group 5, Position 6, Person 3. Any
				// other type gets no principalType key.
				if ("Department".equals(orgunit.getOrgType())) {
					map.put("principalType", 2);
				}
				if ("Group".equals(orgunit.getOrgType())) {
					map.put("principalType", 5);
				}
				if ("Position".equals(orgunit.getOrgType())) {
					map.put("principalType", 6);
				}
				if ("Person".equals(orgunit.getOrgType())) {
					// Person nodes need one extra remote call to add sex and duty to the node.
					Person person = personManager.getPerson(tenantId, orgunit.getId());

					map.put("sex", person.getSex());
					map.put("duty", person.getDuty());
					map.put("principalType", 3);
				}

				if (item.contains(map)) {
					continue;
				} else {
					item.add(map);
				}

			}
		}
		return item;
	}

	/**
	 * 根据人员所在单位，返回构建树时根节点
	 * 
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/orgPerson")
	public List<Organization> orgPerson() {
		// The tree root is the organization found from the current person's parent ID, returned as
		// a one-element list.
		Person person = Y9ThreadLocalHolder.getPerson();
		List<Organization> orgs = new ArrayList<Organization>();
		Organization org = orgUnitManager.getOrganization(Y9ThreadLocalHolder.getTenantId(), person.getParentID());
		orgs.add(org);
		return orgs;
	}

	/**
	 * 根据树类型获取对应的组织结构
	 * 
	 * @param ID
	 * @param treeType
	 * @param branchType
	 * @param deptId
	 * @param userId
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/getTreeWithBranch")
	public List<OrgUnit> getTreeWithBranch(String ID, String treeType, String branchType,
			@RequestParam(required = false) String deptId, @RequestParam(required = false) String userId) {
		// branchType picks the mode. With addPerson, non-person units and enabled persons are
		// kept, and a person is tagged with properties "branchManage" when a record already pairs
		// them with deptId. With addDept, only Department units are kept, tagged when already
		// paired with userId. Any other branchType yields an empty list.
		List<OrgUnit> newOrgUnitList = new ArrayList<OrgUnit>();
		List<OrgUnit> orgUnitList = orgUnitManager.getSubTree(Y9ThreadLocalHolder.getTenantId(), ID, treeType);
		for (int i = 0; i < orgUnitList.size(); i++) {
			if (branchType.equals("addPerson")) {
				if (orgUnitList.get(i).getOrgType().equals("Person")) {
					// countByUserIdAndDeptId takes the user first, here the unit's own ID, and the
					// fixed deptId second. The tag is set on the unit object returned by
					// getSubTree.
					if (branchManageService.countByUserIdAndDeptId(orgUnitList.get(i).getId(), deptId) > 0) {
						orgUnitList.get(i).setProperties("branchManage");
					}
					Person person = personManager.getPerson(Y9ThreadLocalHolder.getTenantId(),
							orgUnitList.get(i).getId());
					if (person.isDisabled()) {
						continue;
					}
				}
				newOrgUnitList.add(orgUnitList.get(i));
			} else if (branchType.equals("addDept")) {
				if (orgUnitList.get(i).getOrgType().equals("Department")) {
					// Here the roles swap: the fixed userId goes first and the department unit's
					// ID second.
					if (branchManageService.countByUserIdAndDeptId(userId, orgUnitList.get(i).getId()) > 0) {
						orgUnitList.get(i).setProperties("branchManage");
					}
					newOrgUnitList.add(orgUnitList.get(i));
				}
			}
		}
		return newOrgUnitList;
	}

	/**
	 * 树搜索
	 * 
	 * @param treeType
	 * @param name
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/treeSearchWithBranch")
	public List<OrgUnit> treeSearchWithBranch(String treeType, String name, String branchType,
			@RequestParam(required = false) String deptId, @RequestParam(required = false) String userId) {
		// Applies the same modes, filtering and tagging as getTreeWithBranch to search results
		// instead of a subtree. Unlike treeSearch, addPerson mode here also keeps non-person
		// units.
		List<OrgUnit> newOrgUnitList = new ArrayList<OrgUnit>();
		List<OrgUnit> orgUnitList = orgUnitManager.treeSearch(Y9ThreadLocalHolder.getTenantId(), name, treeType);
		for (int i = 0; i < orgUnitList.size(); i++) {
			if (branchType.equals("addPerson")) {
				if (orgUnitList.get(i).getOrgType().equals("Person")) {
					if (branchManageService.countByUserIdAndDeptId(orgUnitList.get(i).getId(), deptId) > 0) {
						orgUnitList.get(i).setProperties("branchManage");
					}
					Person person = personManager.getPerson(Y9ThreadLocalHolder.getTenantId(),
							orgUnitList.get(i).getId());
					if (person.isDisabled()) {
						continue;
					}
				}
				newOrgUnitList.add(orgUnitList.get(i));
			} else if (branchType.equals("addDept")) {
				if (orgUnitList.get(i).getOrgType().equals("Department")) {
					if (branchManageService.countByUserIdAndDeptId(userId, orgUnitList.get(i).getId()) > 0) {
						orgUnitList.get(i).setProperties("branchManage");
					}
					newOrgUnitList.add(orgUnitList.get(i));
				}
			}
		}
		return newOrgUnitList;
	}
}
