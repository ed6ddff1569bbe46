/*
 * Manages bindings of electronic forms to an approval item, a process definition and optionally a
 * task node, stored through the JPA repository. Lookups fall back from node-level bindings to
 * process-level bindings, which are those with no task key. getEformBindDatas and getShowOther
 * flatten a lookup into joined strings of form ids, tab flags, URLs and names for display. save
 * derives each form's URL and stamps the tenant from the thread, and copyEform carries bindings
 * from an older process definition onto the first definition returned for the item's workflow key.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.EformItemBind;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.EformItemBindRepository;
import net.garvolor.fileflow.service.EformItemBindService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "eformItemBindService")
public class EformItemBindServiceImpl implements EformItemBindService {

    @Autowired
    private EformItemBindRepository eformItemBindRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    ProcessDefinitionManager processDefinitionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    @Resource(name = "spmApproveItemService")
    private SpmApproveItemService spmApproveItemService;

    @Override
    public List<EformItemBind> findByItemIdAndProcDefIdAndTaskDefKey(String itemId, String procDefId,
        String taskDefKey) {
        List<EformItemBind> eformTaskBinds = new ArrayList<>();
        try {
            Person person = Y9ThreadLocalHolder.getPerson();
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String userId = person.getId();
            // Blank item or definition ids, a missing current person, or any failure below all
            // leave the result empty, because errors are caught and only printed.
            if (StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(procDefId)) {
                List<Map<String, Object>> list = new ArrayList<>();
                // Only the exact empty string triggers this, and then the key of the last node
                // returned by getNodes is used; null is passed to the repository unchanged.
                if ("".equals(taskDefKey)) {
                    list = processDefinitionManager.getNodes(tenantId, userId, procDefId, false);
                    taskDefKey = (String)list.get((list.size() - 1)).get("taskDefKey");
                }
                eformTaskBinds =
                    eformItemBindRepository.findByItemIdAndProcDefIdAndTaskDefKey(itemId, procDefId, taskDefKey);
                // When nothing is bound to the node, bindings with no task key act as the default
                // for the whole definition.
                if (eformTaskBinds.size() == 0) {
                    eformTaskBinds = eformItemBindRepository.findByItemIdAndProcDefIdAndTaskDefKeyIsNUll(itemId, procDefId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return eformTaskBinds;
    }

    @Override
    public int getCountByProcessDefinitionId(String procDefId) {
        return eformItemBindRepository.getCountByProcessDefinitionId(procDefId);
    }

    @Override
    public EformItemBind findOne(String id) {
        return eformItemBindRepository.findById(id).orElse(null);
    }

    @Override
    public Map<String, Object> save(EformItemBind eformItem) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", true);
        map.put("msg", "保存成功");
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            // The form URL is always rebuilt from the form id, so any URL the caller set is
            // replaced; for form id abc it becomes /engine/TemplatePreview.pfm?temp_Id=abc.
            eformItem.setFormUrl("/engine/TemplatePreview.pfm?temp_Id=" + eformItem.getFormId());
            eformItem.setTenantId(tenantId);
            eformItemBindRepository.saveAndFlush(eformItem);
        } catch (Exception e) {
            map.put("success", false);
            map.put("msg", "保存失败");
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public Map<String, Object> delete(String id) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", true);
        map.put("msg", "删除成功");
        try {
            eformItemBindRepository.deleteById(id);
        } catch (Exception e) {
            map.put("success", false);
            map.put("msg", "删除失败");
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public List<String> getEformBindDatas(String itemId, String processDefinitionId, String taskDefinitionKey) {
        List<String> result = new ArrayList<String>();
        // When non-empty, the result has exactly four entries in this order: joined form ids, tab
        // flags from getShowOther, joined URLs and joined trimmed names. With no bindings it is an
        // empty list, so callers must check its size before indexing.
        List<EformItemBind> eformTaskBinds = findByItemIdAndProcDefIdAndTaskDefKey(itemId, processDefinitionId, taskDefinitionKey);
        // 表单名称去掉括号及其后的内容
        if (eformTaskBinds.size() > 0) {
            String formIds = "", formUrls = "", formNames = "";
            for (EformItemBind eftb : eformTaskBinds) {
                formIds = Y9Util.genCustomStr(formIds, eftb.getFormId());
                formUrls = Y9Util.genCustomStr(formUrls, eftb.getFormUrl());
                String formName = eftb.getFormName();
                if (formName.contains("(")) {
                    // For example, Leave Request(Draft) becomes Leave Request; everything from the
                    // first opening bracket onward is cut.
                    formName = formName.substring(0, formName.indexOf("("));
                }
                formNames = Y9Util.genCustomStr(formNames, formName);
            }
            result.add(formIds);
            result.add(this.getShowOther(eformTaskBinds));
            result.add(formUrls);
            result.add(formNames);
            return result;
        }
        return result;
    }

    @Override
    public String getShowOther(List<EformItemBind> eformTaskBinds) {
        String result = "";
        boolean showDocumentFlag = false, showFileFlag = false, showHistoryFlag = false;
        // Each flag is set when any binding enables its tab, and the names are appended in a fixed
        // order: document, file, history. For one binding showing documents and another showing
        // history, the result joins showDocumentTab and showHistoryTab.
        if (eformTaskBinds.size() > 0) {
            for (EformItemBind eftb : eformTaskBinds) {
                if (eftb.getShowDocumentTab()) {
                    showDocumentFlag = true;
                }
                if (eftb.getShowFileTab()) {
                    showFileFlag = true;
                }
                if (eftb.getShowHistoryTab()) {
                    showHistoryFlag = true;
                }
            }
            if (showDocumentFlag) {
                result = Y9Util.genCustomStr(result, "showDocumentTab");
            }
            if (showFileFlag) {
                result = Y9Util.genCustomStr(result, "showFileTab");
            }
            if (showHistoryFlag) {
                result = Y9Util.genCustomStr(result, "showHistoryTab");
            }
            return result;
        }
        return result;
    }

    @Override
    public List<EformItemBind> findByItemIdAndProcDefIdAndTaskDefKey4Own(String itemId, String procDefId,
        String taskDefKey) {
        // Unlike the lookup above, this one has no fallback: a blank or null key selects only
        // process-level bindings, and a given key selects only that node's bindings.
        if (StringUtils.isBlank(taskDefKey)) {
            return eformItemBindRepository.findByItemIdAndProcDefIdAndTaskDefKeyIsNUll(itemId, procDefId);
        }
        return eformItemBindRepository.findByItemIdAndProcDefIdAndTaskDefKey(itemId, procDefId, taskDefKey);
    }

    @Override
    public void copyEform(String itemId) {
        Person person = Y9ThreadLocalHolder.getPerson();
        SpmApproveItem item = spmApproveItemService.findById(itemId);
        // Index 0 of the returned list is taken as the target definition. An empty list makes
        // get(0) throw, and a single definition leaves nothing to copy.
        List<ProcessDefinitionModel> definitions = repositoryManager.getProcessDefinitionListByKey(
            Y9ThreadLocalHolder.getTenantId(), person.getId(), item.getWorkflowGuid());
        String latestId = definitions.get(0).getId();
        List<EformItemBind> latest = eformItemBindRepository.findByItemIdAndProcDefId(itemId, latestId);
        // Only the first older definition that has any bindings is copied, because the loop breaks
        // after processing it.
        for (ProcessDefinitionModel definition : definitions.subList(1, definitions.size())) {
            List<EformItemBind> binds = eformItemBindRepository.findByItemIdAndProcDefId(itemId, definition.getId());
            if (binds.isEmpty()) {
                continue;
            }
            for (EformItemBind bind : binds) {
                // a form already bound to the node in the latest definition is not bound twice
                if (latest.stream().noneMatch(l -> StringUtils.equals(l.getTaskDefKey(), bind.getTaskDefKey())
                    && StringUtils.equals(l.getFormId(), bind.getFormId()))) {
                    // The loaded entity itself receives a new id and the target definition id
                    // before it is saved.
                    bind.setId(Y9Guid.genGuid());
                    bind.setProcessDefinitionId(latestId);
                    eformItemBindRepository.save(bind);
                }
            }
            break;
        }
    }
}
