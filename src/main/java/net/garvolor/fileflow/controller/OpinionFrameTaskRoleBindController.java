/*
 * Binds opinion frames to the tasks of an item's process and to roles. config and the two page
 * handlers prepare view models: they URL-decode the item and task names as UTF-8 and pass them
 * through XSSCheckUtil.filter before the names reach the page. The JSON endpoints list, create,
 * re-bind, edit and remove bindings through OpinionFrameTaskRoleBindService. remove, bindRole and
 * saveModify report a success flag that is preset to false and set to true only after the service
 * call returns.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.OpinionFrameTaskRoleBind;
import net.garvolor.fileflow.service.OpinionFrameTaskRoleBindService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.util.XSSCheckUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 意见框与岗位绑定
 *
 */
@Controller
@RequestMapping("/opinionFrameTaskRoleBind")
public class OpinionFrameTaskRoleBindController {

    private static final Logger logger = LoggerFactory.getLogger(OpinionFrameTaskRoleBindController.class);
    /**
     * One formatter is kept per controller instance and cloned before each use, because
     * SimpleDateFormat holds mutable state and is not thread-safe across concurrent requests.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Resource(name = "opinionFrameTaskRoleBindService")
    private OpinionFrameTaskRoleBindService opinionFrameTaskRoleBindService;

    /**
     * Remote process repository client, used only to find the latest process definition for a key.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    /**
     * 意见框绑定首页
     * 
     * @param processDefineKey
     * @param itemId
     * @param itemName
     * @param model
     * @return
     */
    @RequestMapping("/config")
    public String config(String processDefineKey, String itemId, String itemName, Model model) {
        try {
            Person person = Y9ThreadLocalHolder.getPerson();
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String userId = person.getId();
            // Looks up the latest definition for the key under the current tenant and user; if
            // none exists, procDefId becomes an empty string.
            ProcessDefinitionModel processDefinition = repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, processDefineKey);
            // Decoding runs after the lookup and before any model attribute is set. A failure
            // here, e.g. a missing itemName, is swallowed, and the view renders with no
            // attributes.
            itemName = URLDecoder.decode(itemName, "UTF-8");
            model.addAttribute("itemId", itemId);
            model.addAttribute("itemName", XSSCheckUtil.filter(itemName));
            model.addAttribute("procDefId", processDefinition == null ? "" : processDefinition.getId());
            model.addAttribute("procDefKey", processDefineKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "/opinionFrameTaskRoleBind/config";
    }

    /**
     * 意见框绑定首页
     * 
     * @param itemId 事项id
     * @param itemName 事项名称
     * @param procDefKey 流程定义key
     * @param taskDefKey 任务定义key
     * @param model
     * @return
     * @throws UnsupportedEncodingException
     */
    @RequestMapping("/index")
    public String index(@RequestParam String itemId, @RequestParam String itemName, @RequestParam String procDefKey, @RequestParam String procDefId,
        @RequestParam String taskDefKey, @RequestParam String taskDefName, Model model) throws UnsupportedEncodingException {

        // Both display names arrive URL-encoded and are decoded as UTF-8 before filtering; ids and
        // keys pass through unchanged.
        itemName = URLDecoder.decode(itemName, "UTF-8");
        taskDefName = URLDecoder.decode(taskDefName, "UTF-8");
        model.addAttribute("itemId", itemId);
        model.addAttribute("itemName", XSSCheckUtil.filter(itemName));
        model.addAttribute("procDefId", procDefId);
        model.addAttribute("procDefKey", procDefKey);
        model.addAttribute("taskDefKey", taskDefKey);
        model.addAttribute("taskDefName", XSSCheckUtil.filter(taskDefName));
        return "/opinionFrameTaskRoleBind/list";
    }

    /**
     * 显示已绑定岗位
     * 
     * @param itemId
     * @param taskDefKey
     * @param model
     * @return
     */
    @RequestMapping("/list")
    @ResponseBody
    public List<OpinionFrameTaskRoleBind> showList(@RequestParam String itemId, @RequestParam String taskDefKey, Model model) {
        // Bindings are selected by item and task key together. The list is returned as JSON and is
        // also placed in the model.
        List<OpinionFrameTaskRoleBind> oftrbList = opinionFrameTaskRoleBindService.findByItemIdAndTaskDefKey(itemId, taskDefKey);
        model.addAttribute("opinionFrameTaskRoleBindList", oftrbList);
        return oftrbList;
    }

    /**
     * 意见框绑定首页打开选择意见框列表
     * 
     * @param itemId
     * @param model
     * @return
     * @throws UnsupportedEncodingException
     */
    @RequestMapping("/opinionFrameList")
    public String opinionFrameList(@RequestParam String itemId, @RequestParam String taskDefKey, @RequestParam String taskDefName, Model model)
        throws UnsupportedEncodingException {

        taskDefName = URLDecoder.decode(taskDefName, "UTF-8");
        model.addAttribute("itemId", itemId);
        model.addAttribute("taskDefKey", taskDefKey);
        model.addAttribute("taskDefName", XSSCheckUtil.filter(taskDefName));
        return "/opinionFrameTaskRoleBind/opinionFrameList";
    }

    /**
     * 意见框绑定
     * 
     * @param opinionFrameNameAndMarks
     * @param itemId
     * @param taskDefKey
     * @param model
     * @return
     */
    @ResponseBody
    @RequestMapping("/bindOpinionFrame")
    public List<OpinionFrameTaskRoleBind> bindOpinionFrame(String opinionFrameNameAndMarks, @RequestParam String itemId, @RequestParam String taskDefKey,
        @RequestParam String taskDefName, Model model) {
        // The raw name-and-mark string goes to the service unparsed, together with the task name,
        // and the list the service returns is the response.
        return opinionFrameTaskRoleBindService.save(opinionFrameNameAndMarks, itemId, taskDefKey, taskDefName);
    }

    /**
     * 移除绑定的意见框
     * 
     * @param ids
     * @return
     */
    @RequestMapping("/remove")
    @ResponseBody
    public Map<String, Object> remove(String[] ids) {
        Map<String, Object> ret_map = new HashMap<>();
        // Preset to false so that a service exception leaves it false; the ids array is passed on
        // as bound from the request.
        ret_map.put("success", false);
        try {
            opinionFrameTaskRoleBindService.delete(ids);
            logger.info("删除成功");
            ret_map.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("删除失败");
        }
        return ret_map;
    }

    /**
     * 绑定意见框与岗位
     * 
     * @param returnvalue
     * @param id
     * @return
     */
    @RequestMapping("/bindRole")
    @ResponseBody
    public Map<String, Object> bindRole(String returnvalue, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        // A null or empty returnvalue skips the service call and returns success false.
        if (StringUtils.isNotEmpty(returnvalue)) {
            // Only the first two comma-separated parts are used, e.g. a,b,c passes a and b with
            // the binding id. A value without a comma makes values[1] throw, and the catch turns
            // that into success false.
            String[] values = returnvalue.split(",");
            try {
                opinionFrameTaskRoleBindService.bindRole(values[0], values[1], id);
                map.put("success", true);
                logger.info("绑定成功");
            } catch (Exception e) {
                e.printStackTrace();
                logger.error("绑定失败");
            }
        }
        return map;
    }

    /**
     * 修改意见框基本信息页面
     * 
     * @param id 意见框绑定表中的id
     * @param model
     * @return
     */
    @RequestMapping("/modify")
    public String modify(String id, Model model) {
        // The binding found by id goes into the model as opinionBind for the edit form.
        OpinionFrameTaskRoleBind opinionBind = opinionFrameTaskRoleBindService.findOne(id);
        model.addAttribute("opinionBind", opinionBind);
        return "/opinionFrameTaskRoleBind/modify";
    }

    /**
     * 修改意见框基本信息
     * 
     * @param id 意见框绑定表中的id
     * @param opinionFrameNameAndMarks 修改后的name:mark
     * @return
     */
    @RequestMapping("/saveModify")
    @ResponseBody
    public Map<String, Object> saveModify(String id, String opinionFrameNameAndMarks) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        try {
            OpinionFrameTaskRoleBind opinionBind = opinionFrameTaskRoleBindService.findOne(id);
            // Splits the edited value on a colon into name and mark, e.g. N:M sets name N and mark
            // M. Parts after a second colon are dropped, and a value without a colon fails with
            // success false.
            String[] opinionFrameNameAndMark = opinionFrameNameAndMarks.split(":");
            String name = opinionFrameNameAndMark[0];
            String mark = opinionFrameNameAndMark[1];
            opinionBind.setOpinionFrameMark(mark);
            opinionBind.setOpinionFrameName(name);
            // The modify date is formatted as yyyy-MM-dd HH:mm:ss on a clone of the shared
            // formatter.
            opinionBind.setModifyDate(((SimpleDateFormat) sdf.clone()).format(new Date()));
            // Only the name, mark and modify date are changed before the whole binding is saved
            // back.
            opinionFrameTaskRoleBindService.save(opinionBind);
            map.put("success", true);
            logger.info("修改成功");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("修改失败");
        }
        return map;
    }
}
