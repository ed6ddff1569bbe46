package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.ActRuDetail;

/**
 * 文档的详细状态服务
 */
public interface ActRuDetailService {

    /** Keeps one row per process instance and assignee: an existing row takes the given values. */
    boolean saveOrUpdate(ActRuDetail actRuDetail);

    /** Marks the rows of the process instance deleted. */
    boolean removeByProcessInstanceId(String processInstanceId);

    /** Takes back the deleted mark of the rows of the process instance. */
    boolean recoveryByProcessInstanceId(String processInstanceId);
}
