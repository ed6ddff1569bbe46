package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.HigherDept;

/**
 * 上级单位服务
 */
public interface HigherDeptService {

    HigherDept get(String deptID);

    /**
     * A dept with no id gets a new one; a dept whose id is not stored yet is created with that id;
     * otherwise the stored row takes the given values.
     */
    HigherDept saveOrUpdate(HigherDept dept);

    HigherDept moving(String deptID, String parentID);

    /**
     * Removes the dept and everything under it.
     */
    void remove(String deptID);

    List<HigherDept> findByParentID(String parentID);

    List<HigherDept> findByNameLike(String name);

    List<HigherDept> list();

    /**
     * The children of deptID, or the top level when deptID is empty.
     */
    List<HigherDept> getDeptTrees(String deptID);

    /**
     * The top level.
     */
    List<HigherDept> getOrgDepts();
}
