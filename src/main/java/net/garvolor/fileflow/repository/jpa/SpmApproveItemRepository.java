/*
 * Looks up SpmApproveItem records by workflowGuid and by systemName, the latter as a findAll
 * overload sorted by createrName descending. getItemSystem groups on systemName and sysLevel,
 * returning one map per distinct pair, keyed by those two aliases.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.SpmApproveItem;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * CRUD, paging, sorting and Specification queries are all inherited from the extended interfaces.
 */
public interface SpmApproveItemRepository
    extends PagingAndSortingRepository<SpmApproveItem, String>, JpaRepository<SpmApproveItem, String>,
    JpaSpecificationExecutor<SpmApproveItem> {
    /**
     * Matches workflowGuid, not the id; returns null when no item has that guid and throws if
     * several share it.
     */
    @Query(" from SpmApproveItem s where s.workflowGuid=?1")
    SpmApproveItem findItemByKey(String key);

    /**
     * 
     * 根据不同的系统查询不同的事项
     * 
     * @param systemName 系统名称
     * @return
     */
    @Query(" from SpmApproveItem s where s.systemName=?1 order by s.createrName desc")
    List<SpmApproveItem> findAll(String systemName);

    /**
     * 返回所有的不重复的办件系统名称
     * 
     * @Title: getItemSystem
     * @return List<Map<String,Object>> 返回类型
     */
    @Query("select t.systemName as systemName, t.sysLevel as sysLevel from SpmApproveItem t group by t.systemName, t.sysLevel ")
    List<Map<String, Object>> getItemSystem();
}
