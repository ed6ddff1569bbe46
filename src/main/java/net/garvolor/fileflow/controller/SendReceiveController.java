/*
 * Spring MVC controller for setting up send/receive departments and their clerks. It returns page
 * views, serves JSON lists, and passes saves and deletes straight to SendReceiveService. Its tree
 * and list endpoints combine the org-structure RPC managers with SendReceive records to label each
 * node. A record with no person ID marks a department, and a record with a person ID marks a
 * clerk. Every lookup uses the tenant ID held in Y9ThreadLocalHolder for the current request.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.SendReceive;
import net.garvolor.fileflow.service.SendReceiveService;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.rpc.org.OrganizationManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/sendReceive")
@Controller
public class SendReceiveController {
	/**
	 * Every read and write of SendReceive records goes through this service; the controller itself
	 * holds no state.
	 */
	@Autowired
    SendReceiveService sendReceiveService;
	
	/**
	 * This and the next three references are Motan RPC proxies to the org-structure services, all
	 * built from the same basic referer config.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	OrganizationManager organizationManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	OrgUnitManager orgUnitManager;
	
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;
	
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	DepartmentManager departmentManager;
	
	/**
	 * This handler and the six after it only return a view path; the pages then load their data
	 * from the JSON endpoints below.
	 */
	@RequestMapping(value = "/index")
	public String index() {
		return "/sendReceive/center";
	}
	
	@RequestMapping(value = "/showSetSendReceive")
	public String showSetSendReceive() {
		return "/sendReceive/personList";
	}
	
	@RequestMapping(value = "/show")
	public String forwarding() {
		return "/sendReceive/list";
	}
	
	@RequestMapping(value = { "/addReceiveDept" })
	public String addReceiveDept() {
		return "/sendReceive/addReceiveDept";
	}
	
	@RequestMapping(value = { "/addReceiveUser" })
	public String addReceiveUser() {
		return "/sendReceive/addReceiveUser";
	}
	
	@RequestMapping(value = { "/delReceiveDept" })
	public String delReceiveDept() {
		return "/sendReceive/delReceiveDept";
	}
	
	@RequestMapping(value = { "/delReceiveUser" })
	public String delReceiveUser() {
		return "/sendReceive/delReceiveUser";
	}
	
	/**
	 * 分页列表
	 *
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value = {"/list"})
	@ResponseBody
	public Map<String,Object> list(Integer page, Integer rows) {
		// page and rows are boxed Integers, so they may arrive as null; they are passed to the
		// service unchanged.
		Map<String, Object> map = sendReceiveService.list(page,rows);
		return map;
	}
	
	@ResponseBody
	@RequestMapping(value = {"/orgList"})
	public List<Organization> list() {
		// Lists every organization of the current tenant, with no filtering.
		return organizationManager.getAllOrganizations(Y9ThreadLocalHolder.getTenantId());
	}
	
	@ResponseBody
	@RequestMapping(value = {"/sendDeptList"})
	public List<OrgUnit> sendDeptList() {
		List<SendReceive> sendReceiveList = sendReceiveService.findAllByPersonIdIsNull();//查询所有的发文部门
		List<OrgUnit> orgUnits = new ArrayList<OrgUnit>();
		for (SendReceive sendReceive : sendReceiveList) {
			// The record only stores the department ID, so the unit is fetched live; a null result
			// is treated as a deleted department.
			OrgUnit orgUnit = departmentManager.getDepartment(Y9ThreadLocalHolder.getTenantId(),sendReceive.getDeptId());
			if (orgUnit != null) {
				// The parent ID is blanked, so the client receives a flat list of root nodes
				// rather than a nested tree.
				orgUnit.setParentID("");
				// Only departments get a composite display name; other unit types keep the name
				// they were returned with.
				if (orgUnit.getOrgType().equals("Department")) {//为部门时，判断其上级是部门还是处室
					OrgUnit bureau = departmentManager.getBureau(Y9ThreadLocalHolder.getTenantId(), orgUnit.getId());
					OrgUnit parentDept = departmentManager.getParent(Y9ThreadLocalHolder.getTenantId(), orgUnit.getId());
					// The bureau lookup returns the department itself for a top-level department,
					// so only the bureau name is shown.
					if (bureau.getId().equals(orgUnit.getId())) {//结果是本身，证明为一级部门
						orgUnit.setName(bureau.getName());
					} else if(bureau.getId().equals(parentDept.getId())) {//结果是同层级，证明为二级部门
						// A second-level department's parent is the bureau, e.g. bureau "A" and
						// department "B" give "A--B".
						orgUnit.setName(bureau.getName()+"--"+orgUnit.getName());
					} else {
						// Otherwise the name is bureau, immediate parent, then department, e.g.
						// "A--P--B"; deeper levels between bureau and parent are not shown.
						orgUnit.setName(bureau.getName()+"--"+parentDept.getName()+"--"+orgUnit.getName());//三级部门
					}
				}
				orgUnit.setProperties("sendReceiveDept");
				orgUnits.add(orgUnit);
			} else {//如果查询为空，证明orgUnit已经被删除， 执行删除操作
				// A stale record is deleted while the list is read, so that department is left out
				// of this response and of later ones.
				sendReceiveService.delete(sendReceive.getId(), sendReceive.getDeptId(),"dept");
			}	
		}
		return orgUnits;
	}

	/**
	 * 保存收发文部门
	 * @param deptIds
	 * @param deptNames
	 * @return
	 */
	@RequestMapping(value = { "/saveDept" })
	@ResponseBody
	public Map<String, Object> saveDept(String[] deptIds , String[] deptNames) {
		// The arrays are handed to the service as they are, and the service builds the result map.
		Map<String, Object> map = sendReceiveService.saveDept(deptIds , deptNames);
		return map;
	}
	
	/**
	 * 删除所选的收发文部门
	 * @param deptIds
	 * @return
	 */
	@RequestMapping(value = { "/delDept" })
	@ResponseBody
	public Map<String, Object> delDept(String[] deptIds) {
		Map<String, Object> map = sendReceiveService.delDept(deptIds);
		return map;
	}
	
	/**
	 * 为 deptId 部门，添加收发文员
	 * @param userIds
	 * @param deptIds
	 * @return
	 */
	@RequestMapping(value = { "/saveUser" })
	@ResponseBody
	public Map<String, Object> saveUser(String[] userIds , String[] deptIds) {
		// Adds the given users as clerks for the given departments; the service works out how the
		// two arrays pair up.
		Map<String, Object> map = sendReceiveService.saveUser(userIds,deptIds);
		return map;
	}
	
	/**
	 * 为 deptId 部门，删除收发文员
	 * @param userIds
	 * @param deptIds
	 * @return
	 */
	@RequestMapping(value = { "/delUser" })
	@ResponseBody
	public Map<String, Object> delUser(String[] userIds , String[] deptIds) {
		Map<String, Object> map = sendReceiveService.delUser(userIds, deptIds);
		return map;
	}
	
	/**
	 * 机构树
	 * @param id
	 * @param sendDeptId
	 * @param type
	 * @return
	 */
	@RequestMapping(value = {"/getDeptTrees"})
	@ResponseBody
	public List<Map<String, Object>> getDeptTrees(String id, String sendDeptId, String type) {
		// Lazy tree loader: a blank id returns the first level under the current user's
		// organization, and any other id returns that node's children labelled for the add or
		// delete dialog.
		List<Map<String, Object>> item = new ArrayList<>();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		Person p = Y9ThreadLocalHolder.getPerson();
		if (StringUtils.isBlank(id)) {
			// The root is the organization of the logged-in person, so the tree is limited to that
			// person's organization.
			Organization organization =  orgUnitManager.getOrganization(tenantId, p.getId());
			List<OrgUnit> deptList = orgUnitManager.getSubTree(tenantId,organization.getId(),"tree_type_org");
			for (OrgUnit org1 : deptList) {
				// Units for which the person query with disabled=false returns no one are left out
				// of the first level.
				List<Person> personList = departmentManager.getAllPersonsByDisabled(tenantId, org1.getId(),false);
				if (personList.isEmpty()) {
					continue;
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", org1.getId());
				// pId is the blank id itself here, since first-level nodes have no parent node.
				map.put("pId", id);
				map.put("name", org1.getName());
				map.put("isPerm", true);
				map.put("isParent", true);
				// A unit with no org type is labelled "Organization".
				map.put("orgType", org1.getOrgType() == null ? "Organization": org1.getOrgType());
				map.put("principalType", 2);
				// HashMap equality compares every entry, so a node identical to one already
				// collected is skipped.
				if (item.contains(map)) {
					continue;
				}
				item.add(map);
			}
		} else {
			List<OrgUnit> orgList = new ArrayList<>();
			orgList = orgUnitManager.getSubTree(tenantId, id, "tree_type_org");
			for(OrgUnit orgunit : orgList) {
				Map<String, Object> map1 = new HashMap<String, Object>();
				String orgunitId = orgunit.getId();
				map1.put("id", orgunitId);
				map1.put("pId", id);
				map1.put("name", orgunit.getName());
				map1.put("isPerm", true);
				map1.put("orgType", orgunit.getOrgType());
				// Departments, groups and positions can be expanded; persons and other types are
				// leaves.
				map1.put("isParent",orgunit.getOrgType().equals("Department") || orgunit.getOrgType().equals("Group") || orgunit.getOrgType().equals("Position"));
				
				if ("Department".equals(orgunit.getOrgType())) {
					map1.put("principalType", 2);
					// In "del" mode a department is shown only if it is a send/receive department
					// itself or matching records exist under its guid path; otherwise the node is
					// dropped. In any other mode departments are shown unmarked.
					if (type.equals("del")) {
						SendReceive receiveDept = sendReceiveService.findByDeptIdAndPersonIdIsNull(orgunit.getId());
						List<SendReceive> receiveLike = sendReceiveService.findByGuidPathIsLike(orgunit.getGuidPath());
						if (receiveDept != null) {
							map1.put("properties", "sendReceiveDept");
						} else if (!receiveLike.isEmpty()) {
							map1.put("properties", "haveSendReceiveDept");
						} else {
							continue;
						}
					}
				} else if ("Person".equals(orgunit.getOrgType()) ) {
					Person person = personManager.getPerson(tenantId, orgunit.getId());
					// A non-null record means this person is already a clerk for some department.
					SendReceive receiveUser = sendReceiveService.findByPersonId(person.getId());
					if (receiveUser != null) {//证明本节点为收发员
						map1.put("properties", "sendReceiveUser");
						if (!type.equals("del")) {//添加用户是，顶部展示收发员属于那个部门的信息
							// Outside delete mode the clerk's department is added to the label,
							// e.g. person "P" of department "D" shows as "P--D收发员".
							map1.put("name", orgunit.getName() + "--" + departmentManager.getDepartment(tenantId, receiveUser.getDeptId()).getName() + "收发员");
						} else {//为删除收发员时，只显示本部门下的收发员
							// Only clerks tied to sendDeptId are listed, so the delete dialog
							// cannot remove clerks of other departments.
							SendReceive sendReceive = sendReceiveService.findByPersonIdAndDeptId(person.getId(), sendDeptId);
							if (sendReceive == null) {
								continue;
							}
						}
					} else if (type.equals("del")) {//删除收发员时，请求本节点不是收发员时跳过本次执行，不显示找个节点
						continue;
					} 
					map1.put("sendDeptId", "sendDeptId");//删除收发员和添加收发员使用同一个页面，要区分出当前并请求的为哪一个
					map1.put("sex", person.getSex());
					map1.put("duty", person.getDuty());
					// Persons use principal type 3 and departments use 2, so the client can tell
					// the two node kinds apart.
					map1.put("principalType", 3);
				} 
				if (item.contains(map1)) {
					continue;
				}
				item.add(map1);
			}
		}
		return item;
	}

	/**
	 * 获取树结构信息(获取单一的树信息)
	 *
	 * @param ID
	 * @param treeType
	 * @param type
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = {"/getTree"})
	public List<OrgUnit> getTree(String ID, String treeType, String type) {
		List<OrgUnit> newOrgUnitList = new ArrayList<OrgUnit>();
		// Returns one level of the subtree for ID; the filtering below depends on each unit's
		// type.
		List<OrgUnit> orgUnitList = orgUnitManager.getSubTree(Y9ThreadLocalHolder.getTenantId(), ID, treeType);
		for(int i=0;i<orgUnitList.size();i++) {
			if(orgUnitList.get(i).getOrgType().equals("Person")) {
				Person person = personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), orgUnitList.get(i).getId());
				// Disabled persons are dropped; other persons pass through.
				if(!person.isDisabled()) {
					newOrgUnitList.add(orgUnitList.get(i));
				}
			} else if (orgUnitList.get(i).getOrgType().equals("Department")) {
				// In "add" mode every department is kept and only marked. In "del" mode unmarked
				// departments are dropped. Any other type value keeps departments unmarked.
				if (type.equals("add")) {//添加收发文员时
					SendReceive receiveDept = sendReceiveService.findByDeptIdAndPersonIdIsNull(orgUnitList.get(i).getId());
					List<SendReceive> receiveLike = sendReceiveService.findByGuidPathIsLike(orgUnitList.get(i).getGuidPath());
					if (receiveDept != null) {//当前部门为发文部门
						orgUnitList.get(i).setProperties("sendReceiveDept");
					}else if(!receiveLike.isEmpty()){//当前部门的子部门有发文机构
						orgUnitList.get(i).setProperties("haveSendReceiveDept");
					}
				} else if (type.equals("del")) {
					SendReceive receiveDept = sendReceiveService.findByDeptIdAndPersonIdIsNull(orgUnitList.get(i).getId());
					List<SendReceive> receiveLike = sendReceiveService.findByGuidPathIsLike(orgUnitList.get(i).getGuidPath());
					if (receiveDept != null) {
						orgUnitList.get(i).setProperties("sendReceiveDept");
					}else if(!receiveLike.isEmpty()){
						orgUnitList.get(i).setProperties("haveSendReceiveDept");
					} else {
						continue;
					}
				}
				newOrgUnitList.add(orgUnitList.get(i));
			} else {
				// Org types other than person and department are passed through untouched.
				newOrgUnitList.add(orgUnitList.get(i));
			}
		}
		return newOrgUnitList;
	}
	
	
	/**
	 * 树查询
	 *
	 * @param treeType
	 * @param name
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = {"/treeSearch"})
	public List<OrgUnit> treeSearch(String treeType, String name) {
		List<OrgUnit> newOrgUnitList = new ArrayList<>();
		// Search results are narrowed to enabled persons only; departments and all other unit
		// types are dropped.
		List<OrgUnit> orgUnitList = orgUnitManager.treeSearch(Y9ThreadLocalHolder.getTenantId(), name,treeType);
		for(int i=0;i<orgUnitList.size();i++) {
			if(orgUnitList.get(i).getOrgType().equals("Person")) {
				Person person = personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), orgUnitList.get(i).getId());
				if(!person.isDisabled()) {
					newOrgUnitList.add(orgUnitList.get(i));
				}
			}
		}
		return newOrgUnitList;
	}
	
	/**
	 * 删除主页面的收发文员
	 * @param id
	 * @param deptId
	 * @param type
	 * @return
	 */
	@RequestMapping(value = { "/delete" })
	@ResponseBody
	public Map<String, Object> delete(String id, String deptId, String type) {
		// type is passed through to the service; sendDeptList passes "dept" when it removes
		// department records.
		Map<String, Object> map = sendReceiveService.delete(id, deptId, type);
		return map;
	}
}
