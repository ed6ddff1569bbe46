/*
 * Serves the admin pages and JSON endpoints that bind buttons to the steps of a process definition
 * for an item. In newOrModify, buttonType 1 draws on common buttons, 2 on send buttons and 3 on
 * the built-in action buttons. getBpmList adds three joined lists of bound button names to each
 * step node from the process-definition RPC. newOrModify builds the list of candidate buttons, and
 * bindButton, removeButtonItemBinds, saveOrder and copyBind pass persistence to
 * ItemButtonBindService. Bindings are looked up throughout by item, button type, process
 * definition id and step key.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.CommonButton;
import net.garvolor.fileflow.entity.ItemButtonBind;
import net.garvolor.fileflow.entity.SendButton;
import net.garvolor.fileflow.service.CommonButtonService;
import net.garvolor.fileflow.service.ItemButtonBindService;
import net.garvolor.fileflow.service.ItemButtonRoleService;
import net.garvolor.fileflow.service.SendButtonService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.util.BasicButton;
import net.garvolor.util.BasicButtonUtil;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/itemButtonBind")
public class ItemButtonBindController {

    /**
     * SimpleDateFormat is not thread-safe, and this instance is static and shared across requests,
     * so its one use in newOrModify is synchronized on it.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Resource(name = "itemButtonBindService")
    private ItemButtonBindService itemButtonBindService;

    @Resource(name = "itemButtonRoleService")
    private ItemButtonRoleService itemButtonRoleService;

    @Resource(name = "commonButtonService")
    private CommonButtonService commonButtonService;

    @Resource(name = "sendButtonService")
    private SendButtonService sendButtonService;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;
	
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	ProcessDefinitionManager processDefinitionManager;

    /**
     * Failures are printed and the view is still returned. A missing latest definition yields an
     * empty procDefId.
     */
    @RequestMapping("/config")
    public String config(String processDefineKey, String itemId, Model model) {
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String userId = person.getId();
            ProcessDefinitionModel processDefinition = repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, processDefineKey);
            model.addAttribute("itemId", itemId);
            model.addAttribute("procDefId", processDefinition == null ? "" : processDefinition.getId());
            model.addAttribute("procDefKey", processDefineKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "/buttonItemBind/config";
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
    public List<Map<String, Object>> getBpmList(@RequestParam String itemId, String processDefinitionId) {
        // An empty list is the fallback when the node RPC fails. A failure inside the loop returns
        // the nodes annotated only up to that point.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String userId = person.getId();
            list = processDefinitionManager.getNodes(tenantId, userId, processDefinitionId, false);
            List<ItemButtonBind> cbList = new ArrayList<ItemButtonBind>();
            List<ItemButtonBind> sbList = new ArrayList<ItemButtonBind>();
            List<ItemButtonBind> abList = new ArrayList<ItemButtonBind>();
            for (Map<String, Object> map : list) {
                String commonButtonNames = "";
                String sendButtonNames = "";
                String actionButtonNames = "";
                // There are three service calls per node, one per button type, so N steps cost 3N
                // lookups. The initial empty lists are replaced on every pass.
                cbList = itemButtonBindService.findListContainRole(itemId, ItemButtonBind.buttonType_common, processDefinitionId, (String) map.get("taskDefKey"));
                sbList = itemButtonBindService.findListContainRole(itemId, ItemButtonBind.buttonType_send, processDefinitionId, (String) map.get("taskDefKey"));
                abList = itemButtonBindService.findListContainRole(itemId, ItemButtonBind.buttonType_action, processDefinitionId, (String) map.get("taskDefKey"));
                // Each type's names are joined with "、", so buttons Save and Print give
                // "Save、Print". An empty first name leaves the string empty, and the next name
                // takes the first slot.
                for (ItemButtonBind cb : cbList) {
                    if (StringUtils.isEmpty(commonButtonNames)) {
                        commonButtonNames = cb.getButtonName();
                    } else {
                        commonButtonNames = commonButtonNames + "、" + cb.getButtonName();
                    }
                }
                for (ItemButtonBind sb : sbList) {
                    if (StringUtils.isEmpty(sendButtonNames)) {
                        sendButtonNames = sb.getButtonName();
                    } else {
                        sendButtonNames = sendButtonNames + "、" + sb.getButtonName();
                    }
                }
                for (ItemButtonBind ab : abList) {
                    if (StringUtils.isEmpty(actionButtonNames)) {
                        actionButtonNames = ab.getButtonName();
                    } else {
                        actionButtonNames = actionButtonNames + "、" + ab.getButtonName();
                    }
                }
                // Each node that is processed gets all three keys, with an empty string when
                // nothing of that type is bound.
                map.put("commonButtonNames", commonButtonNames);
                map.put("sendButtonNames", sendButtonNames);
                map.put("actionButtonNames", actionButtonNames);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only fills the model for the list page; the page's data comes from /list.
     */
    @RequestMapping("/show")
    public String show(String itemId, Integer buttonType, String processDefinitionId, String taskDefKey, Model model) {
        model.addAttribute("buttonType", buttonType);
        model.addAttribute("itemId", itemId);
        model.addAttribute("processDefinitionId", processDefinitionId);
        model.addAttribute("taskDefKey", taskDefKey);
        return "/buttonItemBind/list";
    }

    @ResponseBody
    @RequestMapping("/list")
    public List<ItemButtonBind> list(String itemId, Integer buttonType, String processDefinitionId, String taskDefKey, Model model) {
        // Returns the bindings for this item, type, definition and step from findListContainRole,
        // the same lookup getBpmList uses.
        return itemButtonBindService.findListContainRole(itemId, buttonType, processDefinitionId, taskDefKey);
    }

    /**
     * The model's buttonList depends on buttonType. Types 1 and 2 list the stored buttons whose id
     * is not already a bound buttonId. Type 3 lists every action button. Any other value sets no
     * buttonList.
     */
    @RequestMapping("/newOrModify")
    public String newOrModify(String itemId, Integer buttonType, String processDefinitionId, String taskDefKey, Model model) {
        // The existing bindings come from findList, not findListContainRole; only types 1 and 2
        // use them to filter candidates.
        List<ItemButtonBind> buttonItemBindList = itemButtonBindService.findList(itemId, buttonType, processDefinitionId, taskDefKey);
        if (1 == buttonType.intValue()) {
            List<CommonButton> cbList = commonButtonService.findAll();
            List<CommonButton> cbListTemp = new ArrayList<>();
            if (!buttonItemBindList.isEmpty()) {
                for (CommonButton cb : cbList) {
                    Boolean isBind = false;
                    // The scan goes on after a match, but that does not change the result.
                    for (ItemButtonBind bib : buttonItemBindList) {
                        if (bib.getButtonId().equals(cb.getId())) {
                            isBind = true;
                        }
                    }
                    if (!isBind) {
                        cbListTemp.add(cb);
                    }
                }
            } else {
                // With no bindings, the full findAll list is used as it is.
                cbListTemp = cbList;
            }
            model.addAttribute("buttonList", cbListTemp);
        } else if (2 == buttonType.intValue()) {
            List<SendButton> sbList = sendButtonService.findAll();
            List<SendButton> sbListTemp = new ArrayList<>();
            if (!buttonItemBindList.isEmpty()) {
                for (SendButton sb : sbList) {
                    Boolean isBind = false;
                    for (ItemButtonBind bib : buttonItemBindList) {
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
        } else if (3 == buttonType.intValue()) {
            // Action buttons come from BasicButtonUtil rather than a service and are not checked
            // against existing bindings, so buttons that are already bound still appear. customId
            // repeats the id, and each entry gets the current user's name and the current time.
            List<BasicButton> abList = BasicButtonUtil.ActionButton();
            List<Map<String, Object>> abListTemp = new ArrayList<>();
            for (BasicButton basicButton : abList) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", basicButton.getId());
                map.put("name", basicButton.getName());
                map.put("customId", basicButton.getId());
                map.put("userName", Y9LoginPersonHolder.getPerson().getName());
                // Locks the shared static formatter so that concurrent requests cannot corrupt its
                // state.
                synchronized (sdf) {
                    map.put("createTime", sdf.format(new Date()));
                }
                abListTemp.add(map);
            }
            model.addAttribute("buttonList", abListTemp);
        }
        model.addAttribute("itemId", itemId);
        model.addAttribute("buttonType", buttonType);
        return "/buttonItemBind/newOrModify";
    }

    @ResponseBody
    @RequestMapping("/bindButton")
    public Map<String, Object> bindButton(String buttonId, String itemId, String processDefinitionId, Integer buttonType, String taskDefKey) {
        // The response starts as failure and switches to success only when bindButton returns.
        // Note that the service takes itemId before buttonId, the reverse of this handler's
        // parameter order.
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        map.put("msg", "绑定失败");
        try {
            ItemButtonBind bib = itemButtonBindService.bindButton(itemId, buttonId, processDefinitionId, taskDefKey, buttonType);
            map.put("success", true);
            map.put("msg", "绑定成功");
            map.put("buttonItemBind", bib);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @RequestMapping("/removeButtonItemBinds")
    public void removeButtonItemBinds(String[] buttonItemBindIds) {
        // The ids go straight to the service, and no result is returned to the caller.
        itemButtonBindService.removeButtonItemBinds(buttonItemBindIds);
    }

    @RequestMapping("/orderButtonItemBind")
    public String orderTabItemBind(String itemId, Integer buttonType, String processDefinitionId, String taskDefKey, Model model) {
        // Loads the current bindings with findList for the ordering page.
        List<ItemButtonBind> list = itemButtonBindService.findList(itemId, buttonType, processDefinitionId, taskDefKey);
        model.addAttribute("buttonItemBindList", list);
        return "/buttonItemBind/orderButtonItemBind";
    }

    @RequestMapping("/saveOrder")
    public void saveOrder(String[] idAndTabIndexs) {
        // The strings are passed to the service unparsed; their format is decided there.
        itemButtonBindService.saveOrder(idAndTabIndexs);
    }

    @ResponseBody
    @RequestMapping("/copyBind")
    public Map<String, Object> copyBind(@RequestParam String itemId) {
        // Same pattern as bindButton: the response starts as failure, success is set only if
        // copyBind does not throw, and the exception is printed.
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        map.put("msg", "复制失败!");
        try {
            this.itemButtonBindService.copyBind(itemId);
            map.put("success", true);
            map.put("msg", "复制成功!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
