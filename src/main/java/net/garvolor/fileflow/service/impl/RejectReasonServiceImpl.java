/*
 * Stores at most one reject reason per task and action pair. save looks up an existing record by
 * that pair and replaces only its reason text; otherwise it creates a new record stamped with the
 * logged-in person's id, name and mobile.
 */
package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.RejectReason;
import net.garvolor.fileflow.repository.jpa.RejectReasonRepository;
import net.garvolor.fileflow.service.RejectReasonService;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("rejectReasonService")
public class RejectReasonServiceImpl implements RejectReasonService {

    @Autowired
    private RejectReasonRepository rejectReasonRepository;

    @Override
    public void save(String reason, String taskId, Integer action) {
        // On an update, the user fields keep the original submitter's details even if a different
        // person is now logged in.
        RejectReason byTaskIdAndUserId = findByTaskIdAndAction(taskId, action);
        if (byTaskIdAndUserId != null) {
            byTaskIdAndUserId.setReason(reason);
            rejectReasonRepository.save(byTaskIdAndUserId);
        } else {
            Person person = Y9LoginPersonHolder.getPerson();
            RejectReason newRejectReason = new RejectReason();
            // A new record gets a freshly generated GUID as its id, not one derived from the task
            // id.
            newRejectReason.setId(Y9Guid.genGuid());
            newRejectReason.setTaskId(taskId);
            newRejectReason.setUserId(person.getId());
            newRejectReason.setUserName(person.getName());
            newRejectReason.setUserMobile(person.getMobile());
            newRejectReason.setAction(action);
            newRejectReason.setReason(reason);
            rejectReasonRepository.save(newRejectReason);
        }
    }

    @Override
    public RejectReason findByTaskIdAndAction(String taskId, Integer action) {
        return rejectReasonRepository.findByTaskIdAndAction(taskId, action);
    }

}
