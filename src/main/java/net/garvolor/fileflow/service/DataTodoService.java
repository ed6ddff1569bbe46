/*
 * Declares storage for DataTodoEntity records: save, delete, find by task id or process instance
 * id, and count grouped by name.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.DataTodoEntity;

public interface DataTodoService {
    void saveEntity(DataTodoEntity dataTodoEntity);

    DataTodoEntity findByTaskId(String id);

    void deleteEntity(DataTodoEntity dataTodoEntity);

    List<DataTodoEntity> findByProcessInstanceId(String processInstanceId);

    List<Map<String, Object>> getTodoCountGroupByName();
}
