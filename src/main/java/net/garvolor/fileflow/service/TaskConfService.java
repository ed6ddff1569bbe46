/*
 * Declares storage of per-node task settings keyed by process definition id and task definition
 * key. It offers lookups by id, id list, definition or node, a count per definition, and helpers
 * that resolve related definition ids and a node's sponsor flag.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.TaskConf;

/**
 * 流程环节设置
 */
public interface TaskConfService {

    void save(TaskConf t);

    void save(List<TaskConf> list);

    TaskConf findOne(String id);

    TaskConf findOne(String processDefinitionId, String taskDefKey);

    TaskConf getPermTaskConf(String processDefinitionId, String taskDefKey);

    List<TaskConf> findAll(List<String> idList);

    List<TaskConf> findAll(String processDefinitionId);

    List<TaskConf> findAll(String processDefinitionId, String taskDefKey);

    String findId(String processDefinitionId, String taskDefKey);

    void delete(String id);

    void delete(TaskConf entity);

    /**
     * operation is passed in as a String alongside the node identifiers.
     */
    TaskConf setCommon(String id, String processDefinitionId, String taskDefKey, String operation);

    int getCount(String processDefinitionId);

    String getLastProcessDefinitionId(String processDefinitionId);

    String getPermProcessDefinitionId(String processDefinitionId);

    /**
     * Returns a plain boolean, whereas ItemTaskConfService.getSponserStatus returns an Integer.
     */
    boolean getSponserStatus(String processDefinitionId, String taskDefKey);
}
