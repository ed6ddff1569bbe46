/*
 * Spring service that hands each to-do record call straight to DataTodoRepository and adds only
 * transaction boundaries. Every method runs in a read-only transaction by default, and the save
 * and delete methods override this to write.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.DataTodoEntity;
import net.garvolor.fileflow.repository.jpa.DataTodoRepository;
import net.garvolor.fileflow.service.DataTodoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("dataTodoService")
@Transactional(readOnly = true)
public class DataTodoServiceImpl implements DataTodoService {

    @Autowired
    private DataTodoRepository dataTodoRepository;

    /**
     * Overrides the class-level read-only default so the save runs in a writable transaction.
     */
    @Override
    @Transactional(readOnly = false)
    public void saveEntity(DataTodoEntity entity) {
        this.dataTodoRepository.save(entity);
    }

    @Override
    public DataTodoEntity findByTaskId(String taskId) {
        return this.dataTodoRepository.findByTaskId(taskId);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteEntity(DataTodoEntity entity) {
        this.dataTodoRepository.delete(entity);
    }

    @Override
    public List<DataTodoEntity> findByProcessInstanceId(String processInstanceId) {
        return this.dataTodoRepository.findByProcessInstanceId(processInstanceId);
    }

    /**
     * Rows come back exactly as the repository's grouped count query returns them, with no
     * reshaping here.
     */
    @Override
    public List<Map<String, Object>> getTodoCountGroupByName() {
        return this.dataTodoRepository.getTodoCountGroupByName();
    }

}
