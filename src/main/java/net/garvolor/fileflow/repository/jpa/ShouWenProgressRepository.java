/*
 * Spring Data JPA repository for ShouWenProgress, read-only by default. It gives per-department
 * count summaries, lookups by process instance, and one bulk update of status, deletion flag and
 * departments.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ShouWenProgress;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
public interface ShouWenProgressRepository
    extends JpaRepository<ShouWenProgress, String>, JpaSpecificationExecutor<ShouWenProgress> {

    /**
     * Returns one map over an inclusive range: count of all rows, wbj counting 在办 rows and bj
     * counting 办结 rows. Three rows 在办, 办结, 办结 give 3, 1, 2, while no rows give count 0 and null
     * sums.
     */
    @Query("select count(t.id) as count,sum(CASE WHEN banlizhuangtai = '在办' THEN 1 ELSE 0 END) as wbj,sum(CASE WHEN banlizhuangtai = '办结' THEN 1 ELSE 0 END) as bj from ShouWenProgress t where t.deptId = ?1 and t.createtime>= ?2 and t.createtime<= ?3 ")
    Map<String, Object> getCurrentYearCount(String deptId, String startTime, String endTime);

    @Query("select count(t.id) as total from ShouWenProgress t where t.deptId = ?1")
    Map<String, Object> getTotalCountByDeptId(String deptId);

    List<ShouWenProgress> findByProcessInstanceIdAndUserName(String processInstanceId, String userName);

    List<ShouWenProgress> findByProcessInstanceId(String processInstanceId);
	/**
	 * Writes to every row of the instance in one statement, skipping entities already loaded.
	 */
	@Transactional(readOnly = false)
	@Modifying
	@Query("update ShouWenProgress set banlizhuangtai=?1,deleted_=?2,deptId=?3,zhuBanDeptId=?4 where processInstanceId =?5")
	void updateEntityByProcessInstanceId(String banlizhuangtai, int deleted_, String deptId, String zhuBanDeptId, String processInstanceId);

}
