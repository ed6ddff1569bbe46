/*
 * Declares saving, lookup by process instance or serial number, and deletion of ActRuVariable
 * records; only saving declares a checked Exception.
 */
package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.ActRuVariable;

/**
 * 流程变量信息服务
 */
public interface ActRuVariableService {

    boolean saveActRuVariable(ActRuVariable actRuVariable) throws Exception;

    ActRuVariable findByProcessInstanceId(String processInstanceId);

    ActRuVariable findByProcessSerialNumber(String processSerialNumber);

    void deleteByPprocessInstanceId(String processInstanceId);
}
