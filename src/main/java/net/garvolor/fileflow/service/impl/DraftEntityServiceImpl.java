/*
 * Keeps the draft box. saveDraft creates or refreshes one draft per process serial number,
 * getDraftList pages a user's drafts, and openDraft turns a draft back into the map a form opens
 * with. Removal has two stages: removeDraft sets delFlag to 1 and reduction sets it back to 0,
 * while deleteDraft and deleteByProcessSerialNumber remove rows outright. Item data comes from
 * SpmApproveItemService and the current person from Y9ThreadLocalHolder.
 */
package net.garvolor.fileflow.service.impl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.garvolor.fileflow.entity.DraftEntity;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.DraftEntityRepository;
import net.garvolor.fileflow.service.DraftEntityService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 草稿箱. A draft belongs to its creater and the creater's department (the person's parent unit, as the
 * REST /tongbu sets it).
 */
@Service("draftEntityService")
@Transactional(readOnly = true)
public class DraftEntityServiceImpl implements DraftEntityService {

    @Autowired
    private DraftEntityRepository draftEntityRepository;

    @Autowired
    private SpmApproveItemService spmApproveItemService;

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> saveDraft(String itemId, String processSerialNumber, String processDefinitionKey,
        String number, String level, String title, String type) {
        // The map starts as a failure and switches to success only after the save, so a blank
        // serial number returns the failure message without touching the store.
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        map.put("msg", "保存草稿失败");
        if (StringUtils.isBlank(processSerialNumber)) {
            return map;
        }
        Person person = Y9ThreadLocalHolder.getPerson();
        DraftEntity draft = draftEntityRepository.findByProcessSerialNumber(processSerialNumber);
        // A new draft starts with delFlag 0, while an existing one keeps its flag, so saving a
        // draft in the removed state leaves it there.
        if (draft == null) {
            draft = new DraftEntity();
            draft.setId(Y9Guid.genGuid());
            draft.setProcessSerialNumber(processSerialNumber);
            draft.setDelFlag(0);
        }
        SpmApproveItem item = spmApproveItemService.findById(itemId);
        draft.setItemId(itemId);
        draft.setSystemName(item != null ? item.getSystemName() : "");
        draft.setProcessDefinitionKey(processDefinitionKey);
        draft.setDocNumber(number);
        draft.setUrgency(level);
        draft.setTitle(StringUtils.defaultString(title));// the lists select by title like
        draft.setType(type);
        // Creater, department and draftTime are overwritten on every save, so the last person to
        // save owns the draft; a null current person throws here.
        draft.setCreater(person.getName());
        draft.setCreaterId(person.getId());
        draft.setCreaterDeptId(person.getParentID());
        draft.setDraftTime(new Date());
        draftEntityRepository.save(draft);
        map.put("success", true);
        map.put("msg", "保存草稿成功");
        return map;
    }

    @Override
    public Page<DraftEntity> getDraftList(String itemId, String userId, int page, int rows, String title,
        boolean delFlag) {
        String deptId = Y9ThreadLocalHolder.getPerson().getParentID();
        // The title is wrapped for a LIKE match, so a null title gives %% and matches every draft.
        String tt = "%" + (title == null ? "" : title) + "%";
        // page is 1-based: page 3 with 10 rows becomes index 2 and skips 20 drafts, and any value
        // below 1 reads the first page. Newest drafts come first.
        PageRequest pageable = PageRequest.of(page < 1 ? 0 : page - 1, rows, new Sort(Sort.Direction.DESC, "draftTime"));
        // A blank itemId lists drafts of all items, and delFlag picks the removed list over the
        // live one. Each query also receives the userId and the current person's department id.
        if (StringUtils.isBlank(itemId)) {
            return delFlag ? draftEntityRepository.getListByDelete(userId, deptId, tt, pageable)
                : draftEntityRepository.getListByUserIdAndTitle(userId, deptId, tt, pageable);
        }
        return delFlag ? draftEntityRepository.getListByItemIdAndDelete(itemId, userId, deptId, tt, pageable)
            : draftEntityRepository.getListByItemIdAndUserIdAndTitle(itemId, userId, deptId, tt, pageable);
    }

    @Override
    public Map<String, Object> openDraft(String processSerialNumber, String itemId) {
        Map<String, Object> map = new HashMap<>();
        // The item's entries go in first, and the draft keys written afterwards win on any shared
        // key. With no draft for the serial number, the map holds only the item entries and the
        // three fixed keys.
        map = spmApproveItemService.findById(itemId, map);
        DraftEntity draft = draftEntityRepository.findByProcessSerialNumber(processSerialNumber);
        map.put("itembox", "draft");
        map.put("processSerialNumber", processSerialNumber);
        map.put("processInstanceId", "");
        if (draft != null) {
            map.put("processDefinitionKey", draft.getProcessDefinitionKey());
            map.put("title", draft.getTitle());
            map.put("number", draft.getDocNumber());
            map.put("level", draft.getUrgency());
        }
        return map;
    }

    @Override
    public Map<String, Object> openDraft1(String processSerialNumber, String itemId) {
        return openDraft(processSerialNumber, itemId);
    }

    private Map<String, Object> setDelFlag(String ids, Integer delFlag, String done) {
        Map<String, Object> map = new HashMap<>();
        // ids is comma-separated: null gives no ids and empty pieces are dropped, so a,,b handles
        // a and b. Ids with no draft are passed over, and the result reports success regardless.
        for (String id : StringUtils.split(ids == null ? "" : ids, ",")) {
            draftEntityRepository.findById(id).ifPresent(draft -> {
                // A null delFlag deletes the row, and any other value is written as the new flag.
                if (delFlag == null) {
                    draftEntityRepository.delete(draft);
                } else {
                    draft.setDelFlag(delFlag);
                    draftEntityRepository.save(draft);
                }
            });
        }
        map.put("success", true);
        map.put("msg", done);
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> deleteDraft(String ids) {
        return setDelFlag(ids, null, "删除成功");
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> removeDraft(String ids) {
        return setDelFlag(ids, 1, "删除成功");
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> reduction(String ids) {
        return setDelFlag(ids, 0, "还原成功");
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteByProcessSerialNumber(String processSerialNumber) {
        draftEntityRepository.deleteByProcessSerialNumber(processSerialNumber);
    }
}
