/*
 * Spring Data JPA repository for DraftEntity keyed by String, serving counts and pages of one
 * creator's drafts. Queries split on delFlag: 0 for the plain lists and counts, and 1 for those
 * named after deletion. Each query narrows further by itemId, type, systemName or title. For
 * page-returning methods, Spring Data derives the matching count query to fill in the page totals.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.DraftEntity;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface DraftEntityRepository
    extends JpaRepository<DraftEntity, String>, JpaSpecificationExecutor<DraftEntity> {
    @Query("from DraftEntity t where t.processSerialNumber=?1")
    DraftEntity findByProcessSerialNumber(String processSerialNumber);

    /**
     * Counts only delFlag 0 rows of the creator across every item; the neighbouring counts add
     * itemId or switch to delFlag 1.
     */
    @Query("select count(*) from DraftEntity t where t.createrId=?1 and t.delFlag = 0")
    Integer getDraftCount(String userId);
    @Query("select count(*) from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.delFlag = 0")
    Integer getDraftCountByItemId(String itemId, String userId);
    @Query("select count(*) from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.delFlag = 1")
    Integer getDeleteDraftCount(String itemId, String userId);

    /**
     * Results are unsorted unless the Pageable carries a sort, because the query has no order by.
     */
    @Query("from DraftEntity t where t.createrId=?1 and t.delFlag = 0")
    Page<DraftEntity> getListByUserId(String userId, Pageable page);

    @Query("select count(*) from DraftEntity t where t.createrId=?1 and t.delFlag = 1")
    Integer getListDeleteByUserId(String userId);

    /**
     * No wildcards are added to title, so callers pass the full LIKE pattern. For example,
     * "%notice%" matches any title containing notice, while a plain "notice" matches only that
     * exact title.
     */
    @Query("from DraftEntity t where t.createrId=?1 and t.title like ?2 and t.delFlag = 1")
    Page<DraftEntity> getListByDelete(String userId, String title, Pageable page);

    /**
     * Filters the type column with the first argument. getDraftCountBySystemName below does the
     * same, while getListBySystemNameAndUserIdAndTitle filters systemName instead.
     */
    @Query("from DraftEntity t where t.type=?1 and t.createrId=?2 and t.title like ?3 and t.delFlag = 1")
    Page<DraftEntity> getListBySystemNameAndDelete(String type, String userId,String title, PageRequest page);
    /**
     * Overload without title; Java picks between the two by argument count, and this one takes a
     * PageRequest rather than any Pageable.
     */
    @Query("from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.delFlag = 1")
    Page<DraftEntity> getListByItemIdAndDelete(String itemId, String userId, PageRequest page);

    @Query("from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.title like ?3 and t.delFlag = 1")
    Page<DraftEntity> getListByItemIdAndDelete(String itemId, String userId, String title, Pageable page);

    @Query("from DraftEntity t where t.systemName=?1 and t.createrId=?2 and t.title like ?3 and t.delFlag = 0")
    Page<DraftEntity> getListBySystemNameAndUserIdAndTitle(String systemName, String userId, String title, PageRequest page);

    @Query("from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.delFlag = 0")
    Page<DraftEntity> getListByItemIdAndPositionId(String itemId, String userId, PageRequest page);
    @Query("select count(*) from DraftEntity t where t.type=?1 and t.createrId=?2 and t.delFlag = 0")
    Integer getDraftCountBySystemName(String systemName, String userId);
    @Query("select count(*) from DraftEntity t where t.type=?1 and t.createrId=?2 and t.delFlag = 1")
    Integer getDeleteDraftCountBySystemName(String systemName, String userId);
    @Query("select count(*) from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.delFlag = 1")
    Integer getDeleteDraftCountByItemId(String itemId, String userId);
    @Query("from DraftEntity t where t.createrId=?1 and t.title like ?2 and t.delFlag = 0")
    Page<DraftEntity> getListByUserIdAndTitle(String userId, String title,Pageable page);

    @Query("from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.delFlag = 0")
    Page<DraftEntity> getListByItemIdAndUserId(String itemId, String userId,Pageable page);

    @Query("from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.title like ?3 and t.delFlag = 0")
    Page<DraftEntity> getListByItemIdAndUserIdAndTitle(String itemId, String userId,String title,Pageable page);

    /**
     * This bulk JPQL delete removes matching rows outright whatever their delFlag, runs in a
     * writable transaction, and leaves already loaded DraftEntity objects in memory.
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("delete DraftEntity t where t.processSerialNumber =?1")
    void deleteByProcessSerialNumber(String processSerialNumber);


}
