/*
 * Binds buttons to the nodes of an item's process definitions, keyed by item, process definition
 * id, task definition key and button type. A binding copies the name and custom id of a common
 * button, a send button or a basic action button from BasicButtonUtil. It is placed after the
 * node's highest tabIndex. copyBind gets the item's workflow definitions from RepositoryManager
 * over Motan and carries bindings from an earlier definition to the first one returned.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.CommonButton;
import net.garvolor.fileflow.entity.ItemButtonBind;
import net.garvolor.fileflow.entity.SendButton;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.CommonButtonRepository;
import net.garvolor.fileflow.repository.jpa.ItemButtonBindRepository;
import net.garvolor.fileflow.repository.jpa.SendButtonRepository;
import net.garvolor.fileflow.service.ItemButtonBindService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.util.BasicButton;
import net.garvolor.util.BasicButtonUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("itemButtonBindService")
@Transactional(readOnly = true)
public class ItemButtonBindServiceImpl implements ItemButtonBindService {

    @Autowired
    private ItemButtonBindRepository itemButtonBindRepository;

    @Autowired
    private CommonButtonRepository commonButtonRepository;

    @Autowired
    private SendButtonRepository sendButtonRepository;

    @Resource(name = "spmApproveItemService")
    private SpmApproveItemService spmApproveItemService;

    /**
     * Remote process-admin client injected through Motan, used only by copyBind to list process
     * definitions.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    @Override
    public List<ItemButtonBind> findList(String itemId, Integer buttonType, String processDefinitionId,
        String taskDefKey) {
        return itemButtonBindRepository.findList(itemId, buttonType, processDefinitionId, taskDefKey);
    }

    /** The button bindings with their roles; no page of this program grants roles on them, so these are the bindings. */
    @Override
    public List<ItemButtonBind> findListContainRole(String itemId, Integer buttonType, String processDefinitionId,
        String taskDefKey) {
        return findList(itemId, buttonType, processDefinitionId, taskDefKey);
    }

    @Override
    public List<ItemButtonBind> findListContainRoleId(String itemId, Integer buttonType, String processDefinitionId,
        String taskDefKey) {
        // Returns findList unchanged, as findListContainRole does.
        return findList(itemId, buttonType, processDefinitionId, taskDefKey);
    }

    @Override
    @Transactional(readOnly = false)
    public ItemButtonBind bindButton(String itemId, String buttonId, String processDefinitionId, String taskDefKey,
        Integer buttonType) {
        ItemButtonBind bind = new ItemButtonBind();
        // buttonType must not be null. Any value other than the common and send constants is
        // treated as a basic action button.
        if (buttonType == ItemButtonBind.buttonType_common) {
            CommonButton button = commonButtonRepository.findById(buttonId).orElseThrow(IllegalArgumentException::new);
            bind.setButtonName(button.getName());
            bind.setButtonCustomId(button.getCustomId());
        } else if (buttonType == ItemButtonBind.buttonType_send) {
            SendButton button = sendButtonRepository.findById(buttonId).orElseThrow(IllegalArgumentException::new);
            bind.setButtonName(button.getName());
            bind.setButtonCustomId(button.getCustomId());
        } else {
            BasicButton button = BasicButtonUtil.findActionButtonById(buttonId);
            // An unknown action id comes back as a button with a null id and is refused here,
            // before any tabIndex is read.
            if (button.getId() == null) {
                throw new IllegalArgumentException("no action button " + buttonId);
            }
            bind.setButtonName(button.getName());
            bind.setButtonCustomId(button.getId());
        }
        // With no binding yet for this node and type, max is null and the binding gets 1;
        // otherwise it follows the highest, so 7 gives 8.
        Integer max = itemButtonBindRepository.getMaxTabIndex(itemId, buttonType, processDefinitionId, taskDefKey);
        Person person = Y9ThreadLocalHolder.getPerson();
        bind.setId(Y9Guid.genGuid());
        bind.setTenantId(Y9ThreadLocalHolder.getTenantId());
        bind.setItemId(itemId);
        bind.setProcessDefinitionId(processDefinitionId);
        bind.setTaskDefKey(taskDefKey);
        bind.setButtonId(buttonId);
        bind.setButtonType(buttonType);
        bind.setTabIndex(max == null ? 1 : max + 1);
        // A missing current person leaves userName null, and createTime is text in the yyyy-MM-dd
        // HH:mm:ss pattern.
        bind.setUserName(person == null ? null : person.getName());
        bind.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return itemButtonBindRepository.save(bind);
    }

    @Override
    @Transactional(readOnly = false)
    public void removeButtonItemBinds(String[] buttonItemBindIds) {
        // Ids are deleted one by one in a single writable transaction, so a runtime failure on one
        // undoes the deletions before it.
        for (String id : buttonItemBindIds) {
            itemButtonBindRepository.deleteById(id);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void saveOrder(String[] idAndTabIndexs) {
        for (String idAndTabIndex : idAndTabIndexs) {
            // Entries take the form id:tabIndex, such as b1:2. Unknown ids are skipped, and an
            // entry with no colon or a non-numeric index throws and rolls back the batch.
            String[] arr = idAndTabIndex.split(":");
            ItemButtonBind bind = itemButtonBindRepository.findById(arr[0]).orElse(null);
            if (bind != null) {
                bind.setTabIndex(Integer.parseInt(arr[1]));
                itemButtonBindRepository.save(bind);
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void copyBind(String itemId) {
        // Needs a current person, an existing item and at least one definition, or it throws
        // before copying anything.
        Person person = Y9ThreadLocalHolder.getPerson();
        SpmApproveItem item = spmApproveItemService.findById(itemId);
        List<ProcessDefinitionModel> definitions = repositoryManager.getProcessDefinitionListByKey(
            Y9ThreadLocalHolder.getTenantId(), person.getId(), item.getWorkflowGuid());
        // The first definition returned is the target, and only bindings already on it are checked
        // for duplicates.
        String latestId = definitions.get(0).getId();
        List<ItemButtonBind> latest = itemButtonBindRepository.findByItemIdAndProcessDefinitionId(itemId, latestId);
        // The other definitions are tried in the order returned, and the first with any bindings
        // is the only source. For [d3, d2, d1] with d2 empty, d1's bindings go to d3 and the loop
        // stops at the break.
        for (ProcessDefinitionModel definition : definitions.subList(1, definitions.size())) {
            List<ItemButtonBind> binds =
                itemButtonBindRepository.findByItemIdAndProcessDefinitionId(itemId, definition.getId());
            if (binds.isEmpty()) {
                continue;
            }
            for (ItemButtonBind bind : binds) {
                // a button already bound to the node in the latest definition is not bound twice
                if (latest.stream().noneMatch(l -> StringUtils.equals(l.getTaskDefKey(), bind.getTaskDefKey())
                    && StringUtils.equals(l.getButtonId(), bind.getButtonId())
                    && l.getButtonType().equals(bind.getButtonType()))) {
                    ItemButtonBind copy = new ItemButtonBind();
                    // The copy keeps every property of the source, including tabIndex and creation
                    // details, and differs only in its new id and target definition.
                    BeanUtils.copyProperties(bind, copy);
                    copy.setId(Y9Guid.genGuid());
                    copy.setProcessDefinitionId(latestId);
                    itemButtonBindRepository.save(copy);
                }
            }
            break;
        }
    }
}
