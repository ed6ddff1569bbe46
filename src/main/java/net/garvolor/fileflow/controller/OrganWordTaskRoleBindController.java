/*
 * Backs the screens that bind organ words to an item's process tasks and to roles. config and
 * index render pages carrying decoded names and process-definition data, and the JSON handlers
 * list, page, create, rename, remove and role-bind entries through OrganWordTaskRoleBindService.
 * Names that arrive URL-encoded are decoded as UTF-8 before they are put in the model. The write
 * handlers share one pattern: a result map starts with success false and flips to true only after
 * the service call returns. Any exception is printed and logged rather than propagated, so the
 * client still gets a map.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.OrganWordTaskRoleBind;
import net.garvolor.fileflow.service.OrganWordTaskRoleBindService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/organWordTaskRoleBind")
public class OrganWordTaskRoleBindController {

    private static final Logger logger = LoggerFactory.getLogger(OrganWordTaskRoleBindController.class);

    @Autowired
    private OrganWordTaskRoleBindService organWordTaskRoleBindService;

    /**
     * Remote reference used only by config to find the latest process definition for a process
     * key.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    /**
     * 获取公文字绑定页面
     *
     * @param processDefineKey
     * @param itemId
     * @param itemName
     * @param model
     * @return
     */
    @RequestMapping(value = "/config")
    public String config(String processDefineKey, String itemId, String itemName, Model model) {
        try {
            // The lookup uses the tenant and person from the request thread and runs before
            // decoding. Every model attribute is added only after both steps, so a failure here
            // renders the page with none of them.
            Person person = Y9ThreadLocalHolder.getPerson();
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String userId = person.getId();
            ProcessDefinitionModel processDefinition =
                repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, processDefineKey);
            itemName = URLDecoder.decode(itemName, "UTF-8");
            model.addAttribute("itemId", itemId);
            model.addAttribute("itemName", itemName);
            // A key with no process definition yields an empty procDefId rather than null.
            model.addAttribute("procDefId", processDefinition == null ? "" : processDefinition.getId());
            model.addAttribute("procDefKey", processDefineKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "/organWordTaskRoleBind/config";
    }

    /**
     * 获取索引页面
     *
     * @param itemId
     * @param itemName
     * @param procDefKey
     * @param procDefId
     * @param taskDefKey
     * @param taskDefName
     * @param model
     * @return
     * @throws UnsupportedEncodingException
     */
    @RequestMapping(value = "/index")
    public String index(@RequestParam String itemId, @RequestParam String itemName, @RequestParam String procDefKey,
        @RequestParam String procDefId, @RequestParam String taskDefKey, @RequestParam String taskDefName, Model model)
        throws UnsupportedEncodingException {
        // Every parameter is a required @RequestParam, so Spring rejects a request missing any of
        // them before this method runs. Only itemName and taskDefName are decoded; the keys and
        // ids are passed on as sent.
        itemName = URLDecoder.decode(itemName, "UTF-8");
        taskDefName = URLDecoder.decode(taskDefName, "UTF-8");
        model.addAttribute("itemId", itemId);
        model.addAttribute("itemName", itemName);
        model.addAttribute("procDefId", procDefId);
        model.addAttribute("procDefKey", procDefKey);
        model.addAttribute("taskDefKey", taskDefKey);
        model.addAttribute("taskDefName", taskDefName);
        return "/organWordTaskRoleBind/list";
    }

    /**
     * 获取事项任务绑定的公文字列表
     *
     * @param itemId
     * @param taskDefKey
     * @return
     */
    @RequestMapping(value = "/blist")
    @ResponseBody
    public List<OrganWordTaskRoleBind> list(@RequestParam String itemId, @RequestParam String taskDefKey) {
        // Unpaged list for one item and task, serialized as whole entities, unlike bindList, which
        // copies selected fields.
        return organWordTaskRoleBindService.findAll(itemId, taskDefKey);
    }

    /**
     *
     * 描述 分页取数据
     * <p>
     *
     * @param page
     * @param rows
     * @param itemId
     * @param taskDefKey
     * @return
     */
    @RequestMapping(value = "/list")
    @ResponseBody
    public Map<String, Object> bindList(@RequestParam(required = false) int page,
        @RequestParam(required = false) int rows, @RequestParam String itemId, @RequestParam String taskDefKey) {
        Map<String, Object> ret_map = new HashMap<>();
        List<Map<String, Object>> list_map = new ArrayList<>();
        Page<OrganWordTaskRoleBind> findAllList = organWordTaskRoleBindService.findAllList(page, rows, itemId, taskDefKey);
        // Copies a fixed set of eight fields per binding into plain maps, so only these keys reach
        // the client. For example, a page of two bindings gives a rows list of two maps.
        for (OrganWordTaskRoleBind organWordTaskRoleBind : findAllList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", organWordTaskRoleBind.getId());
            map.put("organWordCustom", organWordTaskRoleBind.getOrganWordCustom());
            map.put("organWordName", organWordTaskRoleBind.getOrganWordName());
            map.put("roleId", organWordTaskRoleBind.getRoleId());
            map.put("roleName", organWordTaskRoleBind.getRoleName());
            map.put("userName", organWordTaskRoleBind.getUserName());
            map.put("createDate", organWordTaskRoleBind.getCreateDate());
            map.put("modifyDate", organWordTaskRoleBind.getModifyDate());
            list_map.add(map);
        }
        // currpage echoes the request. success is always true once this point is reached, because
        // a service failure throws out of the method before it.
        ret_map.put("currpage", page);
        ret_map.put("totalpages", findAllList.getTotalPages());
        ret_map.put("total", findAllList.getTotalElements());
        ret_map.put("rows", list_map);
        ret_map.put("success", true);
        return ret_map;
    }

    /**
     * 获取公文字列表
     *
     * @return
     */
    @RequestMapping(value = "/organWordList")
    public String organWordList() {
        return "/organWordTaskRoleBind/organWordList";
    }

    /**
     * 保存绑定的公文字
     *
     * @param organWordNameAndMarks
     * @param wordTaskRoleBind
     * @return
     */
    @RequestMapping(value = "/bindOrganWord")
    @ResponseBody
    public Map<String, Object> bindOrganWord(String organWordNameAndMarks, OrganWordTaskRoleBind wordTaskRoleBind) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        try {
            // The service receives the raw organWordNameAndMarks string together with the bound
            // entity; how that string is interpreted is left to the service.
            organWordTaskRoleBindService.save(organWordNameAndMarks, wordTaskRoleBind);
            map.put("success", true);
            logger.info("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("保存失败");
        }
        return map;
    }

    /**
     * 获取要修改的公文字（此修改只修改名称和字值）
     *
     * @param id
     * @param model
     * @return
     */
    @RequestMapping(value = "/modify")
    public String modify(String id, Model model) {
        model.addAttribute("organWordBind", organWordTaskRoleBindService.findOne(id));
        return "/organWordTaskRoleBind/modify";
    }

    /**
     * 保存修改后的公文字（此修改只修改名称和字值）
     *
     * @param id
     * @param name
     * @param custom
     * @return
     */
    @RequestMapping(value = "/saveModify")
    @ResponseBody
    public Map<String, Object> saveModify(String id, String name, String custom) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        try {
            // Uses the three-argument save overload keyed by id, separate from the entity save
            // that bindRole calls.
            organWordTaskRoleBindService.save(id, name, custom);
            logger.info("修改成功");
            map.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("修改失败");
        }
        return map;
    }

    /**
     * 删除选中公文字
     *
     * @param ids
     * @return
     */
    @RequestMapping(value = "/remove")
    @ResponseBody
    public Map<String, Object> remove(String[] ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        try {
            // The ids array is passed on as is; success reports only that the service call did not
            // throw.
            organWordTaskRoleBindService.remove(ids);
            logger.info("移除成功");
            map.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("移除失败");
        }
        return map;
    }

    /**
     * 给选中公文字绑定角色
     *
     * @param returnvalue
     * @param id
     * @return
     */
    @RequestMapping(value = "/bindRole")
    @ResponseBody
    public Map<String, Object> bindRole(String returnvalue, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        try {
            // Only the first comma-separated token becomes the role id; for example, "r1,Role One"
            // stores r1. A null returnvalue, or an id whose lookup yields null, throws here and is
            // reported as success false.
            String[] split = returnvalue.split(",");
            OrganWordTaskRoleBind taskRoleBind = organWordTaskRoleBindService.findOne(id);
            taskRoleBind.setRoleId(split[0]);
            // Saves the whole fetched entity with only roleId changed, so its other fields are
            // written back as they were loaded.
            organWordTaskRoleBindService.save(taskRoleBind);
            logger.info("绑定成功");
            map.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("绑定失败");
        }
        return map;
    }
}
