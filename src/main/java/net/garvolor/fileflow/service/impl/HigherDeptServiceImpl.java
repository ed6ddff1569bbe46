/*
 * Maintains a tree of higher departments linked by parentID, where a null parentID marks a root.
 * Every change that can add or take away a child (save, move, remove) ends by recomputing the
 * parentNode flag of each parent touched, through markParentNode. This keeps the flag in line with
 * whether a department has children. Child and full lists are ordered by tabIndex.
 */
package net.garvolor.fileflow.service.impl;

import java.util.Date;
import java.util.List;

import net.garvolor.fileflow.entity.HigherDept;
import net.garvolor.fileflow.repository.jpa.HigherDeptRepository;
import net.garvolor.fileflow.service.HigherDeptService;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("higherDeptService")
@Transactional(readOnly = true)
public class HigherDeptServiceImpl implements HigherDeptService {

    @Autowired
    private HigherDeptRepository higherDeptRepository;

    @Override
    public HigherDept get(String deptID) {
        return higherDeptRepository.findById(deptID).orElse(null);
    }

    @Override
    @Transactional(readOnly = false)
    public HigherDept saveOrUpdate(HigherDept dept) {
        // An id that is blank or not yet stored falls through to the insert path below, which
        // keeps a given id.
        HigherDept old = StringUtils.isBlank(dept.getId()) ? null : get(dept.getId());
        if (old != null) {
            String oldParentID = old.getParentID();
            // A blank parentID becomes null so the department is found by findByParentIDIsNull as
            // a root.
            if (StringUtils.isBlank(dept.getParentID())) {
                dept.setParentID(null);
            }
            // The listed properties keep their stored values, so an update never changes id,
            // creation time, tenant, deleted flag or parentNode flag. Every other property is
            // copied from the incoming object, nulls included.
            BeanUtils.copyProperties(dept, old, "id", "createTime", "tenantID", "deleted", "parentNode");
            old = higherDeptRepository.save(old);
            // Both the old and the new parent are refreshed, since an update that changes parentID
            // can empty one and fill the other.
            markParentNode(oldParentID);
            markParentNode(old.getParentID());
            return old;
        }
        if (StringUtils.isBlank(dept.getId())) {
            dept.setId(Y9Guid.genGuid());
        }
        if (StringUtils.isBlank(dept.getParentID())) {
            dept.setParentID(null);
        }
        HigherDept last = higherDeptRepository.findTopByOrderByTabIndexDesc();
        // tabIndex continues after the highest value among all departments, not only siblings: if
        // 5 is the highest, the new department gets 6, and the very first gets 0.
        dept.setTabIndex(last == null ? 0 : last.getTabIndex() + 1);
        dept.setCreateTime(new Date());
        dept.setTenantID(Y9ThreadLocalHolder.getTenantId());
        dept.setParentNode(false);
        dept = higherDeptRepository.save(dept);
        markParentNode(dept.getParentID());
        return dept;
    }

    @Override
    @Transactional(readOnly = false)
    public HigherDept moving(String deptID, String parentID) {
        HigherDept dept = get(deptID);
        // The department must exist, because get returns null for an unknown id and this line then
        // throws.
        String oldParentID = dept.getParentID();
        dept.setParentID(StringUtils.isBlank(parentID) ? null : parentID);
        dept = higherDeptRepository.save(dept);
        markParentNode(oldParentID);
        markParentNode(dept.getParentID());
        return dept;
    }

    @Override
    @Transactional(readOnly = false)
    public void remove(String deptID) {
        HigherDept dept = get(deptID);
        if (dept == null) {
            return;
        }
        removeTree(dept);
        markParentNode(dept.getParentID());
    }

    private void removeTree(HigherDept dept) {
        // Children are removed depth-first before their parent. Each delete is flushed so the
        // later findByParentID in markParentNode no longer returns removed rows.
        for (HigherDept child : higherDeptRepository.findByParentID(dept.getId())) {
            removeTree(child);
        }
        higherDeptRepository.delete(dept);
        higherDeptRepository.flush();
    }

    /**
     * Sets the parentNode flag of the dept from whether anything stands under it.
     */
    private void markParentNode(String deptID) {
        HigherDept parent = StringUtils.isBlank(deptID) ? null : get(deptID);
        if (parent != null) {
            parent.setParentNode(!higherDeptRepository.findByParentID(deptID).isEmpty());
            higherDeptRepository.save(parent);
        }
    }

    @Override
    public List<HigherDept> findByParentID(String parentID) {
        return higherDeptRepository.findByParentIDOrderByTabIndexAsc(parentID);
    }

    @Override
    public List<HigherDept> findByNameLike(String name) {
        return higherDeptRepository.findByNameContainingAndDeletedNotOrderByTabIndexAsc(name, true);
    }

    @Override
    public List<HigherDept> list() {
        return higherDeptRepository.findAll(Sort.by("tabIndex"));
    }

    @Override
    public List<HigherDept> getDeptTrees(String deptID) {
        return StringUtils.isBlank(deptID) ? getOrgDepts() : findByParentID(deptID);
    }

    @Override
    public List<HigherDept> getOrgDepts() {
        List<HigherDept> depts = higherDeptRepository.findByParentIDIsNull();
        depts.sort((a, b) -> a.getTabIndex().compareTo(b.getTabIndex()));
        return depts;
    }
}
