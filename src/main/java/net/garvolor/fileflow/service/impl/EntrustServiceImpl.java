/*
 * Manages entrust records, in which an owner hands an item to an assignee for a time span. They
 * are stored through EntrustRepository and resolved against the remote organisation services for
 * department and bureau data. saveOrUpdate creates or edits a record, startOrEndEntrust and
 * getListByUserId change its used value, and entrustVerify and
 * findOneByOwnerIdAndItemNameAndTimeAndUsed look records up by the bureau of the assignee
 * department. Tenant and current person are read from Y9ThreadLocalHolder, so callers must run
 * with that thread state set. The class defaults to read-only transactions, and each method that
 * saves or deletes overrides that. The static aroundBody helpers and the AjcClosure classes
 * forward calls back to the instance methods.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.Entrust;
import net.garvolor.fileflow.repository.jpa.EntrustRepository;
import net.garvolor.fileflow.service.EntrustService;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Transactional(readOnly = true)
@Service(value = "entrustService")
public class EntrustServiceImpl implements EntrustService {

    @Autowired
    private EntrustRepository entrustRepository;

    /**
     * Remote reference used only to find the parent unit of the current person when a new record
     * is created.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    /**
     * Remote reference used to resolve a department's name and the bureau above it.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    @Override
    public Entrust findOne(String id) {
        // Returns null rather than throwing when no record has this id; saveOrUpdate relies on
        // that to fall through to creating a record.
        Entrust entrust = entrustRepository.findById(id).orElse(null);
        return entrust;
    }

    @Override
    public Integer getCountByOwnerIdAndItemId(String ownerId, String itemId) {
        return null;
    }

    @Override
    @Transactional(readOnly = false)
    public Entrust saveOrUpdate(Entrust entrust) throws Exception {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        String id = entrust.getId();
        // An id that is set but matches no record is not reused: the code falls through and
        // creates a record with a newly generated id.
        if (StringUtils.isNotEmpty(id)) {
            Entrust old = findOne(id);
            if (old != null) {
                // Only the assignee, time span, item name, used value and bureau are copied; the
                // owner fields of the stored record are kept.
                old.setAssigneeId(entrust.getAssigneeId());
                old.setAssigneeName(entrust.getAssigneeName());
                old.setAssigneeDeptId(entrust.getAssigneeDeptId());
                Department department = departmentManager.getDepartment(tenantId, entrust.getAssigneeDeptId());
                // The bureau comes from the assignee's department, not the owner's; entrustVerify
                // later matches on this same bureau id.
                OrgUnit bureau = departmentManager.getBureau(tenantId, entrust.getAssigneeDeptId());
                // A department the service cannot find leaves an empty name instead of null; the
                // bureau id below is handled the same way.
                old.setAssigneeDeptName(department != null ? department.getName() : "");
                old.setStartTime(entrust.getStartTime());
                old.setEndTime(entrust.getEndTime());
                // The update time is stored as text in yyyy-MM-dd HH:mm:ss form, in the server's
                // default time zone.
                old.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                old.setItemName(entrust.getItemName());
                old.setUsed(entrust.getUsed());
                old.setBureauId(bureau != null ? bureau.getId() : "");
                entrustRepository.save(old);
                return old;
            }
        }
        // The owner of a new record is always the person bound to the current thread, whatever
        // owner the incoming entrust carries.
        Person person = Y9ThreadLocalHolder.getPerson();
        Entrust newEntrust = new Entrust();
        newEntrust.setId(Y9Guid.genGuid());// 主键
        newEntrust.setOwnerId(person.getId());// 委托人id
        newEntrust.setOwnerName(person.getName());// 委托人名称
        newEntrust.setOwnerDeptId(person.getParentID());// 委托人部门id

        // 获取当前部门或者局的名称
        OrgUnit orgUnit = personManager.getParent(Y9ThreadLocalHolder.getTenantId(), person.getId());
        // The owner's parent unit must exist, since its name is read directly.
        newEntrust.setOwnerDeptName(orgUnit.getName());
        newEntrust.setStartTime(entrust.getStartTime());// 开始时间
        newEntrust.setEndTime(entrust.getEndTime());// 结束时间
        newEntrust.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));// 当前更新时间
        newEntrust.setAssigneeId(entrust.getAssigneeId());// 受托人id
        newEntrust.setAssigneeName(entrust.getAssigneeName());// 受托人姓名
        newEntrust.setAssigneeDeptId(entrust.getAssigneeDeptId());// 受托人部门id
        Department department = departmentManager.getDepartment(tenantId, entrust.getAssigneeDeptId());
        OrgUnit bureau = departmentManager.getBureau(tenantId, entrust.getAssigneeDeptId());
        newEntrust.setBureauId(bureau != null ? bureau.getId() : "");
        newEntrust.setAssigneeDeptName(department != null ? department.getName() : "");
        newEntrust.setItemName(entrust.getItemName());// 委托事项
        newEntrust.setUsed(entrust.getUsed());
        entrustRepository.save(newEntrust);
        return newEntrust;
    }

    /**
     * 删除委托
     */
    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> removeEntrust(String ids) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("success", true);
        try {
            // Ids arrive as one comma-separated string, so "a,b" deletes records a and b; a blank
            // string deletes nothing and still reports success.
            if (StringUtils.isNotBlank(ids)) {
                String id[] = ids.split(",");
                for (String ID : id) {
                    entrustRepository.deleteById(ID);
                }
            }

        } catch (Exception e) {
            // Any exception during the deletes sets success to false; it is logged and not
            // rethrown, so the caller sees only the flag.
            map.put("success", false);
            e.printStackTrace();
        }
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public List<Entrust> getListByUserId(String personId, String itemName) {
        /* 以委托人的id去查询 */
        List<Entrust> list = new ArrayList<Entrust>();
        // A blank itemName lists all of the owner's records, otherwise only those for that item,
        // newest start time first in both cases; the method is writable because it saves records
        // while listing them.
        if (StringUtils.isBlank(itemName)) {
            list = entrustRepository.findByOwnerIdOrderByStartTimeDesc(personId);
        } else {
            list = entrustRepository.findByOwnerIdAndItemNameOrderByStartTimeDesc(personId, itemName);
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (Entrust entrust : list) {
                // Both sides are cut to midnight, so only the calendar day counts: a record whose
                // end day was yesterday gets used 2, while one ending today is left unchanged.
                String newdate = sdf.format(new Date()) + " 00:00:00";
                Date date1 = sdf1.parse(newdate);
                try {
                    // endTime is stored as text; a value that does not parse is logged and skipped
                    // for the expiry check only, and still reaches the default below.
                    Date date2 = sdf1.parse(entrust.getEndTime() + " 00:00:00");
                    if (date2.getTime() < date1.getTime()) {
                        entrust.setUsed(2);
                        entrustRepository.save(entrust);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Records still without a used value get 1, the value startOrEndEntrust sets for
                // "end"; changed records are saved and returned in the list with their new values.
                if (entrust.getUsed() == null) {
                    entrust.setUsed(1);
                    entrustRepository.save(entrust);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public Entrust findOneByOwnerIdAndItemNameAndTimeAndUsed(String assigneeUserId, String assigneeDeptId,
        String itemName, String currentTime, Integer used) {
        // 获取当前部门的上级（局）的ID
        OrgUnit orgUnit = departmentManager.getBureau(Y9ThreadLocalHolder.getTenantId(), assigneeDeptId);
        // When the assignee department has no bureau, an empty string is passed in place of the
        // bureau id.
        String deptId = orgUnit != null ? orgUnit.getId() : "";
        return entrustRepository.findOneByOwnerIdAndItemNameAndTimeAndUsed(assigneeUserId, deptId, itemName,
            currentTime, used);
    }

    @Override
    public boolean entrustVerify(String itemName, String assigneeDeptId) {
        try {
            String userId = Y9ThreadLocalHolder.getPerson().getId();
            // 受托人部门所在的局
            OrgUnit orgUnit = departmentManager.getBureau(Y9ThreadLocalHolder.getTenantId(), assigneeDeptId);
            String deptId = orgUnit != null ? orgUnit.getId() : "";
            // Looks for a record of the current user for this item and bureau whose used value is
            // 0, the value startOrEndEntrust sets for any type other than "end".
            Entrust usedentrust = entrustRepository.findOneByOwnerIdAndItemNameAndBureauIdAndUsed(userId, itemName,
                deptId, 0);
            // True means no such record exists.
            if (usedentrust == null || usedentrust.getId() == null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing current person, is treated as not allowed.
            return false;
        }
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> startOrEndEntrust(String id, String type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", false);
        try {
            Entrust entrust = entrustRepository.findById(id).orElse(null);
            // type "end" sets used to 1 and any other value sets 0; a missing record or a null
            // type throws inside the try, so success stays false and nothing is saved.
            if (type.equals("end")) {
                entrust.setUsed(1);
            } else {
                entrust.setUsed(0);
            }
            entrustRepository.save(entrust);
            map.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    // 供AspectJ环绕闭包调用的方法体入口
    static final Integer getCountByOwnerIdAndItemId_aroundBody2(EntrustServiceImpl service, String ownerId,
        String itemId) {
        // Each static helper calls the matching instance method unchanged, so a call made through
        // a closure runs the same logic as a direct call.
        return service.getCountByOwnerIdAndItemId(ownerId, itemId);
    }

    static final Map<String, Object> removeEntrust_aroundBody6(EntrustServiceImpl service, String ids) {
        return service.removeEntrust(ids);
    }

    static final List<Entrust> getListByUserId_aroundBody8(EntrustServiceImpl service, String personId,
        String itemName) {
        return service.getListByUserId(personId, itemName);
    }

    static final Entrust findOneByOwnerIdAndItemNameAndTimeAndUsed_aroundBody10(EntrustServiceImpl service,
        String assigneeUserId, String assigneeDeptId, String itemName, String currentTime, Integer used) {
        return service.findOneByOwnerIdAndItemNameAndTimeAndUsed(assigneeUserId, assigneeDeptId, itemName,
            currentTime, used);
    }

    static final boolean entrustVerify_aroundBody12(EntrustServiceImpl service, String itemName,
        String assigneeDeptId) {
        return service.entrustVerify(itemName, assigneeDeptId);
    }

    static final Map<String, Object> startOrEndEntrust_aroundBody14(EntrustServiceImpl service, String id,
        String type) {
        return service.startOrEndEntrust(id, type);
    }

    /**
     * The call arguments are held in state; run takes the target service from args[0] and the
     * method arguments from state starting at index 1.
     */
    public static class AjcClosure3 extends AroundClosure {
        public AjcClosure3(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = super.state;
            return EntrustServiceImpl.getCountByOwnerIdAndItemId_aroundBody2((EntrustServiceImpl) args[0],
                    (String) state[1], (String) state[2]);
        }
    }

    public static class AjcClosure7 extends AroundClosure {
        public AjcClosure7(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = super.state;
            // The single ids string is read from state[1] and passed on, so the result map is the
            // one removeEntrust builds.
            return EntrustServiceImpl.removeEntrust_aroundBody6((EntrustServiceImpl) args[0], (String) state[1]);
        }
    }

    public static class AjcClosure9 extends AroundClosure {
        public AjcClosure9(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = super.state;
            // Forwards personId and itemName in that order; swapping them would query by the wrong
            // column.
            return EntrustServiceImpl.getListByUserId_aroundBody8((EntrustServiceImpl) args[0], (String) state[1],
                    (String) state[2]);
        }
    }

    public static class AjcClosure11 extends AroundClosure {
        public AjcClosure11(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = super.state;
            // The casts must follow the helper's parameter order: state[4] is the current time
            // text and state[5] the Integer used value.
            return EntrustServiceImpl.findOneByOwnerIdAndItemNameAndTimeAndUsed_aroundBody10((EntrustServiceImpl) args[0],
                    (String) state[1], (String) state[2], (String) state[3], (String) state[4], (Integer) state[5]);
        }
    }

    public static class AjcClosure13 extends AroundClosure {
        public AjcClosure13(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = super.state;
            // The boolean result is boxed with Conversions.booleanObject because run must return
            // an Object.
            return Conversions.booleanObject(EntrustServiceImpl.entrustVerify_aroundBody12((EntrustServiceImpl) args[0],
                    (String) state[1], (String) state[2]));
        }
    }

    public static class AjcClosure15 extends AroundClosure {
        public AjcClosure15(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = super.state;
            // Forwards id and type, so the result map is the one startOrEndEntrust builds.
            return EntrustServiceImpl.startOrEndEntrust_aroundBody14((EntrustServiceImpl) args[0], (String) state[1],
                    (String) state[2]);
        }
    }
}
