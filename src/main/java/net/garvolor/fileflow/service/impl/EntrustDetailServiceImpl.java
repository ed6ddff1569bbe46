/*
 * Records who entrusted a task to whom, keeping one record per task id, and answers whether a task
 * has such a record.
 */
package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.EntrustDetail;
import net.garvolor.fileflow.repository.jpa.EntrustDetailRepository;
import net.garvolor.fileflow.service.EntrustDetailService;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("entrustDetailService")
@Transactional(readOnly = true)
public class EntrustDetailServiceImpl implements EntrustDetailService {

    @Autowired
    private EntrustDetailRepository entrustDetailRepository;

    @Override
    @Transactional(readOnly = false)
    public void save(String processInstanceId, String taskId, String ownerId, String assigneeId) {
        // One record per task (findByTaskId reads one): a task entrusted again keeps its record
        EntrustDetail detail = entrustDetailRepository.findByTaskId(taskId);
        if (detail == null) {
            detail = new EntrustDetail();
            detail.setId(Y9Guid.genGuid());
        }
        // Every field is rewritten on each call, so a second entrust replaces the earlier owner
        // and assignee on the same record.
        detail.setProcessInstanceId(processInstanceId);
        detail.setTaskId(taskId);
        detail.setOwnerId(ownerId);
        detail.setAssigneeId(assigneeId);
        entrustDetailRepository.save(detail);
    }

    @Override
    public boolean haveEntrustDetailByTaskId(String taskId) {
        // True when a record for the task exists, whoever its owner and assignee are.
        return entrustDetailRepository.findByTaskId(taskId) != null;
    }
}
