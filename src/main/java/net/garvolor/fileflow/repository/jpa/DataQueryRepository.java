/*
 * Spring Data JPA repository over DataQueryEntity answering grouped counts: by item type, by
 * department, by item name within a department, and for done-task lists. A done task is a row
 * where the user appears in hisAssignee but not in assignee, or where assignee is null. Every JPQL
 * read filters on deleted_=0. A native query joins the org person table with ff_opinion
 * handleComment rows of items named 收文 to yield PARENT_ID per processInstanceId, and these two
 * columns line up with the two arguments of updateDeptId.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.DataQueryEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface DataQueryRepository extends JpaRepository<DataQueryEntity, String>, JpaSpecificationExecutor<DataQueryEntity> {
    DataQueryEntity findByProcessInstanceId(String processInstanceId);

    @Query("select t.itemType, count(itemType) as count from DataQueryEntity t where t.deptId=?1 and t.itemId=?2 and t.createtime>=?3 and t.createtime<=?4 and deleted_=0 group by t.itemType")
    List<Map<String, Object>> findByCreateTime(String deptId, String itemId, String startTime, String endTime);

    @Query("select t.departmentId, count(departmentId) as count from DataQueryEntity t where t.itemId=?1 and t.deptId=?2 and deleted_=0 group by t.departmentId")
    List<Map<String, Object>> getCountByItemIdAndDeptId4DepartmentId(String itemId, String deptId);

    /**
     * The %?2% pattern makes hisAssignee a substring match, so an id contained in a longer stored
     * value matches too.
     */
    @Query("select t.itemName, count(itemName) as count from DataQueryEntity t where t.deptId=?1 and t.hisAssignee like %?2%  and t.createtime>=?3 and t.createtime<=?4 and deleted_=0 group by t.itemName")
    List<Map<String, Object>> getCountByDeptIdAndHisAssigneeAndCreateTime(String deptId, String hisAssignee, String startTime, String endTime);

    // 获取已办件
    @Query(value = "select t.taskName as taskName,t.itemId as itemId ,t.itemName as itemName,count(t.taskName) as taskNameCount from DataQueryEntity t where t.systemName = ?1 and t.hisAssignee like %?2% and deleted_=0 and ( t.assignee not like %?2% or t.assignee is null) GROUP BY t.taskName,t.itemId,itemName ORDER BY t.taskName")
    List<Map<String, Object>> haveDoneTaskList4xzsp(String systemName, String hisAssignee);
// 获取已办事项列表
    @Query(value = "select t.itemName as itemName,t.itemId as itemId from DataQueryEntity t where t.systemName = ?1 and t.hisAssignee like %?2% and deleted_=0 and ( t.assignee not like %?2% or t.assignee is null) GROUP BY t.itemId,itemName ORDER BY t.itemName")
    List<Map<String,Object>> haveDoneItemList4xzsp(String systemName, String hisAssignee);


    /**
     * 根据办件实例和进行下一步提交的人的用户id，获取办件的主办部门
     * @return
     */
    @Query(value = "select rop.PARENT_ID,tt.processInstanceId from rc8_org_person rop ,(select fo.userId,fo.processInstanceId from ff_opinion fo " +
            "where fo.processInstanceId in (select dq.processInstanceId from dataqueryentity dq where dq.itemName ='收文') and fo.opinionFrameMark='handleComment') tt" +
            " where rop.id = tt.userId",nativeQuery = true)
    List<Map<String,Object>> getDeptId();

    /**
     * This bulk JPQL update runs in a writable transaction, sets zhuBanDeptId on every row with
     * that processInstanceId, and bypasses entities already loaded.
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update DataQueryEntity set zhuBanDeptId=?1 where processInstanceId=?2")
    void updateDeptId(String zhuBanDeptId, String processInstanceId);


}
