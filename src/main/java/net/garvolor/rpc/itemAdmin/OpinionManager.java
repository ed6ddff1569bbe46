/*
 * Declares calls on OpinionModel records: reads by id, task id or process serial number, saves of
 * one opinion or a list, deletion by id, and per-person comment lists built as maps for an opinion
 * frame on a task. Every call is scoped by a tenant id and user id.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;
import java.util.Map;

import net.garvolor.model.itemAdmin.OpinionModel;

/**
 * 意见接口
 */
public interface OpinionManager {

    OpinionModel getById(String tenantId, String userId, String id);

    List<OpinionModel> getByTaskId(String tenantId, String userId, String taskId);

    /**
     * Returns a single model where getByTaskId returns a list.
     */
    OpinionModel getByTaskIdAndProcessTrackIdIsNull(String tenantId, String userId, String taskId);

    void save(String tenantId, String userId, OpinionModel opinionModel) throws Exception;

    void saveOrUpdate(String tenantId, String userId, String deptId, OpinionModel opinionModel) throws Exception;

    /**
     * The three personCommentList variants take the same parameters, except that the
     * SignaturePicture one has no department id.
     */
    List<Map<String, Object>> personCommentList(String tenantId, String userId, String processSerialNumber,
        String taskId, String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey,
        String activitiUser, String deptId);

    List<Map<String, Object>> personCommentListWithProcessTrack(String tenantId, String userId,
        String processSerialNumber, String taskId, String itembox, String opinionFrameMark, String itemId,
        String taskDefinitionKey, String activitiUser, String deptId);

    List<Map<String, Object>> personCommentList4SignaturePicture(String tenantId, String userId,
        String processSerialNumber, String taskId, String itembox, String opinionFrameMark, String itemId,
        String taskDefinitionKey, String activitiUser);

    Boolean checkSignOpinion(String tenantId, String userId, String processSerialNumber, String taskId);

    void delete(String tenantId, String userId, String id) throws Exception;

    void jiedaisaveOrUpdate(String tenantId, String userId, String deptId, OpinionModel opinionModel)
        throws Exception;

    /**
     * Unlike save, saveOrUpdate, jiedaisaveOrUpdate and delete, saveOpinion and saveOpinionList
     * declare no checked exception, so callers see failures only as unchecked ones.
     */
    void saveOpinion(String tenantId, String userId, String deptId, OpinionModel opinionModel);

    List<OpinionModel> findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber);

    void saveOpinionList(String tenantId, String userId, String deptId, List<OpinionModel> opinionModelList);
}
