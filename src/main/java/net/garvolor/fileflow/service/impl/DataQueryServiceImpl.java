/*
 * Persists DataQueryEntity records and keeps ShouWenProgress rows with the same processInstanceId
 * in step with them. Each write method first saves the entity, then copies its banlizhuangtai,
 * deleted_, deptId and zhuBanDeptId values onto any matching progress rows. Both steps run in one
 * writable transaction, so a failed progress update rolls back the save. Read methods pass
 * straight through to DataQueryRepository.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.DataQueryEntity;
import net.garvolor.fileflow.repository.jpa.DataQueryRepository;
import net.garvolor.fileflow.repository.jpa.ShouWenProgressRepository;
import net.garvolor.fileflow.service.DataQueryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions are read-only by default; each write method overrides this with readOnly = false.
 */
@Service("dataQueryService")
@Transactional(readOnly = true)
public class DataQueryServiceImpl implements DataQueryService {
    @Autowired
    private DataQueryRepository dataQueryRepository;

    @Autowired
    private ShouWenProgressRepository shouWenProgressRepository;

    @Override
    @Transactional(readOnly = false)
    public void saveEntity(DataQueryEntity entity) {
        dataQueryRepository.save(entity);
        // This lookup only checks whether progress rows exist; its contents are never read.
        List<?> shouWenProgressList = shouWenProgressRepository.findByProcessInstanceId(entity.getProcessInstanceId());

        // When the lookup returns null or an empty list, the update is skipped and only the saved
        // entity changes.
        if(shouWenProgressList!=null && shouWenProgressList.size()>0){
            // The update is keyed by processInstanceId, so it changes every progress row for that
            // process at once.
            shouWenProgressRepository.updateEntityByProcessInstanceId(entity.getBanlizhuangtai(), entity.getDeleted_(),entity.getDeptId(),entity.getZhuBanDeptId(), entity.getProcessInstanceId());
        }
    }

    @Override
    public DataQueryEntity findByProcessInstanceId(String processInstanceId) {
        return dataQueryRepository.findByProcessInstanceId(processInstanceId);
    }

    @Transactional(readOnly = false)
    @Override
    public void updateEntity(DataQueryEntity dataQueryEntity) {
        // Runs the same save-then-mirror steps as saveEntity.
        dataQueryRepository.save(dataQueryEntity);
        List<?> shouWenProgressList = shouWenProgressRepository.findByProcessInstanceId(dataQueryEntity.getProcessInstanceId());
        if(shouWenProgressList!=null && shouWenProgressList.size()>0){
            shouWenProgressRepository.updateEntityByProcessInstanceId(dataQueryEntity.getBanlizhuangtai(), dataQueryEntity.getDeleted_(),dataQueryEntity.getDeptId(),dataQueryEntity.getZhuBanDeptId(), dataQueryEntity.getProcessInstanceId());
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void updateAssignee(DataQueryEntity dataQueryEntity) {
        // Runs the same steps as updateEntity; no assignee field is handled separately here.
        dataQueryRepository.save(dataQueryEntity);
        List<?> shouWenProgressList = shouWenProgressRepository.findByProcessInstanceId(dataQueryEntity.getProcessInstanceId());
        if(shouWenProgressList!=null && shouWenProgressList.size()>0){
            shouWenProgressRepository.updateEntityByProcessInstanceId(dataQueryEntity.getBanlizhuangtai(), dataQueryEntity.getDeleted_(),dataQueryEntity.getDeptId(),dataQueryEntity.getZhuBanDeptId(), dataQueryEntity.getProcessInstanceId());
        }
    }

    @Override
    public List<DataQueryEntity> findAll() {
        // The cast assumes the repository's findAll result is a List at runtime.
        return (List<DataQueryEntity>) dataQueryRepository.findAll();
    }

    @Override
    public List<Map<String, Object>> findByCreateTime(String deptId,String itemId, String after, String before) {
        // The four filter strings are forwarded unchanged, and each result row comes back as a
        // map.
        return dataQueryRepository.findByCreateTime(deptId,itemId,after,before);
    }
}
