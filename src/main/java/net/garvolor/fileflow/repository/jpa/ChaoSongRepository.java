/*
 * Stores and queries ChaoSong rows, each tying a userId and userDeptId to a process, task and
 * sender, with status 0 for the to-do queries and 1 for the done queries. Most reads come in
 * pairs: a Page query and a matching count, filtered by title or docNumber patterns that the
 * caller builds. Bulk JPQL updates change status, read time, flags, tenantId, userDeptId and title
 * in place. Rows with userDeptId '1' feed the ShenHe queries; rows whose tenantId ends in "true"
 * and whose userDeptId is not '1' feed the PiShi queries.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ChaoSong;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface ChaoSongRepository extends JpaRepository<ChaoSong, String>, JpaSpecificationExecutor<ChaoSong> {

	/**
	 * Sorting and paging come entirely from the Pageable, since the query has no order by.
	 */
	@Query("from ChaoSong t where t.userId=?1 and t.userDeptId=?2 and t.status=0")
	Page<ChaoSong> getTodoByUserId(String userId, String userDeptId, Pageable pageable);

	@Query("from ChaoSong t where t.userId=?1 and t.userDeptId=?2 and t.status=1")
	Page<ChaoSong> getDoneByUserId(String userId, String userDeptId, Pageable pageable);

	/**
	 * Derived query: matches taskId, keeps rows whose deleteFlag is false, and orders them by the
	 * given Sort.
	 */
	List<ChaoSong> findByTaskIdAndDeleteFlagFalse(String id, Sort sort);

	@Query("select count(t.id) from ChaoSong t where t.userId=?1 and t.userDeptId=?2 and t.status=0")
	int getTodoCountByUserId(String userId, String userDeptId);

	@Query("select count(t.id) from ChaoSong t where t.userId=?1 and t.userDeptId=?2 and t.status=1")
	int getDoneCountByUserId(String userId, String userDeptId);

	/**
	 * Counts isNew=1 rows across all of the user's departments; updateStatus clears isNew, so
	 * reading a copy removes it from this count.
	 */
	@Query("select count(t.id) from ChaoSong t where t.userId=?1 and t.isNew=1")
	int getTodoCount4NewByUserId(String userId);

	/**
	 * The single pattern ?3 is matched against both title and docNumber, so "%123%" finds a copy
	 * whose title or number contains 123.
	 */
	@Query("from ChaoSong t where t.userId=?1 and t.userDeptId=?2 and (t.title like ?3 or t.docNumber like ?3) and t.status=0")
	Page<ChaoSong> getTodoByUserIdAndTitleLike(String userId, String userDeptId, String tt, Pageable pageable);

	@Query("from ChaoSong t where t.userId=?1 and t.userDeptId=?2 and (t.title like ?3 or t.docNumber like ?3) and t.status=1")
	Page<ChaoSong> getDoneByUserIdAndTitleLike(String userId, String userDeptId, String tt, Pageable pageable);

	List<ChaoSong> findByProcessInstanceId(String processInstanceId);

	@Query("from ChaoSong t where t.taskId=?1 and t.userName like ?2")
	Page<ChaoSong> getChaoSongListByTaskIdAndUserNameLike(String taskId, String tt, Pageable pageable);

	@Query("from ChaoSong t where t.senderId=?1 and t.taskId=?2 and t.userName like ?3")
	Page<ChaoSong> getChaoSongListByUserIdAndUserNameLike(String userId, String taskId, String tt, Pageable pageable);

	/**
	 * The second argument is matched against userName with LIKE, not against a department.
	 */
	@Query("from ChaoSong t where t.taskId=?1 and t.userName like ?2")
	Page<ChaoSong> findByTaskId(String id, String myDeptId, Pageable pageRequest);

	/**
	 * The bare senderId resolves to the ChaoSong attribute, so this returns the copies the given
	 * sender made.
	 */
	@Query("from ChaoSong t where t.taskId=?1 and t.userName like ?2 and senderId=?3")
	Page<ChaoSong> findByTaskId4Own(String taskId, String myDeptId, String senderId, Pageable pageRequest);

	/**
	 * The != test also drops rows with a null senderId, because a comparison with null is never
	 * true in SQL.
	 */
	@Query("from ChaoSong t where t.taskId=?1 and t.userName like ?2 and senderId !=?3")
	Page<ChaoSong> findByTaskId4Other(String taskId, String myDeptId, String senderId, Pageable pageRequest);

	/**
	 * The count partner below ignores the userName filter that this page query applies.
	 */
	@Query("from ChaoSong t where t.senderId=?1 and t.processInstanceId=?2 and t.userName like ?3")
	Page<ChaoSong> getChaoSongListByUserIdAndProcessInstanceId(String senderId, String processInstanceId, String userName, Pageable pageable);

	@Query("select count(t.id) from ChaoSong t where t.senderId=?1 and t.processInstanceId=?2")
	int getCountByUserIdAndProcessInstanceId(String senderId, String processInstanceId);

	/**
	 * No status filter: this covers to-do and done copies alike.
	 */
	@Query("from ChaoSong t where t.userId=?1 and t.userDeptId=?2 and (t.title like ?3 or t.docNumber like ?3)")
	Page<ChaoSong> getAllByUserIdByTitle(String userId, String userDeptId, String tt, PageRequest pageRequest);

	@Query("from ChaoSong t where t.userId=?1 and t.userDeptId=?2")
	Page<ChaoSong> getAllByUserId(String userId, String userDeptId, PageRequest pageRequest);

	/**
	 * Bulk update that sets isNew to 0 together with the new status and readTime in one statement;
	 * entities already loaded in the persistence context keep their old values.
	 */
	@Modifying
	@Query("update ChaoSong t set t.isNew = 0,t.status = ?2,t.readTime = ?3 where t.id = ?1")
	@Transactional(readOnly = false)
	void updateStatus(String id, Integer status, String readTime);

	@Modifying
	@Query("update ChaoSong t set t.isGuanzhu = ?2 where t.id = ?1")
	@Transactional(readOnly = false)
	void updateGuanZhu(String id, Boolean isGuanzhu);

	/**
	 * Changes status and blanks readTime, but leaves isNew unchanged.
	 */
	@Modifying
	@Query("update ChaoSong t set t.status = ?2,t.readTime = '' where t.id = ?1")
	@Transactional(readOnly = false)
	void updateStatusNotRead(String id, Integer status);

	/**
	 * Counts every row of the user with userDeptId '1'; chaoSongShenhe and chaoSongShenheList page
	 * over the same set.
	 */
	@Query("select count(t.id) from ChaoSong t where t.userId=?1 and t.userDeptId = '1'")
	long countShenHe(String userId);

	@Query("from ChaoSong t where t.userId=?1 and t.userDeptId = '1' and (t.title like ?2 or t.docNumber like ?2)")
	Page<ChaoSong> chaoSongShenheList(String userId, String tt, PageRequest pageRequest);

	List<ChaoSong> findByUserIdAndProcessInstanceId(String userId, String processInstanceId);

	@Query("from ChaoSong t where t.taskId = ?1 and t.userId = ?2")
	List<ChaoSong> findByTaskIdAndUserId(String taskId, String userId);

	/**
	 * The PiShi queries keep only rows whose tenantId ends in "true", so this update decides
	 * whether a copy appears there.
	 */
	@Modifying
	@Transactional(readOnly = false)
	@Query("update ChaoSong t set t.tenantId = ?2 where t.id = ?1")
	void updateTenantId(String id, String tenantId);

	/**
	 * Both conditions also exclude rows with a null tenantId or a null userDeptId, because LIKE
	 * and != never match null.
	 */
	@Query("from ChaoSong t where t.userId=?1 and (t.title like ?2 or t.docNumber like ?2) and t.tenantId like '%true' and t.userDeptId != '1'")
	Page<ChaoSong> chaoSongPiShiList(String userId, String tt, PageRequest pageRequest);

	/** chaoSongPiShiList of the copies created in a year (createTime like "yyyy%"). */
	@Query("from ChaoSong t where t.userId=?1 and (t.title like ?2 or t.docNumber like ?2) and t.tenantId like '%true' and t.userDeptId != '1' and t.createTime like ?3")
	Page<ChaoSong> chaoSongPiShiList(String userId, String tt, String year, PageRequest pageRequest);

	/**
	 * Counts the same set that chaoSongPiShi pages over, without a title filter.
	 */
	@Query("select count(t.id) from ChaoSong t where t.userId=?1 and t.tenantId like '%true' and t.userDeptId != '1'")
    int countPishiYueJian(String userId);
    
	@Query("from ChaoSong t where t.userId=?1 and t.userDeptId = '1' ")
    Page<ChaoSong> chaoSongShenhe(String userId, PageRequest pageRequest);

	@Query("from ChaoSong t where t.userId=?1 and t.tenantId like '%true' and t.userDeptId != '1'")
    Page<ChaoSong> chaoSongPiShi(String userId, PageRequest pageRequest);
    
    /**
     * Setting userDeptId to '1' moves a copy out of the PiShi queries and into the ShenHe queries.
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update ChaoSong t set t.userDeptId = ?2 where t.id = ?1")
    public void updateUserDeptId(String id,String userDeptId);
    
    /**
     * Matches taskId only; unlike the three-argument findByTaskId, no userName filter applies.
     */
    @Query("from ChaoSong t where t.taskId=?1")
    public Page<ChaoSong> findByTaskId(String processInstanceId,Pageable pageable);

	/**
	 * Rewrites the title on every copy of the process instance in one statement.
	 */
	@Modifying
    @Query("update ChaoSong t set t.title = ?2 where t.processInstanceId = ?1")
    @Transactional(readOnly = false)
    void updateTitle(String processInstanceId, String title);

	/*
	 * The forms the position edition (001's ChaoSongServiceImpl) reads: by user, not scoped to a department.
	 */
	@Query("from ChaoSong t where t.userId=?1 and t.systemName=?2 and t.status=0")
	Page<ChaoSong> getTodoByUserIdAndSystemName(String userId, String systemName, Pageable pageable);

	@Query("from ChaoSong t where t.userId=?1 and t.systemName=?2 and t.title like ?3 and t.status=0")
	Page<ChaoSong> getTodoByUserIdAndSystemNameAndTitle(String userId, String systemName, String title, Pageable pageable);

	/**
	 * Pages over the to-do copies of several users at once; the list expands into the IN clause.
	 */
	@Query("from ChaoSong t where t.userId in ?1 and t.systemName=?2 and t.status=0")
	Page<ChaoSong> getTodoByUserIdsAndSystemName(List<String> userIds, String systemName, Pageable pageable);

	@Query("from ChaoSong t where t.userId=?1 and t.itemId=?2 and t.status=0")
	Page<ChaoSong> getTodoByUserIdAndItemId(String userId, String itemId, Pageable pageable);

	@Query("from ChaoSong t where t.userId=?1 and t.itemId=?2 and t.title like ?3 and t.status=0")
	Page<ChaoSong> getTodoByUserIdAndItemIdAndTitle(String userId, String itemId, String title, Pageable pageable);

	@Query("from ChaoSong t where t.userId in ?1 and t.itemId=?2 and t.status=0")
	Page<ChaoSong> getTodoByUserIdsAndItemId(List<String> userIds, String itemId, Pageable pageable);

	/**
	 * Unpaged: returns every to-do copy the user holds for one process instance.
	 */
	@Query("from ChaoSong t where t.userId=?1 and t.processInstanceId=?2 and t.status=0")
	List<ChaoSong> getTodoByUserIdAndProcessInstanceId(String userId, String processInstanceId);

	@Query("from ChaoSong t where t.userId=?1 and t.systemName=?2 and t.status=1")
	Page<ChaoSong> getDoneByUserIdAndSystemName(String userId, String systemName, Pageable pageable);

	/**
	 * Same filter as the paged overload, but returns all rows, newest createTime first.
	 */
	@Query("from ChaoSong t where t.userId=?1 and t.systemName=?2 and t.status=1 order by t.createTime desc")
	List<ChaoSong> getDoneByUserIdAndSystemName(String userId, String systemName);

	@Query("from ChaoSong t where t.userId in ?1 and t.systemName=?2 and t.status=1 order by t.createTime desc")
	List<ChaoSong> getDoneByUserIdAndSystemName(List<String> userIds, String systemName);

	@Query("from ChaoSong t where t.userId=?1 and t.itemId=?2 and t.status=1")
	Page<ChaoSong> getDoneByUserIdAndItemId(String userId, String itemId, Pageable pageable);

	@Query("from ChaoSong t where t.userId=?1 and t.itemId=?2 and t.status=1 order by t.createTime desc")
	List<ChaoSong> getDoneByUserIdAndItemId(String userId, String itemId);

	@Query("from ChaoSong t where t.userId in ?1 and t.itemId=?2 and t.status=1 order by t.createTime desc")
	List<ChaoSong> getDoneByUserIdAndItemId(List<String> userIds, String itemId);

	/**
	 * Count partner of the paged getTodoByUserIdAndSystemName.
	 */
	@Query("select count(t.id) from ChaoSong t where t.userId=?1 and t.systemName=?2 and t.status=0")
	int getTodoCountByUserIdAndSystemName(String userId, String systemName);

	@Query("select count(t.id) from ChaoSong t where t.userId=?1 and t.itemId=?2 and t.status=0")
	int getTodoCountByUserIdAndItemId(String userId, String itemId);

	/**
	 * Lists every copy of the instance regardless of status or user, ordered by readTime
	 * descending.
	 */
	@Query("from ChaoSong t where t.processInstanceId=?1 order by t.readTime desc")
	List<ChaoSong> listAllByProcessInstanceIdOrderByReadTime(String processInstanceId);
}
