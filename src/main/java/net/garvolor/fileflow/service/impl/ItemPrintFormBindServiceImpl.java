/*
 * Binds print forms to an item under one process definition and fills in form names through
 * EformService. Bindings are read in creation order, added one at a time by save and removed by
 * delete; both report the outcome in a success/msg map instead of throwing. copyEformBind gets the
 * item's workflow definitions from RepositoryManager over Motan and copies forms from a later
 * definition in that list onto the given one. The class declares no transactions of its own.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ItemPrintFormBind;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.ItemPrintFormBindRepository;
import net.garvolor.fileflow.service.EformService;
import net.garvolor.fileflow.service.ItemPrintFormBindService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("itemPrintFormBindService")
public class ItemPrintFormBindServiceImpl implements ItemPrintFormBindService {

    @Autowired
    private ItemPrintFormBindRepository itemPrintFormBindRepository;

    @Resource(name = "eformService")
    private EformService eformService;

    @Resource(name = "spmApproveItemService")
    private SpmApproveItemService spmApproveItemService;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    @Override
    public List<ItemPrintFormBind> findByItemIdAndProcessDefinitionIdContainFormName(String itemId,
        String processDefinitionId) {
        List<ItemPrintFormBind> list = findByItemIdAndProcessDefinitionId(itemId, processDefinitionId);
        // Form names are refreshed from EformService on the loaded objects before they are
        // returned; nothing is saved here.
        for (ItemPrintFormBind bind : list) {
            bind.setFormName(eformService.getName(bind.getFormId()));
        }
        return list;
    }

    @Override
    public List<ItemPrintFormBind> findByItemIdAndProcessDefinitionId(String itemId, String processDefinitionId) {
        // createTime is text in the yyyy-MM-dd HH:mm:ss pattern, and its fixed width makes text
        // order match time order.
        return itemPrintFormBindRepository.findByItemIdAndProcessDefinitionIdOrderByCreateTimeAsc(itemId,
            processDefinitionId);
    }

    @Override
    public Map<String, Object> save(String itemId, String processDefinitionId, String formId) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", false);
        map.put("msg", "绑定失败");
        // Any exception while building or saving is caught and printed, which leaves the failure
        // message in place.
        try {
            Person person = Y9ThreadLocalHolder.getPerson();
            ItemPrintFormBind bind = new ItemPrintFormBind();
            bind.setId(Y9Guid.genGuid());
            bind.setTenantId(Y9ThreadLocalHolder.getTenantId());
            bind.setItemId(itemId);
            bind.setProcessDefinitionId(processDefinitionId);
            bind.setFormId(formId);
            bind.setFormName(eformService.getName(formId));
            bind.setUserName(person == null ? null : person.getName());
            bind.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            itemPrintFormBindRepository.save(bind);
            map.put("success", true);
            map.put("msg", "绑定成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public Map<String, Object> delete(String id) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", true);
        map.put("msg", "删除成功");
        // The map reports success before the delete and switches to failure only if the delete
        // throws.
        try {
            itemPrintFormBindRepository.deleteById(id);
        } catch (Exception e) {
            map.put("success", false);
            map.put("msg", "删除失败");
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void copyEformBind(String itemId, String processDefinitionId) {
        SpmApproveItem item = spmApproveItemService.findById(itemId);
        List<ProcessDefinitionModel> definitions = repositoryManager.getProcessDefinitionListByKey(
            Y9ThreadLocalHolder.getTenantId(), null, item.getWorkflowGuid());
        List<ItemPrintFormBind> target = findByItemIdAndProcessDefinitionId(itemId, processDefinitionId);
        // earlier turns true at the target definition, and the continue skips the target itself,
        // so only definitions after it in the list are sources.
        boolean earlier = false;
        for (ProcessDefinitionModel definition : definitions) {
            if (!earlier) {
                earlier = definition.getId().equals(processDefinitionId);
                continue;
            }
            List<ItemPrintFormBind> binds = findByItemIdAndProcessDefinitionId(itemId, definition.getId());
            // The first later definition with any bindings is the only source. For [d3, d2, d1]
            // with target d3 and d2 empty, d1's forms are copied and the break ends the loop; a
            // target not in the list copies nothing.
            if (binds.isEmpty()) {
                continue;
            }
            for (ItemPrintFormBind bind : binds) {
                // a form already bound to the target definition is not bound twice
                if (target.stream().noneMatch(t -> StringUtils.equals(t.getFormId(), bind.getFormId()))) {
                    ItemPrintFormBind copy = new ItemPrintFormBind();
                    // The copy keeps every other property of the source, including its creation
                    // time, so it sorts among the target's forms by that time.
                    BeanUtils.copyProperties(bind, copy);
                    copy.setId(Y9Guid.genGuid());
                    copy.setProcessDefinitionId(processDefinitionId);
                    itemPrintFormBindRepository.save(copy);
                }
            }
            break;
        }
    }
}
