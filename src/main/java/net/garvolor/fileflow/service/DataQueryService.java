/*
 * Declares storage for DataQueryEntity records: save, update, find by process instance id, list
 * all, and query a creation-time range.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.DataQueryEntity;

public interface DataQueryService {
    void saveEntity(DataQueryEntity dataQueryEntity);

    DataQueryEntity findByProcessInstanceId(String processInstanceId);

    void updateEntity(DataQueryEntity dataQueryEntity);

    void updateAssignee(DataQueryEntity dataQueryEntity);

    List<DataQueryEntity> findAll();

    /**
     * Rows come back as maps, not as entities.
     */
    List<Map<String, Object>> findByCreateTime(String startTime, String endTime, String order, String roll);
}
