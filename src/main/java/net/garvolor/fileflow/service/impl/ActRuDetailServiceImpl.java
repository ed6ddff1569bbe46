/*
 * Keeps one detail row per process instance and assignee. saveOrUpdate either inserts a new row or
 * merges the non-null values into the stored one. The two instance-wide methods flip a soft-delete
 * flag on all of that instance's rows instead of removing them. Methods run read-only unless they
 * override it.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.garvolor.fileflow.entity.ActRuDetail;
import net.garvolor.fileflow.repository.jpa.ActRuDetailRepository;
import net.garvolor.fileflow.service.ActRuDetailService;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("actRuDetailService")
@Transactional(readOnly = true)
public class ActRuDetailServiceImpl implements ActRuDetailService {

    @Autowired
    private ActRuDetailRepository actRuDetailRepository;

    @Override
    @Transactional(readOnly = false)
    public boolean saveOrUpdate(ActRuDetail actRuDetail) {
        // Computed once so that a new row gets identical createTime and lastTime.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        ActRuDetail old = actRuDetailRepository.findByProcessInstanceIdAndAssignee(actRuDetail.getProcessInstanceId(),
            actRuDetail.getAssignee());
        // There is no row for this instance and assignee yet, so the argument itself is inserted
        // with a fresh guid.
        if (old == null) {
            actRuDetail.setId(Y9Guid.genGuid());
            actRuDetail.setCreateTime(now);
            actRuDetail.setLastTime(now);
            if (actRuDetail.getDeleted() == null) {
                actRuDetail.setDeleted(false);
            }
            actRuDetailRepository.save(actRuDetail);
            return true;
        }
        BeanWrapper given = new BeanWrapperImpl(actRuDetail);
        // Skips every property that is null on the argument, so a partial object overwrites only
        // the fields it sets; for example, deleted null keeps the stored flag.
        BeanUtils.copyProperties(actRuDetail, old, java.util.Arrays.stream(given.getPropertyDescriptors())
            .map(p -> p.getName()).filter(name -> given.getPropertyValue(name) == null).toArray(String[]::new));
        // Set after the copy so that a caller's lastTime never sticks.
        old.setLastTime(now);
        actRuDetailRepository.save(old);
        return true;
    }

    private boolean markDeleted(String processInstanceId, boolean deleted) {
        List<ActRuDetail> details = actRuDetailRepository.findByProcessInstanceId(processInstanceId);
        for (ActRuDetail detail : details) {
            detail.setDeleted(deleted);
        }
        // An instance with no rows saves nothing and still returns true.
        actRuDetailRepository.saveAll(details);
        return true;
    }

    @Override
    @Transactional(readOnly = false)
    public boolean removeByProcessInstanceId(String processInstanceId) {
        return markDeleted(processInstanceId, true);
    }

    @Override
    @Transactional(readOnly = false)
    public boolean recoveryByProcessInstanceId(String processInstanceId) {
        return markDeleted(processInstanceId, false);
    }
}
