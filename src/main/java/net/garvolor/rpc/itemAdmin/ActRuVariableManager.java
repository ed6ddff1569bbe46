/*
 * Remote contract for a process-variable record that is saved, found by process instance id or by
 * process serial number, and deleted by instance id. Only the save returns a boolean and declares
 * throws Exception.
 */
package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.ActRuVariableModel;

/**
 * 流程变量信息接口（在办文件索引）
 */
public interface ActRuVariableManager {

    boolean saveActRuVariable(String tenantId, ActRuVariableModel actRuVariableModel) throws Exception;

    ActRuVariableModel findByProcessInstanceId(String tenantId, String processInstanceId);

    ActRuVariableModel findByProcessSerialNumber(String tenantId, String processSerialNumber);

    void deleteByPprocessInstanceId(String tenantId, String processInstanceId);
}
