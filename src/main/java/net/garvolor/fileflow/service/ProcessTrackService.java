/*
 * Declares storage and lookup of ProcessTrack entries by id or task, plus two listings of an
 * instance's tracks as maps (the 4Position variants).
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ProcessTrack;

public interface ProcessTrackService {

    ProcessTrack findOne(String id);

    ProcessTrack saveOrUpdate(ProcessTrack processTrack);

    List<ProcessTrack> findByTaskId(String taskId);

    List<Map<String, Object>> getListMap4Position(String processInstanceId);

    void deleteById(String id);

    List<Map<String, Object>> getListMap4PositionComment(String processInstanceId);
}
