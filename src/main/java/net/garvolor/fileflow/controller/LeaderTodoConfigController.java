/*
 * Serves the leader to-do configuration pages and the JSON data behind them. The page handlers
 * only return view names. getLeader builds a flat tree from one configured leadership department
 * and its enabled people, and flags each person who already has a default person stored.
 * personList and savePerson hand their work to LeaderTodoConfigService. getDeptTrees and
 * deptTreeSearch feed the person picker tree from the organization RPC managers: each unit becomes
 * a map with id, parentID, name, orgType and isParent, and people also get sex and duty. Every RPC
 * call is scoped by the tenant id that Y9ThreadLocalHolder holds for the current request.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.LeaderTodoConfig;
import net.garvolor.fileflow.repository.jpa.LeaderTodoConfigRepository;
import net.garvolor.fileflow.service.LeaderTodoConfigService;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.rpc.org.OrganizationManager;
import net.garvolor.rpc.org.PersonLinkManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 领导待办项配置
 *
 */
@Controller
@RequestMapping("/leaderTodoConfig")
public class LeaderTodoConfigController {

    /**
     * Provides the person list and the save logic for a leader's default people.
     */
    @Resource(name = "leaderTodoConfigService")
    private LeaderTodoConfigService leaderTodoConfigService;

    /**
     * Read directly in getLeader to test whether a leader already has a default person stored.
     */
    @Autowired
    private LeaderTodoConfigRepository leaderTodoConfigRepository;

    /**
     * Remote org-service clients wired through Motan with the shared basic referer config; this
     * one supplies the leadership department and its people.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    /**
     * Used for loading subtrees and for the name search of the org tree.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OrgUnitManager orgUnitManager;

    /**
     * Looks up full person records so Person nodes can carry sex and duty.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    /**
     * Resolves PersonLink nodes to the person they point to.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonLinkManager personLinkManager;

    /**
     * Used only to find the root organization when the tree is opened without an id.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OrganizationManager organizationManager;

    /**
     * 领导待办项配置页面
     * 
     * @param model
     * @return
     */
    @RequestMapping("/index")
    public String index(Model model) {
        // Only resolves the view; the page loads its data through the JSON endpoints below.
        return "leaderTodoConfig/index";
    }

    /**
     * 领导待办项-组织机构树
     * 
     * @return
     */
    @RequestMapping("/orgTree")
    public String orgTree() {
        return "leaderTodoConfig/orgTree";
    }

    /*
     * 获取领导层人员树数据
     * 
     * @return
     */
    @ResponseBody
    @RequestMapping("/getLeader")
    public List<Map<String, Object>> getLeader() {
        // The leadership department id comes from application configuration, not from the request,
        // so for a given tenant every call returns the same department.
        String deptId = Y9Context.getProperty("y9.app.itemAdmin.quLingDaoDeptId");
        // Asks only for people whose disabled flag is false; the isDisabled check below still
        // drops any disabled entry that comes back.
        List<Person> list = departmentManager.getPersonsByDisabled(Y9ThreadLocalHolder.getTenantId(), deptId, false);
        List<Map<String, Object>> item = new ArrayList<Map<String, Object>>();
        OrgUnit dept = departmentManager.getDepartment(Y9ThreadLocalHolder.getTenantId(), deptId);
        // The department node is added first as the single parent. If the department is not found,
        // the list holds only person nodes, and those still point to deptId as parentID.
        if (dept != null && dept.getId() != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", dept.getId());
            map.put("parentID", dept.getParentID());
            map.put("name", dept.getName());
            map.put("isParent", true);
            map.put("orgType", dept.getOrgType());
            item.add(map);
        }

        for (Person person : list) {
            Map<String, Object> map = new HashMap<String, Object>();
            if (person.isDisabled() == true) {
                continue;
            }
            // hasUser starts false. It becomes true only when a stored config for this leader has
            // an id and a non-blank userId.
            map.put("hasUser", false);
            LeaderTodoConfig leaderTodoConfig = leaderTodoConfigRepository.findByLeaderId(person.getId());
            if (leaderTodoConfig != null && leaderTodoConfig.getId() != null
                && StringUtils.isNotBlank(leaderTodoConfig.getUserId())) {
                map.put("hasUser", true);
            }
            map.put("id", person.getId());
            // parentID is set to the configured department id, not the person's own parent, so
            // every person hangs under the department node.
            map.put("parentID", deptId);
            map.put("name", person.getName());
            map.put("orgType", person.getOrgType());
            map.put("isParent", false);
            map.put("sex", person.getSex());
            // When a duty is present, the display name gets it in brackets, e.g. name N with duty
            // D becomes N(D). String.valueOf turns a null name into the text null.
            if (StringUtils.isNotBlank(person.getDuty())) {
                map.put("name", new StringBuilder(String.valueOf(person.getName())).append("(").append(person.getDuty()).append(")")
                    .toString());
            }
            item.add(map);
        }
        return item;
    }

    /**
     * 领导待办项-配置领导待办默认人员列表
     * 
     * @return
     */
    @RequestMapping("/showPersonList")
    public String showPersonList(String leaderId, Model model) {
        // The leader id is passed into the view so that the table can request personList for that
        // leader.
        model.addAttribute("leaderId", leaderId);
        return "/leaderTodoConfig/personList";
    }

    /***
     * 表格获取数据
     * 
     * @return
     */
    @RequestMapping("/personList")
    @ResponseBody
    public Map<String, Object> personList(String leaderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The table data is the map the service builds for this leader.
        map = leaderTodoConfigService.personList(leaderId);
        return map;
    }

    /**
     * 领导待办项-人员机构树
     * 
     * @param model
     * @return
     */
    @RequestMapping("/addPerson")
    public String addPerson(Model model) {
        return "/leaderTodoConfig/deptTree";
    }

    /**
     * 领导待办项-保存领导下级默认人员
     * 
     * @param leaderId
     * @param userId
     * @return
     */
    @RequestMapping("/savePerson")
    @ResponseBody
    public Map<String, Object> savePerson(String leaderId, String userId) {
        // Delegates storing userId as a default person for leaderId; the response is the map the
        // service returns.
        Map<String, Object> map = leaderTodoConfigService.savePerson(leaderId, userId);
        return map;
    }

    /**
     * 流程配置人员机构树,json数据源
     * 
     * @param id
     * @return
     */
    @ResponseBody
    @RequestMapping("/getDeptTree")
    public List<Map<String, Object>> getDeptTrees(String id) {
        // Lazy tree loading. With an id, it returns that node's children from the org-type
        // subtree. With no id, it returns the initial person-type subtree of the first
        // organization.
        List<Map<String, Object>> item = new ArrayList<Map<String, Object>>();
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        if (StringUtils.isNotBlank(id)) {
            List<OrgUnit> orgList=new ArrayList<>();
            
            // Children come from the tree_type_org subtree of the given id, and each child gets
            // that id as its parentID.
            orgList = orgUnitManager.getSubTree(tenantId, id, "tree_type_org");
            
            for (OrgUnit orgunit : orgList) {
                Map<String, Object> map = new HashMap<String, Object>();
                String orgunitId = orgunit.getId();
                
                map.put("id", orgunitId);
                map.put("parentID", id);
                map.put("name", orgunit.getName());
                map.put("orgType", orgunit.getOrgType());
                // Departments can expand, and Person and PersonLink nodes are leaves. Any other
                // type hits continue and never reaches the result.
                if ("Department".equals(orgunit.getOrgType())) {
                    map.put("isParent", true);
                } else if ("Person".equals(orgunit.getOrgType())) {
                    Person person = personManager.getPerson(tenantId, orgunit.getId());
                    map.put("isParent", false);
                    map.put("sex", person.getSex());
                    map.put("duty", person.getDuty());
                } else if("PersonLink".equals(orgunit.getOrgType())){
                    // A PersonLink node is reported as the linked person: its id is replaced by
                    // the person's id and its orgType is set to Person, so it looks like a normal
                    // person node.
                    Person person = personLinkManager.getPersonById(tenantId, orgunit.getId());
                    map.put("id", person.getId());
                    map.put("isParent", false);
                    map.put("orgType", "Person");
                    map.put("sex", person.getSex());
                    map.put("duty", person.getDuty());
                }else{
                    continue;
                }
                item.add(map);
            }
            return item;
        } else {
            // Without an id, the first organization returned is taken as the root, so at least one
            // organization must exist; an empty list makes get(0) throw.
            List<Organization> list = organizationManager.getAllOrganizations(Y9ThreadLocalHolder.getTenantId());
            List<OrgUnit> orgUnitList = orgUnitManager.getSubTree(Y9ThreadLocalHolder.getTenantId(), list.get(0).getId(), "tree_type_person");
            for (OrgUnit orgUnit : orgUnitList) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", orgUnit.getId());
                
                map.put("parentID", orgUnit.getParentID());
                map.put("name", orgUnit.getName());
                // Every node starts as a parent and keeps its own parentID. Only person nodes are
                // switched to leaves, and unlike the id branch, no type is skipped here.
                map.put("isParent", true);
                map.put("orgType", orgUnit.getOrgType());
                 if ("Person".equals(orgUnit.getOrgType())) {
                    Person person = personManager.getPerson(tenantId, orgUnit.getId());
                    map.put("isParent", false);
                    map.put("sex", person.getSex());
                    map.put("duty", person.getDuty());
                } else if ("PersonLink".equals(orgUnit.getOrgType())) {
                    Person person = personLinkManager.getPersonById(tenantId, orgUnit.getId());
                    map.put("id", person.getId());
                    map.put("isParent", false);
                    map.put("orgType","Person");
                    map.put("sex", person.getSex());
                    map.put("duty", person.getDuty());
                    map.put("parentID", orgUnit.getParentID());

                }
                item.add(map);
            }
        }
        return item;
    }

    /**
     * 流程配置人员机构树,由输入搜索出所有相关的节点
     * 
     * @param name 搜索的关键词
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/deptTreeSearch")
    public List<Map<String, Object>> deptTreeSearch(String name) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        List<Map<String, Object>> item = new ArrayList<Map<String, Object>>();
        try {
            // Searches by the given name over the tree_type_person tree; each hit keeps its own
            // parentID rather than a requested one.
            List<OrgUnit> orgList = orgUnitManager.treeSearch(tenantId, name, "tree_type_person");
            for (OrgUnit orgUnit : orgList) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", orgUnit.getId());
                map.put("name", orgUnit.getName());
                map.put("orgType", orgUnit.getOrgType());
                
                map.put("parentID", orgUnit.getParentID());
                map.put("isParent", true);
                // Person and PersonLink hits get sex, duty and leaf status the same way as in
                // getDeptTrees, including the id swap for links.
                if ("Person".equals(orgUnit.getOrgType())) {
                    Person per = personManager.getPerson(tenantId, orgUnit.getId());
                    map.put("sex", per.getSex());
                    map.put("duty", per.getDuty());
                    map.put("isParent", false);
                } else if ("PersonLink".equals(orgUnit.getOrgType())){
                	
                    Person person = personLinkManager.getPersonById(tenantId, orgUnit.getId());
                    map.put("id", person.getId());
                    map.put("isParent", false);
                    map.put("orgType","Person");
                    map.put("sex", person.getSex());
                    map.put("duty", person.getDuty());
                    map.put("parentID", orgUnit.getParentID());

                }

                item.add(map);
            }
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

}
