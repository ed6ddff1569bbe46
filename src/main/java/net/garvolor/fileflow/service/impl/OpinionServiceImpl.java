/*
 * Stores and lists the opinions written on a document, identified by its processSerialNumber,
 * through a JPA repository; one listing also joins in signature pictures. Writes fill a missing
 * id, tenant, writer, dept and dates from Y9ThreadLocalHolder and the clock, and saveOpinion and
 * saveOrUpdate both end in save. The three listing methods share commentList, which filters by
 * opinion frame mark, may drop opinions tied to a process track, and flags each row editable or
 * not for the current person. Reads run read-only, and each write method overrides this with a
 * writable transaction.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.Opinion;
import net.garvolor.fileflow.entity.SignaturePicture;
import net.garvolor.fileflow.repository.jpa.OpinionRepository;
import net.garvolor.fileflow.repository.jpa.SignaturePictureRepository;
import net.garvolor.fileflow.service.OpinionService;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opinionService")
@Transactional(readOnly = true)
public class OpinionServiceImpl implements OpinionService {

    /** The boxes in which the document is open for writing. */
    private static final List<String> WRITABLE_BOXES = Arrays.asList("add", "draft", "todo", "todo4Entrust");

    @Autowired
    private OpinionRepository opinionRepository;

    @Autowired
    private SignaturePictureRepository signaturePictureRepository;

    /**
     * A fresh formatter on each call keeps the non-thread-safe SimpleDateFormat out of shared
     * state; the resulting text sorts in time order.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Override
    public Opinion findOne(String id) {
        return opinionRepository.findById(id).orElse(null);
    }

    @Override
    public List<Opinion> findByTaskIdAndUserId(String taskId, String userId) {
        return opinionRepository.findByTaskIdAndUserId(taskId, userId);
    }

    @Override
    public List<Opinion> findByTaskIdAndUserIdAndProcessTrackIdIsNull(String taskId, String userId) {
        // Only opinions not attached to any process track are returned.
        return opinionRepository.findByTaskIdAndUserIdAndProcessTrackIdIsNull(taskId, userId);
    }

    @Override
    public List<Opinion> findByProcessSerialNumber(String processSerialNumber) {
        // Ordered oldest first by the createDate string.
        return opinionRepository.findByProcessSerialNumberOrderByCreateDateAsc(processSerialNumber);
    }

    /**
     * Stores the opinion as given; what it lacks (id, tenant, writer, dept, dates) comes from the
     * holder and the clock.
     */
    @Override
    @Transactional(readOnly = false)
    public void save(Opinion opinion) {
        Person person = Y9ThreadLocalHolder.getPerson();
        if (StringUtils.isBlank(opinion.getId())) {
            // A caller-supplied id is kept, so saving with an existing id overwrites that row.
            opinion.setId(Y9Guid.genGuid());
        }
        if (StringUtils.isBlank(opinion.getTenantId())) {
            opinion.setTenantId(Y9ThreadLocalHolder.getTenantId());
        }
        // The user name is filled only together with the user id, so an opinion that arrives with
        // a user id keeps whatever name it carries.
        if (StringUtils.isBlank(opinion.getUserId()) && person != null) {
            opinion.setUserId(person.getId());
            opinion.setUserName(person.getName());
        }
        if (StringUtils.isBlank(opinion.getDeptId())) {
            opinion.setDeptId(Y9ThreadLocalHolder.getDeptId());
        }
        if (StringUtils.isBlank(opinion.getCreateDate())) {
            opinion.setCreateDate(now());
        }
        // A fresh opinion thus has a modifyDate equal to its createDate.
        if (StringUtils.isBlank(opinion.getModifyDate())) {
            opinion.setModifyDate(opinion.getCreateDate());
        }
        opinionRepository.save(opinion);
    }

    @Override
    @Transactional(readOnly = false)
    public void save(List<Opinion> opinions) {
        // An empty list saves nothing; each element gets the same fill-in as a single save.
        for (Opinion opinion : opinions) {
            save(opinion);
        }
    }

    /** A new opinion of the acting person in the acting dept, written now. */
    @Override
    @Transactional(readOnly = false)
    public void saveOpinion(Opinion opinion) {
        Person person = Y9ThreadLocalHolder.getPerson();
        // Unlike save, this overwrites these fields even when they are set; a missing person
        // throws NullPointerException here, so a signed-in person is required.
        opinion.setUserId(person.getId());
        opinion.setUserName(person.getName());
        opinion.setDeptId(Y9ThreadLocalHolder.getDeptId());
        opinion.setCreateDate(now());
        opinion.setModifyDate(opinion.getCreateDate());
        save(opinion);
    }

    /** Edits the content of the stored opinion with this id, or writes a new one. */
    @Override
    @Transactional(readOnly = false)
    public void saveOrUpdate(Opinion opinion) {
        // A blank id and an id with no stored row both lead to a new opinion; a non-blank id is
        // then kept by save.
        Opinion old = StringUtils.isBlank(opinion.getId()) ? null : findOne(opinion.getId());
        if (old == null) {
            saveOpinion(opinion);
            return;
        }
        old.setContent(opinion.getContent());
        old.setModifyDate(now());
        opinionRepository.save(old);
    }

    /** The document's opinions written before its start belong to the started instance and its first task. */
    @Override
    @Transactional(readOnly = false)
    public void update(String processSerialNumber, String processInstanceId, String taskId) {
        // Every opinion of the document is reassigned, including ones that already carry an
        // instance or task.
        for (Opinion opinion : opinionRepository.findByProcessSerialNumberOrderByCreateDateAsc(processSerialNumber)) {
            opinion.setProcessInstanceId(processInstanceId);
            opinion.setTaskId(taskId);
            opinionRepository.save(opinion);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void saveOrUpdatejiedai(Opinion opinion) {
        saveOrUpdate(opinion);
    }

    @Override
    public List<Map<String, Object>> personCommentList(String processSerialNumber, String taskId, String itembox,
        String opinionFrameMark, String itemId, String taskDefinitionKey, String activitiUser) {
        // Opinions recorded against a process track are left out of this list.
        return commentList(processSerialNumber, taskId, itembox, opinionFrameMark, false);
    }

    @Override
    public List<Map<String, Object>> personCommentListWithProcessTrack(String processSerialNumber, String taskId,
        String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey, String activitiUser) {
        // Returns the rows of personCommentList plus the opinions tied to a process track.
        return commentList(processSerialNumber, taskId, itembox, opinionFrameMark, true);
    }

    @Override
    public List<Map<String, Object>> personCommentList4SignaturePicture(String processSerialNumber, String taskId,
        String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey, String activitiUser) {
        // One picture lookup is made per row, by its writer id; a row whose writer has no picture
        // gets fileStoreId null.
        List<Map<String, Object>> list = commentList(processSerialNumber, taskId, itembox, opinionFrameMark, false);
        for (Map<String, Object> map : list) {
            SignaturePicture sp = signaturePictureRepository.findByUserId((String)map.get("userId"));
            map.put("fileStoreId", sp != null ? sp.getFileStoreId() : null);
        }
        return list;
    }

    /**
     * An opinion is editable by its writer, acting in the dept he wrote it in, while the task he
     * wrote it on (none for a draft) is open in a writable box.
     */
    private List<Map<String, Object>> commentList(String processSerialNumber, String taskId, String itembox,
        String opinionFrameMark, boolean withProcessTrack) {
        Person person = Y9ThreadLocalHolder.getPerson();
        String deptId = Y9ThreadLocalHolder.getDeptId();
        // Computed once for the whole list: with no person, or with a box outside the writable
        // list, no row is editable.
        boolean writable = person != null && WRITABLE_BOXES.contains(itembox);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Opinion opinion : opinionRepository
            .findByProcessSerialNumberAndOpinionFrameMarkOrderByCreateDateAsc(processSerialNumber, opinionFrameMark)) {
            // An opinion counts as tied to a track when its processTrackId is non-blank.
            if (!withProcessTrack && StringUtils.isNotBlank(opinion.getProcessTrackId())) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", opinion.getId());
            map.put("content", opinion.getContent());
            map.put("userId", opinion.getUserId());
            map.put("userName", opinion.getUserName());
            map.put("deptId", opinion.getDeptId());
            map.put("taskId", opinion.getTaskId());
            map.put("processTrackId", opinion.getProcessTrackId());
            map.put("createDate", opinion.getCreateDate());
            map.put("modifyDate", opinion.getModifyDate());
            // Blank task ids match each other: in a draft, taskId and the opinion's taskId are
            // both null, defaultString turns both into "", and the row stays editable for its
            // writer. Written in dept d1 but read while acting in d2, the row is read-only.
            map.put("editable", writable && person.getId().equals(opinion.getUserId())
                && StringUtils.equals(deptId, opinion.getDeptId())
                && StringUtils.defaultString(taskId).equals(StringUtils.defaultString(opinion.getTaskId())));
            list.add(map);
        }
        return list;
    }

    @Override
    public Boolean checkSignOpinion(String processSerialNumber, String taskId) {
        // True when at least one opinion of the document was written on this task, by any writer.
        return opinionRepository.countByProcessSerialNumberAndTaskId(processSerialNumber, taskId) > 0;
    }

    @Override
    @Transactional(readOnly = false)
    public void delete(String id) {
        opinionRepository.deleteById(id);
    }
}
