/*
 * Spring Data repository for ProcessTrack rows, which are read by task.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ProcessTrack;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ProcessTrackRepository
    extends JpaRepository<ProcessTrack, String>, JpaSpecificationExecutor<ProcessTrack> {

    /**
     * Returns the tracks of one task, earliest start time first.
     */
    List<ProcessTrack> findByTaskIdOrderByStartTimeAsc(String taskId);
}
