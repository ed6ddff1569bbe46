/*
 * Declares calls on declaration records (DeclareinfoModel): finding one by id or process serial
 * number, paged listing and counting per item, updating status or content, and starting or moving
 * a process for one. Every method takes the tenant id and user id first.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Map;

import net.garvolor.model.itemAdmin.DeclareinfoModel;

/**
 * 网上申报接口
 */
public interface OnlineApproveManager {

    boolean updateDeclareinfo(String tenantId, String userId, String id, String status);

    Map<String, Object> getOnlineList(String tenantId, String userId, int page, int rows, String itemId, String status,
        String title);

    DeclareinfoModel findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber);

    Map<String, Object> gotoProcess(String tenantId, String userId, String id, String itemId);

    int getCount(String tenantId, String userId, String itemId);

    boolean saveResult(String tenantId, String userId, String processInstanceId);

    DeclareinfoModel findById(String tenantId, String userId, String id);

    /**
     * updateDeclareInfo takes a whole model; updateDeclareinfo above takes only a status, and
     * their names differ by one letter's case.
     */
    boolean updateDeclareInfo(String tenantId, String userId, DeclareinfoModel declareinfoModel);

    Map<String, Object> onlineStartProcess(String tenantId, String userId, String id, String itemId,
        String processSerialNumber, String processDefinitionKey);
}
