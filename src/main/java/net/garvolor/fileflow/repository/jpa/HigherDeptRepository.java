/*
 * Queries higher-level units as a tree keyed by parentID, mostly ordered by tabIndex.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.HigherDept;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 上级单位的仓储
 */
public interface HigherDeptRepository extends JpaRepository<HigherDept, String>, JpaSpecificationExecutor<HigherDept> {
    /**
     * Returns the unit with the largest tabIndex, or null when there are no units.
     */
    public HigherDept findTopByOrderByTabIndexDesc();
    
    public List<HigherDept> findByParentIDOrderByTabIndexAsc(String parentId);
    
    /**
     * Containing wraps name in wildcards. DeletedNot keeps rows whose deleted flag differs from
     * the argument, so passing true returns units not marked deleted.
     */
    public List<HigherDept> findByNameContainingAndDeletedNotOrderByTabIndexAsc(String name, boolean deleted);
    
    public List<HigherDept> findByParentID(String parentId);
    
    /**
     * Units with no parent, which are the roots of the tree.
     */
    public List<HigherDept> findByParentIDIsNull();

}
