/*
 * Queries drafts by creator, department, item and title, where delFlag 0 marks live drafts and
 * delFlag 1 marks deleted ones. Counts and pages come in pairs over the same filters.
 * deleteByProcessSerialNumber removes rows outright instead of setting delFlag.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.DraftEntity;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface DraftEntityRepository extends JpaRepository<DraftEntity, String>, JpaSpecificationExecutor<DraftEntity> {
	
	@Query("from DraftEntity t where t.processSerialNumber=?1")
	DraftEntity findByProcessSerialNumber(String processSerialNumber);

	/**
	 * Counts the live drafts of one creator in one department across every item.
	 */
	@Query("select count(t.id) from DraftEntity t where t.createrId=?1 and t.createrDeptId=?2 and t.delFlag = 0")
	public Integer getDraftCount(String createrId,String createrDeptId);

	@Query("select count(t.id) from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.createrDeptId=?3 and t.delFlag = 0")
	public Integer getDraftCountByItemId(String itemId, String createrId, String createDeptId);

	/**
	 * The item list expands into the IN clause, so the count spans all the given items.
	 */
	@Query("select count(t.id) from DraftEntity t where t.itemId IN (?1) and t.createrId=?2 and t.createrDeptId=?3 and t.delFlag = 0")
	public Integer getQXDraftCountByItemId(List<String> itemIds, String userId, String deptId);

	@Query("select count(t.id) from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.createrDeptId=?3 and t.delFlag = 1")
	public Integer getDeleteDraftCount(String itemId, String createrId, String createDeptId);

	/**
	 * Unlike the other page queries, this one ignores both createrDeptId and the title.
	 */
	@Query("from DraftEntity t where t.createrId=?1 and t.delFlag = 0")
	Page<DraftEntity> getListByUserId(String userId, Pageable pageable);

	/**
	 * The title pattern is bound as given, so callers add the wildcards, e.g. "%plan%".
	 */
	@Query("from DraftEntity t where t.createrId=?1 and t.createrDeptId=?2 and t.title like ?3 and t.delFlag = 0")
	Page<DraftEntity> getListByUserIdAndTitle(String userId, String deptId, String tt, Pageable pageable);

	@Query("from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.delFlag = 0")
	Page<DraftEntity> getListByItemIdAndUserId(String itemId, String userId, Pageable pageable);

	@Query("from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.createrDeptId=?3 and t.title like ?4 and t.delFlag = 0")
	Page<DraftEntity> getListByItemIdAndUserIdAndTitle(String itemId, String userId, String deptId, String tt, Pageable pageable);

	/**
	 * Native SQL against table FF_DRAFTENTITY, unlike the JPQL queries here; it applies the
	 * filters of getQXDraftCountByItemId plus the title pattern.
	 */
	@Query(value = "select * from FF_DRAFTENTITY t where t.itemId IN(?1) and t.createrId=?2 and t.createrDeptId=?3 and t.title like ?4 and t.delFlag = 0",nativeQuery = true)
	public Page<DraftEntity> getQXListByItemIdAndUserIdAndTitle(List<String> itemIds, String userId, String deptId, String tt, Pageable pageable);

	/**
	 * Same filters with delFlag 1, listing the deleted drafts for one item.
	 */
	@Query("from DraftEntity t where t.itemId=?1 and t.createrId=?2 and t.createrDeptId=?3 and t.title like ?4 and t.delFlag = 1")
	Page<DraftEntity> getListByItemIdAndDelete(String itemId, String userId, String deptId, String tt, Pageable pageable);

	@Query("from DraftEntity t where t.createrId=?1 and t.createrDeptId=?2 and t.title like ?3 and t.delFlag = 1")
	Page<DraftEntity> getListByDelete(String userId, String deptId, String tt, Pageable pageable);

    /**
     * Bulk delete in a writable transaction; it skips cascades and leaves already loaded entities
     * in the persistence context.
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("delete DraftEntity t where t.processSerialNumber =?1")
    void deleteByProcessSerialNumber(String processSerialNumber);
}
