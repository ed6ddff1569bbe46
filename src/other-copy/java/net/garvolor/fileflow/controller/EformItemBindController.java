/*
 * Manages which electronic forms are shown at each task node of an item's process definition.
 * config turns a process key into its latest definition id for the setup page. getBpmList then
 * lists that definition's nodes, each with the names of the forms already bound to it. The bind
 * endpoints list, edit, pick, save and delete bindings for one node, identified by item id,
 * definition id and task key. Tenant-scoped remote calls go through RepositoryManager and
 * ProcessDefinitionManager via Motan, template searches use the tenant JdbcTemplate, and
 * persistence is left to EformItemBindService. Most page handlers print and swallow exceptions, so
 * a failed lookup still renders the view with whatever attributes were already set.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.EformItemBind;
import net.garvolor.fileflow.service.EformItemBindService;
import net.garvolor.fileflow.service.EformService;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/eform/item")
public class EformItemBindController {

    @Resource(name = "eformItemBindService")
    private EformItemBindService eformItemBindService;

    @Resource(name = "jdbcTemplate4FlowableTenant")
    private JdbcTemplate jdbcTemplate;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    /**
     * Supplies the node list of a process definition to getBpmList.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    ProcessDefinitionManager processDefinitionManager;
    
    @Resource(name = "eformService")
    private EformService eformService;    

    /**
     * showNext only has to be non-blank to turn on the flag; itemName arrives URL-encoded and is
     * decoded as UTF-8 before it goes into the model.
     */
    @RequestMapping("/config")
    public String config(@RequestParam(required = false) String showNext, String processDefineKey, String itemId,
        String itemName, Model model) {
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            ProcessDefinitionModel processDefinition = repositoryManager.getLatestProcessDefinitionByKey(tenantId, processDefineKey);
            itemName = URLDecoder.decode(itemName, "UTF-8");
            if (StringUtils.isNotBlank(showNext)) {
                model.addAttribute("showNext", true);
            }
            model.addAttribute("itemId", itemId);
            model.addAttribute("itemName", itemName);
            // A key with no deployed definition gives an empty procDefId instead of a null
            // attribute.
            model.addAttribute("procDefId", processDefinition == null ? "" : processDefinition.getId());
            model.addAttribute("procDefKey", processDefineKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "manager/item/form/config";
    }

    @ResponseBody
    @RequestMapping("/getBpmList")
    public Map<String, Object> getBpmList(String processDefinitionId, @RequestParam(required = false) String itemId,
        @RequestParam(required = false, defaultValue = "0") int page, @RequestParam(required = false, defaultValue = "0") int rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> ret_map = new HashMap<>();
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            // Resolved only so its id can be read for the binding lookups; if it is null, the
            // first node's lookup throws and the nodes go back without eformNames from that point
            // on.
            ProcessDefinitionModel processDefinition = repositoryManager.getProcessDefinitionById(tenantId, processDefinitionId);
            // The node maps are changed in place below and returned as the grid rows.
            list =  processDefinitionManager.getNodes(tenantId, processDefinitionId, false);
            List<EformItemBind> eibList = new ArrayList<>();
            for (Map<String, Object> map : list) {
            	String eformNames = "";
            	// Bindings are fetched node by node using each node's taskDefKey, which means one
            	// service call per node.
            	eibList = eformItemBindService.findByItemIdAndProcDefIdAndTaskDefKey4Own(itemId, processDefinition.getId(), (String)map.get("taskDefKey"));
            	for(EformItemBind eib : eibList) {
                	String alias = eib.getAlias();
            		// A binding without an alias falls back to the form's own name from
            		// EformService.
            		if(StringUtils.isEmpty(alias)) {
            			alias = eformService.getName(eib.getFormId());
            		}
            		// Names are joined with 、, so alias A plus an unaliased form named B gives
            		// A、B; a node with no bindings gets an empty string.
            		if(StringUtils.isEmpty(eformNames)) {
            			eformNames = alias;
            		}else {
            			eformNames += "、" + alias;
            		}
            	}
                map.put("eformNames", eformNames);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All nodes go back under rows alone, with no paging fields.
        ret_map.put("rows", list);
        return ret_map;
    }

    @RequestMapping(value = "/bind/list", method = RequestMethod.GET)
    public String list(String procDefKey, String procDefId, String taskDefKey, String taskDefName, String itemId, String itemName, Model model) {
        try {
            // Both names arrive URL-encoded; if decoding fails the raw values are kept and the
            // page still renders.
            itemName = URLDecoder.decode(itemName, "UTF-8");
            taskDefName = URLDecoder.decode(taskDefName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        model.addAttribute("procDefKey", procDefKey);
        model.addAttribute("procDefId", procDefId);
        model.addAttribute("taskDefKey", taskDefKey);
        model.addAttribute("taskDefName", taskDefName);
        model.addAttribute("itemId", itemId);
        model.addAttribute("itemName", itemName);
        return "manager/item/form/bind/list";
    }

    @ResponseBody
    @RequestMapping("/bind/getEformItemList")
    public Map<String, Object> getEformItemList(String itemId, String procDefId, String taskDefKey) {
        Map<String, Object> ret_map = new HashMap<>();
        // Returns only the bindings of this item, definition version and task node.
        List<EformItemBind> eformItemList = eformItemBindService.findByItemIdAndProcDefIdAndTaskDefKey4Own(itemId, procDefId, taskDefKey);
        ret_map.put("rows", eformItemList);
        return ret_map;
    }

    @RequestMapping("/bind/eFormItem")
    public String eFormItem(String id, String itemId, String itemName, String procDefId, String taskDefKey, String taskDefName, Model model) {
        EformItemBind eformItemBind = null;
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            itemName = URLDecoder.decode(itemName, "UTF-8");
            taskDefName = URLDecoder.decode(taskDefName, "UTF-8");
            // A non-blank id edits an existing binding. Otherwise a new binding is prepared with a
            // fresh GUID and the item, definition and task keys, and it is not stored until
            // bind/save is called.
            if (StringUtils.isNotBlank(id)) {
                eformItemBind = eformItemBindService.findOne(id);
            } else {
                id = Y9Guid.genGuid();
                eformItemBind = new EformItemBind();
                eformItemBind.setId(id);
                eformItemBind.setItemId(itemId);
                eformItemBind.setProcessDefinitionId(procDefId);
                eformItemBind.setTaskDefKey(taskDefKey);
            }
            // Display names are set on both new and loaded bindings from the decoded request
            // values, not from storage.
            eformItemBind.setItemName(itemName);
            eformItemBind.setTaskDefName(taskDefName);

            ProcessDefinitionModel processDefinition =repositoryManager.getProcessDefinitionById(tenantId, procDefId);
            // The definition's name is fetched remotely on each visit, for display only.
            eformItemBind.setProcDefName(processDefinition.getName());

            model.addAttribute("eformItem", eformItemBind);

        } catch (Exception e) {
            // On any failure eformItem is missing from the model and the editor view is still
            // returned.
            e.printStackTrace();
        }
        return "manager/item/form/bind/eformItem";
    }

    @RequestMapping("/bind/eformList")
    public String eformList(String itemId, String processDefinitionId, String taskDefKey, Model model) {
        model.addAttribute("itemId", itemId);
        model.addAttribute("processDefinitionId", processDefinitionId);
        model.addAttribute("taskDefKey", taskDefKey);
        return "manager/item/form/bind/eformList";
    }

    @ResponseBody
    @RequestMapping("/bind/getEformList")
    public Map<String, Object> getEformList(String itemId, String processDefinitionId, String taskDefKey, String formName) {
        Map<String, Object> ret_map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        if (StringUtils.isBlank(formName)) {
            formName = "";
        }
        String sql = "";
        // Searches all templates by name substring; a blank name becomes %%, which matches every
        // template.
        sql = "select * from templatedefine_sys t where t.TEMPLATENAME like ? order by t.TEMP_ID";
        list = jdbcTemplate.queryForList(sql, "%" + formName + "%");
        List<EformItemBind> bindList = eformItemBindService.findByItemIdAndProcDefIdAndTaskDefKey4Own(itemId, processDefinitionId, taskDefKey);
        for (Map<String, Object> map : list) {
            Map<String, Object> map1 = new HashMap<>();
            boolean isbind = false;
            // A template is offered only if no binding at this task node already uses its Temp_Id
            // as form id.
            String temp_Id = map.get("Temp_Id").toString();
            for (EformItemBind bind : bindList) {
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
        return ret_map;
    }

    @RequestMapping("/bind/save")
    @ResponseBody
    public Map<String, Object> save(EformItemBind eformItem) {
        // The binding object is filled from request parameters by name, and the service's result
        // map is returned unchanged.
        Map<String, Object> map = eformItemBindService.save(eformItem);
        return map;
    }

    @RequestMapping("/bind/delete")
    @ResponseBody
    public Map<String, Object> delete(String id) {
        Map<String, Object> map = eformItemBindService.delete(id);
        return map;
    }

    @ResponseBody
    @RequestMapping("/copyEform")
    public Map<String, Object> copyEform(@RequestParam String itemId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", false);
        map.put("msg", "复制失败!");
        try {
            // Success is reported only if the service call completes without an exception;
            // otherwise the preset failure message stays.
            eformItemBindService.copyEform(itemId);
            map.put("success", true);
            map.put("msg", "复制成功!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
