/*
 * Spring Data JPA repository for ProcessTask rows, read-only by default, with lookups by id or
 * process instance and one bulk update that writes duration and endTime for a task.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ProcessTask;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
public interface ProcessTaskRepository
    extends JpaRepository<ProcessTask, String>, JpaSpecificationExecutor<ProcessTask> {
    /**
     * Overrides the class-level readOnly so the bulk update can write. Parameters bind by position
     * with id first, even though the update lists duration and endTime before it.
     */
    @Modifying
    @Transactional(readOnly = false)
    @Query("update from ProcessTask set duration=?2, endTime=?3 where id=?1")
    void updata(String id, String duration, String endTime);

    @Query("from ProcessTask where processInstanceId=?1 order by startTime")
    List<ProcessTask> findAllByProcessInstanceId(String processInstanceId);

    @Query("from ProcessTask where processInstanceId=?1 and actionName =?2")
    List<ProcessTask> findAllByProcessInstanceIdAndActionName(String processInstanceId, String actionName);

    @Query("from ProcessTask where id=?1 ")
    ProcessTask findOneById(String id);
}
