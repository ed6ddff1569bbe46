/*
 * Keeps records that link a user to a department, each with a department index and a person index
 * used for ordering. saveOrUpdate creates a record when the id is blank: it generates an id,
 * fetches the person and department names from the remote managers for the tenant held in
 * Y9ThreadLocalHolder, and places the record after the current highest indexes. Otherwise it
 * copies the editable fields onto the stored record. The two bulk deletes run in one write
 * transaction each and report the outcome in a msg/success map. All other methods are reads under
 * the class-level read-only transaction.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.BranchManage;
import net.garvolor.fileflow.repository.jpa.BranchManageRepository;
import net.garvolor.fileflow.service.BranchManageService;
import net.garvolor.model.Department;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Every method runs read-only unless it overrides this; saveOrUpdate and the two deletes switch to
 * readOnly = false.
 */
@Service(value = "branchManageService")
@Transactional(readOnly = true)
public class BranchManageServiceImpl implements BranchManageService {
    @Autowired
    private BranchManageRepository branchManageRepository;
    /**
     * The department and person references are remote clients built from the named basic referer
     * config; this class uses them only to look up names in saveOrUpdate.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @Override
    public BranchManage get(String ID) {
        // Returns null rather than throwing when no row has this id.
        return branchManageRepository.findById(ID).orElse(null);
    }

    @Override
    @Transactional(readOnly = false)
    public BranchManage saveOrUpdate(BranchManage branchManage) {
        // A null, empty or whitespace-only id selects the create path; any other id is treated as
        // an existing row to update.
        if (StringUtils.isBlank(branchManage.getId())) {
            branchManage.setId(Y9Guid.genGuid());
            Person person = personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), branchManage.getUserId());
            Department department =
                departmentManager.getDepartment(Y9ThreadLocalHolder.getTenantId(), branchManage.getDeptId());
            branchManage.setUserName(person.getName());
            branchManage.setDeptName(department.getName());
            branchManage.setTenantId(Y9ThreadLocalHolder.getTenantId());
            branchManage.setCreateTime(new Date());
            // Both indexes are one past the highest value over all stored rows, not per user or
            // department. If the largest deptIndex is 7, the new row gets 8; on an empty table the
            // max methods return 0, so the first row gets 1.
            Integer maxTabIndex = this.getMaxDeptIndex();
            branchManage.setDeptIndex(maxTabIndex + 1);
            Integer maxPersonIndex = this.getMaxPersonIndex();
            branchManage.setPersonIndex(maxPersonIndex + 1);
            branchManageRepository.save(branchManage);
            return branchManage;
        } else {
            // The update path edits the stored row, so tenant, creation time and deptId keep their
            // stored values and only the fields set below change.
            BranchManage oldBranchManage = branchManageRepository.findById(branchManage.getId()).orElse(null);
            // A blank department name is filled by a lookup on the caller's deptId; a non-blank
            // one is stored exactly as given. The user name below follows the same rule.
            if (StringUtils.isBlank(branchManage.getDeptName())) {
                oldBranchManage.setDeptName(departmentManager
                    .getDepartment(Y9ThreadLocalHolder.getTenantId(), branchManage.getDeptId()).getName());
            } else {
                oldBranchManage.setDeptName(branchManage.getDeptName());
            }
            oldBranchManage.setUserId(branchManage.getUserId());
            if (StringUtils.isBlank(branchManage.getUserName())) {
                oldBranchManage.setUserName(personManager
                    .getPerson(Y9ThreadLocalHolder.getTenantId(), branchManage.getUserId()).getName());
            } else {
                oldBranchManage.setUserName(branchManage.getUserName());
            }
            // Indexes are copied from the caller unchanged, with no recalculation against other
            // rows.
            oldBranchManage.setDeptIndex(branchManage.getDeptIndex());
            oldBranchManage.setPersonIndex(branchManage.getPersonIndex());
            branchManageRepository.save(oldBranchManage);
            return oldBranchManage;
        }
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> deletePerson(String deptId, String[] userIds) {
        Map<String, Object> map = new HashMap<>();
        // The result starts out as a failure, so any exception in the loop leaves these values in
        // place. The exception is caught and does not leave the method; the transaction is marked
        // for rollback, so deletes made before it are undone.
        map.put("msg", "删除失败");
        map.put("success", false);
        try {
            // Each user is paired with the single deptId, so one lookup and one delete run per
            // entry in userIds.
            for (String userId : userIds) {
                BranchManage branchManage = branchManageRepository.findByUserIdAndDeptId(userId, deptId);
                branchManageRepository.delete(branchManage);
            }
            map.put("msg", "删除成功");
            map.put("success", true);
            return map;
        } catch (Exception e) {
            // The exception is swallowed here, so the transaction interceptor never sees it;
            // marking rollback-only is what undoes the earlier deletes.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
        }
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> deleteDept(String userId, String[] deptIds) {
        Map<String, Object> map = new HashMap<>();
        // Same failure default and rollback behaviour as deletePerson.
        map.put("msg", "删除失败");
        map.put("success", false);
        try {
            // Mirror of deletePerson: the user is fixed and each department id selects one row to
            // delete.
            for (String deptId : deptIds) {
                BranchManage branchManage = branchManageRepository.findByUserIdAndDeptId(userId, deptId);
                branchManageRepository.delete(branchManage);
            }
            map.put("msg", "删除成功");
            map.put("success", true);
            return map;
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public List<BranchManage> findByUserId(String userId) {
        // A user's rows come back in deptIndex order; findByDeptId below orders a department's
        // rows by personIndex.
        return branchManageRepository.findByUserIdOrderByDeptIndexAsc(userId);
    }

    @Override
    public List<BranchManage> findByDeptId(String deptId) {
        return branchManageRepository.findByDeptIdOrderByPersonIndexAsc(deptId);
    }

    @Override
    public BranchManage findByUserIdAndDeptId(String userId, String deptId) {
        return branchManageRepository.findByUserIdAndDeptId(userId, deptId);
    }

    @Override
    public int countByDeptId(String deptId) {
        return branchManageRepository.countByDeptId(deptId);
    }

    @Override
    public int countByUserId(String userId) {
        return branchManageRepository.countByUserId(userId);
    }

    @Override
    public int countByUserIdAndDeptId(String userId, String deptId) {
        return branchManageRepository.countByUserIdAndDeptId(userId, deptId);
    }

    @Override
    public Integer getMaxDeptIndex() {
        // Takes the single row with the highest deptIndex across all rows; an empty table gives 0,
        // so callers adding 1 start at 1.
        BranchManage branchManage = branchManageRepository.findTopByOrderByDeptIndexDesc();
        if (branchManage != null) {
            return branchManage.getDeptIndex();
        }
        return 0;
    }

    @Override
    public Integer getMaxPersonIndex() {
        // Same as getMaxDeptIndex, using personIndex.
        BranchManage branchManage = branchManageRepository.findTopByOrderByPersonIndexDesc();
        if (branchManage != null) {
            return branchManage.getPersonIndex();
        }
        return 0;
    }
}
