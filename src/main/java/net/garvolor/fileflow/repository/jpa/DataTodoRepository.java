package net.garvolor.fileflow.repository.jpa;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.DataTodoEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * Inherits CRUD and paging from JpaRepository and dynamic Specification filtering from
 * JpaSpecificationExecutor, both over the String primary key.
 */
@Repository
public interface DataTodoRepository
    extends JpaRepository<DataTodoEntity, String>, JpaSpecificationExecutor<DataTodoEntity> {

    /**
     * At most one row per taskId is expected. Duplicates make the call throw.
     */
    DataTodoEntity findByTaskId(String taskId);

    /**
     * Several rows can share one process instance, so this returns a list, which is empty when
     * none match.
     */
    List<DataTodoEntity> findByProcessInstanceId(String processInstanceId);
    // 获取待办件
    @Query(value = "select t.taskName as taskName,t.itemId as itemId ,t.itemName as itemName,count(t.taskName) as taskNameCount from DataTodoEntity t where t.systemName = ?1 and t.assignee like %?2%  GROUP BY t.taskName,t.itemId,itemName ORDER BY t.taskName")
    List<Map<String, Object>> toddTaskList4xzsp(String systemName, String assignee);
// 获取待办事项列表
    @Query(value = "select t.itemName as itemName,t.itemId as itemId from DataTodoEntity t where t.systemName = ?1 and t.assignee like %?2%  GROUP BY t.itemId,itemName ORDER BY t.itemName")
    List<Map<String,Object>> todoItemList4xzsp(String systemName, String assignee);
    // 获取个人待办列表 按照人员id进行分组
    @Query(value = "select t.name,count(t.name) as todo_count,d.assignee as positionId   from datatodoentity d,(select b.ORG_POSITION_ID,a.`NAME` from rc8_org_positions_persons b ,rc8_org_person a where b.ORG_PERSON_ID = a.id ) t " +
            " where d.assignee = t.ORG_POSITION_ID and d.systemName =?1 and d.deptId=?2 GROUP BY t.name,positionId order by todo_count desc",nativeQuery = true)
    // 查询部门下的个人待办件集合
    List<Map<String, Object>> personToDoCount(String systemName,String deptId);

    @Query(value = "SELECT t.NAME, count( t.NAME ) AS todo_count,t.departmentId " +
            "FROM\tdatatodoentity d,(SELECT  a.id as positionId,b.`NAME`,b.id as departmentId " +
            " FROM rc8_org_department b,rc8_org_position a " +
            "WHERE b.id = a.PARENT_ID and a.DELETED='0' and a.DISABLED='0' and b.PARENT_ID=?2) t " +
            "WHERE\td.assignee = t.positionId AND d.systemName =?1 AND d.deptId =?2 GROUP BY t.NAME,departmentId " +
            "ORDER BY todo_count DESC",nativeQuery = true)
    // 查询部门下的代办件数量，按照所属的部门进行分组
    List<Map<String,Object>> deptToDoCount(String systemName,String deptId);
    @Query(value = "select d.*,t.`NAME` from datatodoentity d ,(select b.ORG_POSITION_ID,a.`NAME` from rc8_org_positions_persons b ,rc8_org_person a where b.ORG_PERSON_ID = a.id ) t " +
            "where d.assignee = t.ORG_POSITION_ID and d.systemName =?1 and d.assignee in (?2) order by createtime desc",nativeQuery = true)
    List<Map<String,Object>> personAndDeptToDoList(String systemName,List<String> positionIdList);


    // 查询工作岗位对应的待办件信息
    @Query(value = "select opp.`NAME` as name,opp.CAID as caid,tt.count as count from " +
            "(select op.`NAME`,op.CAID,pp.ORG_POSITION_ID from rc8_org_positions_persons  pp,rc8_org_person op  where pp.ORG_PERSON_ID = op.ID) opp ," +
            "(select u.positionId,sum(u.count) as count from (select d.assignee as positionId,count(d.assignee) as count from DataTodoEntity d where d.assignee not like '%:%' GROUP BY d.assignee union all " +
            "select substring_index(t.assignee,':',1  ) as positionId,t.count from " +
            "(select d.assignee,count(d.assignee) as count from DataTodoEntity d where  d.assignee like '%:%' GROUP BY d.assignee ) t) u GROUP BY u.positionId) tt " +
            "where opp.ORG_POSITION_ID = tt.positionId " +
            "ORDER BY tt.count desc",nativeQuery = true)
    List<Map<String, Object>> getTodoCountGroupByName();
}
