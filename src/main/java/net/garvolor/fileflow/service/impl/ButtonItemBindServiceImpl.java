/*
 * Stores bindings between an item's process node and a button, keyed by item, process definition
 * key, task definition key and button type. bindButton copies the button's name and custom id from
 * the common or send button table. It then places the binding after the highest tabIndex already
 * used for that node and type, and saveOrder can rewrite those indexes later. Reads run in the
 * class-wide read-only transaction, and each writing method opens a writable one.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.garvolor.fileflow.entity.ButtonItemBind;
import net.garvolor.fileflow.entity.CommonButton;
import net.garvolor.fileflow.entity.SendButton;
import net.garvolor.fileflow.repository.jpa.ButtonItemBindRepository;
import net.garvolor.fileflow.repository.jpa.CommonButtonRepository;
import net.garvolor.fileflow.repository.jpa.SendButtonRepository;
import net.garvolor.fileflow.service.ButtonItemBindService;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("buttonItemBindService")
@Transactional(readOnly = true)
public class ButtonItemBindServiceImpl implements ButtonItemBindService {

    @Autowired
    private ButtonItemBindRepository buttonItemBindRepository;

    @Autowired
    private CommonButtonRepository commonButtonRepository;

    @Autowired
    private SendButtonRepository sendButtonRepository;

    @Override
    public List<ButtonItemBind> findList(String itemId, Integer buttonType, String procDefKey, String taskDefKey) {
        return buttonItemBindRepository.findByItemIdAndButtonTypeAndProcessDefineKeyAndTaskDefKey(itemId, buttonType,
            procDefKey, taskDefKey);
    }

    /** buttonType 1 binds a common button, any other a send button (as the page offers them). */
    @Override
    @Transactional(readOnly = false)
    public ButtonItemBind bindButton(String itemId, String buttonId, String procDefKey, String taskDefKey,
        Integer buttonType) {
        ButtonItemBind bind = new ButtonItemBind();
        // buttonType must not be null, because comparing it with 1 unboxes it. An id missing from
        // the chosen table throws IllegalArgumentException before anything is saved.
        if (buttonType == 1) {
            CommonButton button = commonButtonRepository.findById(buttonId).orElseThrow(IllegalArgumentException::new);
            bind.setButtonName(button.getName());
            bind.setButtonCustomId(button.getCustomId());
        } else {
            SendButton button = sendButtonRepository.findById(buttonId).orElseThrow(IllegalArgumentException::new);
            bind.setButtonName(button.getName());
            bind.setButtonCustomId(button.getCustomId());
        }
        // getMaxTabIndex gives null when the node has no binding of this type yet, so the first
        // binding gets 1; with existing indexes 1, 2 and 3 the new one gets 4.
        Integer max = buttonItemBindRepository.getMaxTabIndex(itemId, procDefKey, taskDefKey, buttonType);
        Person person = Y9ThreadLocalHolder.getPerson();
        bind.setId(Y9Guid.genGuid());
        bind.setTenantId(Y9ThreadLocalHolder.getTenantId());
        bind.setItemId(itemId);
        bind.setProcessDefineKey(procDefKey);
        bind.setTaskDefKey(taskDefKey);
        bind.setButtonId(buttonId);
        bind.setButtonType(buttonType);
        bind.setTabIndex(max == null ? 1 : max + 1);
        // A missing current person leaves userName null, and createTime is stored as text in the
        // yyyy-MM-dd HH:mm:ss pattern.
        bind.setUserName(person == null ? null : person.getName());
        bind.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return buttonItemBindRepository.save(bind);
    }

    @Override
    @Transactional(readOnly = false)
    public void removeButtonItemBinds(String[] buttonItemBindIds) {
        // All ids are deleted in one writable transaction, so a runtime exception on any id rolls
        // back the deletions before it.
        for (String id : buttonItemBindIds) {
            buttonItemBindRepository.deleteById(id);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void saveOrder(String[] idAndTabIndexs) {
        for (String idAndTabIndex : idAndTabIndexs) {
            // Each entry is id:tabIndex, so abc:3 gives binding abc tabIndex 3. Unknown ids are
            // skipped, and an entry without a colon or with a non-numeric index throws and rolls
            // back the whole batch.
            String[] arr = idAndTabIndex.split(":");
            ButtonItemBind bind = buttonItemBindRepository.findById(arr[0]).orElse(null);
            if (bind != null) {
                bind.setTabIndex(Integer.parseInt(arr[1]));
                buttonItemBindRepository.save(bind);
            }
        }
    }

    @Override
    public ButtonItemBind findOne(String id) {
        return buttonItemBindRepository.findById(id).orElse(null);
    }

    @Override
    @Transactional(readOnly = false)
    public ButtonItemBind saveRole(ButtonItemBind buttonItemBind) {
        // Saves the given binding as it stands, inserting it or replacing the stored row with the
        // same id.
        return buttonItemBindRepository.save(buttonItemBind);
    }
}
