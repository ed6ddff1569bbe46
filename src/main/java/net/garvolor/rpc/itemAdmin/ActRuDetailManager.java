/*
 * Remote contract that saves or updates one ActRuDetailModel and removes or recovers detail state
 * by process instance id. Each call reports its outcome as a boolean.
 */
package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.ActRuDetailModel;

/**
 * 文档的详细状态接口
 */
public interface ActRuDetailManager {

    boolean saveOrUpdate(String tenantId, ActRuDetailModel actRuDetailModel);

    boolean removeByProcessInstanceId(String tenantId, String processInstanceId);

    boolean recoveryByProcessInstanceId(String tenantId, String processInstanceId);
}
