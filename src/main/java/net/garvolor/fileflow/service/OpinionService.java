package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.Opinion;

public interface OpinionService {

    Opinion findOne(String id);

    List<Opinion> findByTaskIdAndUserId(String taskId, String userId);

    List<Opinion> findByTaskIdAndUserIdAndProcessTrackIdIsNull(String taskId, String userId);

    List<Opinion> findByProcessSerialNumber(String processSerialNumber);

    void save(Opinion opinion);

    void save(List<Opinion> opinions);

    void saveOrUpdate(Opinion opinion);

    void saveOrUpdatejiedai(Opinion opinion);

    /** Ties the opinions of the serial number to the started instance and its first task. */
    void update(String processSerialNumber, String processInstanceId, String taskId);

    void saveOpinion(Opinion opinion);

    /**
     * The opinions of one opinion frame of a document, oldest first, each a map of its fields and
     * "editable". Opinions written for a process track are left out.
     */
    List<Map<String, Object>> personCommentList(String processSerialNumber, String taskId, String itembox,
        String opinionFrameMark, String itemId, String taskDefinitionKey, String activitiUser);

    /** Same as personCommentList, with the opinions written for a process track. */
    List<Map<String, Object>> personCommentListWithProcessTrack(String processSerialNumber, String taskId,
        String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey, String activitiUser);

    /** Same as personCommentList, each with the writer's signature picture ("fileStoreId"). */
    List<Map<String, Object>> personCommentList4SignaturePicture(String processSerialNumber, String taskId,
        String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey, String activitiUser);

    /** Whether an opinion has been written on the task of this document. */
    Boolean checkSignOpinion(String processSerialNumber, String taskId);

    void delete(String id);
}
