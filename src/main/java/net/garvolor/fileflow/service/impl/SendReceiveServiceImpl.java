/*
 * Keeps departments, and the persons assigned to them, in one table: a row with no personId stands
 * for a department, and a row with a personId stands for one person within that department. When a
 * row is created, details such as bureau, guidPath and person name are fetched over RPC from the
 * organisation managers and stamped onto it, together with the current tenant. Write methods check
 * for an existing row before saving, so repeated saves add no duplicates, and each returns a
 * success map built by result. Reads run in read-only transactions; every write method declares
 * readOnly = false.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.fileflow.entity.SendReceive;
import net.garvolor.fileflow.repository.jpa.SendReceiveRepository;
import net.garvolor.fileflow.service.SendReceiveService;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("sendReceiveService")
@Transactional(readOnly = true)
public class SendReceiveServiceImpl implements SendReceiveService {

    @Autowired
    private SendReceiveRepository sendReceiveRepository;

    /**
     * Remote proxy to the organisation service, used when rows are created to find a department's
     * bureau and guidPath.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private DepartmentManager departmentManager;

    /**
     * Remote proxy used only by saveUser, to look up a person's name.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PersonManager personManager;

    /**
     * Builds the reply returned by every write method: the flag under success and the message text
     * under msg.
     */
    private static Map<String, Object> result(boolean success, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", success);
        map.put("msg", msg);
        return map;
    }

    @Override
    public SendReceive findByPersonId(String userId) {
        // A person may sit in several departments, so this returns only one of their rows; when
        // several exist, the repository decides which one.
        return sendReceiveRepository.findFirstByPersonId(userId);
    }

    @Override
    public SendReceive findByPersonIdAndDeptId(String userId, String deptId) {
        return sendReceiveRepository.findByPersonIdAndDeptId(userId, deptId);
    }

    @Override
    public SendReceive findByDeptIdAndPersonIdIsNull(String deptId) {
        // The department's own row, or null if that department was never saved.
        return sendReceiveRepository.findByDeptIdAndPersonIdIsNull(deptId);
    }

    @Override
    public List<SendReceive> findByDeptIdAndPersonIdIsNotNull(String deptId) {
        // All person rows filed under the department.
        return sendReceiveRepository.findByDeptIdAndPersonIdIsNotNull(deptId);
    }

    @Override
    public List<SendReceive> findAllByPersonIdIsNull() {
        return sendReceiveRepository.findAllByPersonIdIsNull();
    }

    @Override
    public List<SendReceive> findByGuidPathIsLike(String guidPath) {
        // The appended comma and wildcard match only descendant paths: for "1,2" the pattern
        // matches "1,2,3" but not "1,2" itself or "1,23". Only department rows come back.
        return sendReceiveRepository.findByGuidPathLikeAndPersonIdIsNull(guidPath + ",%");
    }

    @Override
    public Map<String, Object> list(Integer page, Integer rows) {
        // page is 1-based from the caller and is shifted to Spring's 0-based index; page 0, or
        // rows below 1, makes PageRequest.of throw IllegalArgumentException. Only department rows
        // are paged, oldest first.
        Page<SendReceive> depts =
            sendReceiveRepository.findByPersonIdIsNull(PageRequest.of(page - 1, rows, Sort.by("createDate")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (SendReceive dept : depts) {
            List<String> userNames = new ArrayList<>();
            // One extra query per department on the page collects the names of its persons.
            for (SendReceive user : findByDeptIdAndPersonIdIsNotNull(dept.getDeptId())) {
                userNames.add(user.getPersonName());
            }
            Map<String, Object> item = new HashMap<>();
            item.put("id", dept.getId());
            item.put("deptId", dept.getDeptId());
            item.put("deptName", dept.getName());
            item.put("bureauId", dept.getBureauId());
            // Names are comma-joined, so persons A and B give "A,B"; a department with no persons
            // gets an empty string.
            item.put("userNames", String.join(",", userNames));
            items.add(item);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("rows", items);
        // currpage echoes the 1-based page the caller sent, not the 0-based index used above.
        map.put("currpage", page);
        map.put("totalpages", depts.getTotalPages());
        map.put("total", depts.getTotalElements());
        return map;
    }

    private SendReceive newRow(String deptId, String deptName) {
        // The tenant is read from the calling thread, so each row is stamped with whichever tenant
        // that thread holds.
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        SendReceive row = new SendReceive();
        row.setId(Y9Guid.genGuid());
        row.setTenantId(tenantId);
        row.setDeptId(deptId);
        row.setName(deptName);
        // The bureau lookup is a remote call; when it finds no bureau, bureauId stays null and the
        // row is still built.
        OrgUnit bureau = departmentManager.getBureau(tenantId, deptId);
        row.setBureauId(bureau == null ? null : bureau.getId());
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // date is stored as text in yyyy-MM-dd HH:mm:ss form.
        row.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return row;
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> saveDept(String[] deptIds, String[] deptNames) {
        // deptNames is read with the same index, so it must be at least as long as deptIds, or the
        // loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < deptIds.length; i++) {
            // A department that already has a row is skipped, so saving the same ids again adds
            // nothing and keeps the old name.
            if (findByDeptIdAndPersonIdIsNull(deptIds[i]) == null) {
                SendReceive dept = newRow(deptIds[i], deptNames[i]);
                Department department = departmentManager.getDepartment(dept.getTenantId(), deptIds[i]);
                // findByGuidPathIsLike matches on guidPath; when no department is found the path
                // stays null, and that search never returns the row.
                dept.setGuidPath(department == null ? null : department.getGuidPath());
                sendReceiveRepository.save(dept);
            }
        }
        return result(true, "保存成功");
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> delDept(String[] deptIds) {
        for (String deptId : deptIds) {
            // The department's person rows are removed before its own row; an unknown id deletes
            // nothing.
            sendReceiveRepository.deleteAll(findByDeptIdAndPersonIdIsNotNull(deptId));
            SendReceive dept = findByDeptIdAndPersonIdIsNull(deptId);
            if (dept != null) {
                sendReceiveRepository.delete(dept);
            }
        }
        return result(true, "删除成功");
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> saveUser(String[] userIds, String[] deptIds) {
        for (String deptId : deptIds) {
            // The department row supplies the name copied onto each person row; if that row is
            // missing, the person rows are still saved, with a null name.
            SendReceive dept = findByDeptIdAndPersonIdIsNull(deptId);
            for (String userId : userIds) {
                // Every user is paired with every department, so 2 users and 3 departments give 6
                // checks; only pairs that have no row yet are saved.
                if (findByPersonIdAndDeptId(userId, deptId) == null) {
                    // The person is looked up only inside the check, so pairs that already exist
                    // cost no remote call.
                    Person person = personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), userId);
                    SendReceive user = newRow(deptId, dept == null ? null : dept.getName());
                    user.setPersonId(userId);
                    user.setPersonName(person == null ? null : person.getName());
                    sendReceiveRepository.save(user);
                }
            }
        }
        return result(true, "保存成功");
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> delUser(String[] userIds, String[] deptIds) {
        for (String deptId : deptIds) {
            for (String userId : userIds) {
                // Same cross product as saveUser; pairs that have no row are ignored.
                SendReceive user = findByPersonIdAndDeptId(userId, deptId);
                if (user != null) {
                    sendReceiveRepository.delete(user);
                }
            }
        }
        return result(true, "删除成功");
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> delete(String id, String deptId, String type) {
        // For type dept, deptId drives the delete and id is ignored, removing the department with
        // all its persons; any other type, null included, deletes the single row with that id.
        if ("dept".equals(type)) {
            // A direct call, so it runs inside this method's writable transaction.
            return delDept(new String[] {deptId});
        }
        sendReceiveRepository.deleteById(id);
        return result(true, "删除成功");
    }
}
