/*
 * Stores and looks up rows that tie an opinion frame name and mark to an item and a task
 * definition key, and later to a role. Read methods run in the read-only transaction set on the
 * class, and methods that write override it with a writable one. The batch save turns a
 * "name:mark;name:mark" string into new rows, each stamped with the tenant and person taken from
 * the thread-local holder and with the current time as text. bindRole loads one row by id and
 * fills in its role. The lookups pass their arguments straight to repository queries, several of
 * which order by createDate.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import net.garvolor.fileflow.entity.OpinionFrameTaskRoleBind;
import net.garvolor.fileflow.repository.jpa.OpinionFrameTaskRoleBindRepository;
import net.garvolor.fileflow.service.OpinionFrameTaskRoleBindService;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only is the default here, so any new method that changes data must declare readOnly = false
 * as the write methods below do.
 */
@Transactional(readOnly = true)
@Service(value = "opinionFrameTaskRoleBindService")
public class OpinionFrameTaskRoleBindServiceImpl implements OpinionFrameTaskRoleBindService {

    /**
     * One SimpleDateFormat serves every caller of this shared service, and SimpleDateFormat keeps
     * mutable state, so each use goes through formatNow's lock.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns the current time as fixed-width text such as "2000-01-02 03:04:05", so sorting
     * createDate as a string gives time order.
     */
    private String formatNow() {
        synchronized (sdf) {
            return sdf.format(new Date());
        }
    }

    @Autowired
    private OpinionFrameTaskRoleBindRepository opinionFrameTaskRoleBindRepository;

    @Override
    @Transactional(readOnly = false)
    public OpinionFrameTaskRoleBind save(OpinionFrameTaskRoleBind opinionFrameTaskRoleBind) {
        return opinionFrameTaskRoleBindRepository.save(opinionFrameTaskRoleBind);
    }

    @Override
    @Transactional(readOnly = false)
    public OpinionFrameTaskRoleBind saveOrUpdate(OpinionFrameTaskRoleBind opinionFrameTaskRoleBind) {
        return null;

    }

    @Override
    public OpinionFrameTaskRoleBind findOne(String id) {
        // Turns an absent row into null, so callers must check for null instead of catching an
        // exception.
        Optional<OpinionFrameTaskRoleBind> opinionFrameTaskRoleBind = opinionFrameTaskRoleBindRepository.findById(id);
        return opinionFrameTaskRoleBind.orElse(null);
    }

    @Override
    public Page<OpinionFrameTaskRoleBind> findAll(int page, int rows) {
        // PageRequest pages count from zero: page 0 with rows 10 returns the ten oldest rows, and
        // page 1 returns the next ten.
        Sort sort = new Sort(Direction.ASC, "createDate");
        Pageable pageable = PageRequest.of(page, rows, sort);
        return opinionFrameTaskRoleBindRepository.findAll(pageable);
    }

    @Override
    @Transactional(readOnly = false)
    public void delete(String id) {
        opinionFrameTaskRoleBindRepository.deleteById(id);
    }

    @Override
    public List<OpinionFrameTaskRoleBind> findByItemIdAndTaskDefKey(String itemId, String taskDefKey) {
        return opinionFrameTaskRoleBindRepository.findByItemIdAndTaskDefKeyOrderByCreateDateAsc(itemId, taskDefKey);
    }

    @Override
    @Transactional(readOnly = false)
    public List<OpinionFrameTaskRoleBind> save(String opinionFrameNameAndMarks, String itemId, String taskDefKey,
        String taskDefName) {
        // Any exception is printed and thrown on, so the rows already saved are rolled back with
        // the transaction.
        List<OpinionFrameTaskRoleBind> ret_list = new ArrayList<>();
        try {
            // 获取当前登录人信息
            Person person = Y9ThreadLocalHolder.getPerson();
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            // A null or empty input saves nothing and returns an empty list.
            if (StringUtils.isNotEmpty(opinionFrameNameAndMarks)) {
                // 格式为 name:mark，多个之间用 ; 分隔
                if (opinionFrameNameAndMarks.contains(";")) {
                    // split drops trailing empty strings, so "a:1;" gives the single piece "a:1".
                    // "a:1;b:2" gives two pieces and saves two rows.
                    String[] strings = opinionFrameNameAndMarks.split(";");
                    for (String opinionFrameNameAndMark : strings) {
                        // Each piece needs a colon: "a:1" gives name "a" and mark "1". A piece
                        // with no colon fails at temp[1] and fails the whole save.
                        String[] temp = opinionFrameNameAndMark.split(":");
                        // Text after a second colon is ignored: "a:1:x" gives name "a" and mark
                        // "1".
                        String name = temp[0];
                        String mark = temp[1];
                        OpinionFrameTaskRoleBind newoftrb = new OpinionFrameTaskRoleBind();
                        newoftrb.setId(Y9Guid.genGuid());
                        // formatNow is called once per field, so createDate and modifyDate can
                        // differ if a second ticks over between the two calls.
                        newoftrb.setCreateDate(formatNow());
                        newoftrb.setModifyDate(formatNow());
                        newoftrb.setOpinionFrameMark(mark);
                        newoftrb.setOpinionFrameName(name);
                        newoftrb.setItemId(itemId);
                        newoftrb.setTaskDefKey(taskDefKey);
                        newoftrb.setTaskDefName(taskDefName);
                        newoftrb.setTenantId(tenantId);
                        // A missing current person throws here, which fails the whole save.
                        newoftrb.setUserId(person.getId());
                        newoftrb.setUserName(person.getName());
                        // This calls save on the object itself, so it runs inside this method's
                        // transaction rather than starting a new one.
                        save(newoftrb);
                        ret_list.add(newoftrb);
                    }
                } else {
                    // With no semicolon, the whole string is one name:mark pair and is stored
                    // exactly as in the loop above.
                    String[] temp = opinionFrameNameAndMarks.split(":");
                    String name = temp[0];
                    String mark = temp[1];
                    OpinionFrameTaskRoleBind newoftrb = new OpinionFrameTaskRoleBind();
                    newoftrb.setId(Y9Guid.genGuid());
                    newoftrb.setCreateDate(formatNow());
                    newoftrb.setModifyDate(formatNow());
                    newoftrb.setOpinionFrameMark(mark);
                    newoftrb.setOpinionFrameName(name);
                    newoftrb.setItemId(itemId);
                    newoftrb.setTaskDefKey(taskDefKey);
                    newoftrb.setTaskDefName(taskDefName);
                    newoftrb.setTenantId(tenantId);
                    newoftrb.setUserId(person.getId());
                    newoftrb.setUserName(person.getName());
                    save(newoftrb);
                    ret_list.add(newoftrb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return ret_list;
    }

    @Override
    public List<OpinionFrameTaskRoleBind> findByItemIdAndTaskDefKeyAndOpinionFrameMark(String itemId, String taskDefKey,
        String opinionFrameMark) {
        // This query sets no ordering, so the order of results is left to the repository.
        return opinionFrameTaskRoleBindRepository.findByItemIdAndTaskDefKeyAndOpinionFrameMark(itemId, taskDefKey,
            opinionFrameMark);
    }

    @Override
    @Transactional(readOnly = false)
    public void delete(String[] ids) {
        // All deletes share this method's write transaction, so an exception on any id also undoes
        // the deletes before it. An empty array deletes nothing.
        for (String id : ids) {
            delete(id);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void bindRole(String roleId, String roleName, String id) {
        // An id with no row makes findOne return null, so the next line throws and nothing is
        // saved.
        OpinionFrameTaskRoleBind opinionFrameTaskRoleBind = findOne(id);
        opinionFrameTaskRoleBind.setRoleId(roleId);
        opinionFrameTaskRoleBind.setRoleName(roleName);
        save(opinionFrameTaskRoleBind);
    }

    @Override
    public List<OpinionFrameTaskRoleBind> findByMark(String mark) {
        // A null or empty mark returns null, not an empty list, and the repository is not queried.
        return StringUtils.isNotEmpty(mark) ? opinionFrameTaskRoleBindRepository.findByOpinionFrameMark(mark) : null;
    }

    @Override
    public List<OpinionFrameTaskRoleBind> findByItemId(String itemId) {
        // Returns the rows of every task for the item, oldest first, because createDate is stored
        // in sortable text form.
        return opinionFrameTaskRoleBindRepository.findByItemIdOrderByCreateDateAsc(itemId);
    }

}
