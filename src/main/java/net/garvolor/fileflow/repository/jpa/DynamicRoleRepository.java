/*
 * Lists DynamicRole rows by tabIndex in either direction, reads the highest tabIndex, and rewrites
 * one row's tabIndex to reorder it.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.DynamicRole;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface DynamicRoleRepository extends JpaRepository<DynamicRole, String>, JpaSpecificationExecutor<DynamicRole> {

    /**
     * The override makes plain findAll return rows by tabIndex descending, whereas
     * findAllByOrderByTabIndexAsc returns the reverse order.
     */
    @Override
    @Query("from DynamicRole t order by t.tabIndex desc")
    List<DynamicRole> findAll();

    List<DynamicRole> findAllByOrderByTabIndexAsc();

    @Query("select max(tabIndex) from DynamicRole")
    Integer getMaxTabIndex();

    /**
     * Takes the new index first and the id second; a null from getMaxTabIndex means the table is
     * empty.
     */
    @Modifying
    @Query("update DynamicRole t set t.tabIndex=?1 where t.id=?2")
    @Transactional(readOnly = false)
    void update4Order(Integer order, String id);

    @Query("from DynamicRole t where t.systemName=?1 order by t.tabIndex desc")
    List<DynamicRole> findBySystemName(String itemName);
}
