/*
 * Declares two map listings of the tracks of a process instance, plus saving or updating a
 * ProcessTrackModel and deleting one by id.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Map;

import net.garvolor.model.itemAdmin.ProcessTrackModel;

/**
 * 历程接口
 */
public interface ProcessTrackManager {

    Map<String, Object> ProcessTrackList4Position(String tenantId, String userId, String processInstanceId);

    Map<String, Object> ProcessTrackList4PositionComment(String tenantId, String userId, String processInstanceId);

    /**
     * Returns a ProcessTrackModel; this call and deleteById declare throws Exception.
     */
    ProcessTrackModel saveOrUpdate(String tenantId, String userId, ProcessTrackModel processTrackModel)
        throws Exception;

    void deleteById(String tenantId, String userId, String id) throws Exception;
}
