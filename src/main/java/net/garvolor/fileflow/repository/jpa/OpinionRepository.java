/*
 * Spring Data repository for Opinion rows, queried by task, user, process serial number and
 * opinion frame mark.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.Opinion;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 意见仓储接口
 */
public interface OpinionRepository extends JpaRepository<Opinion, String>, JpaSpecificationExecutor<Opinion> {

    List<Opinion> findByTaskIdAndUserId(String taskId, String userId);

    /**
     * Same as findByTaskIdAndUserId, but keeps only the opinions whose processTrackId is null.
     */
    List<Opinion> findByTaskIdAndUserIdAndProcessTrackIdIsNull(String taskId, String userId);

    List<Opinion> findByProcessSerialNumberOrderByCreateDateAsc(String processSerialNumber);

    List<Opinion> findByTaskIdOrderByCreateDateAsc(String taskId);

    List<Opinion> findByProcessSerialNumberAndOpinionFrameMarkOrderByCreateDateAsc(String processSerialNumber,
        String opinionFrameMark);

    /**
     * Returns a long count, which is 0 when no opinion matches both values.
     */
    long countByProcessSerialNumberAndTaskId(String processSerialNumber, String taskId);
}
