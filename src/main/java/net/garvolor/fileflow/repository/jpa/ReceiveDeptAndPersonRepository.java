/*
 * Spring Data repository for ReceiveDeptAndPerson rows keyed by a String id. It mixes derived
 * queries with JPQL that walks a parent/child tree through parentId and sorts siblings by
 * tabIndex. Most list and count queries keep only rows whose personIds is set, so entries without
 * person ids drop out of tree browsing and name searches.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ReceiveDeptAndPerson;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface ReceiveDeptAndPersonRepository extends JpaRepository<ReceiveDeptAndPerson, String>,
    JpaSpecificationExecutor<ReceiveDeptAndPerson> {
    /**
     * Single-result lookup: returns null when no row has this deptId, and throws when more than
     * one row matches.
     */
    ReceiveDeptAndPerson findByDeptId(String deptId);

    /**
     * Bulk JPQL delete that runs straight against the database, so entities for that dept already
     * loaded in the persistence context are not updated.
     */
    @Modifying
    @Transactional(readOnly = false)
    @Query("delete ReceiveDeptAndPerson t where t.deptId=?1")
    void deleteByDeptId(String deptId);

    /**
     * A Like derived query passes the argument unchanged, so the caller must add the % wildcards,
     * e.g. "%p1%" to match p1 anywhere inside personIds.
     */
    List<ReceiveDeptAndPerson> findByPersonIdsLike(String personId);

    /**
     * Returns null on an empty table, so a caller computing the next tabIndex must handle that
     * first.
     */
    @Query("select max(tabIndex) from ReceiveDeptAndPerson")
    Integer getMaxTabIndex();

    @Query(" from ReceiveDeptAndPerson t order by t.tabIndex asc")
    List<ReceiveDeptAndPerson> findAllOrderByTabIndex();

    /**
     * Root level of the tree: rows with no parentId and a non-null personIds, in tabIndex order.
     */
    List<ReceiveDeptAndPerson> findByPersonIdsIsNotNullAndParentIdIsNullOrderByTabIndex();

    /**
     * 根据组织名称模糊查询
     * 
     * @param deptName 组织名称
     * @return 组织列表
     */
    List<ReceiveDeptAndPerson> findByDeptNameLikeAndPersonIdsIsNotNullOrderByTabIndex(String deptName);

    /**
     * 查询指定组织ID的所有本级子组织
     * 
     * @param ogrUnitId 父节点ID
     * @return 组织列表
     */
    @Query(" from ReceiveDeptAndPerson t where t.parentId=?1 and t.personIds is not null order by t.tabIndex asc")
    List<ReceiveDeptAndPerson> findAllOgrUnitOrderByTabIndex(String ogrUnitId);

    /**
     * 
     * 根据组织名称查询
     * 
     * @param deptName
     * @return 组织列表
     */
    List<ReceiveDeptAndPerson> findByDeptNameContainingAndPersonIdsIsNotNullOrderByTabIndex(String deptName);

    /*
     * 获取所有子节点的数量
     */
    @Query("select count(t.id) from ReceiveDeptAndPerson t where t.parentId = ?1 and t.personIds is not null")
    Integer getCount(String parentId);
}
