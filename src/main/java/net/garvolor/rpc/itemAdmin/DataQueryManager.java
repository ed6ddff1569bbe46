package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.DataQueryModel;

/**
 * 公文查询信息接口
 */
public interface DataQueryManager {

    /** The query record (title, number, ...) of a process instance, or null when it has none. */
    DataQueryModel findByProcessInstanceId(String tenantId, String userId, String processInstanceId);
}
