package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.EformItemBind;

/**
 * 事项绑定表单
 */
public interface EformItemBindService {

    List<EformItemBind> findByItemIdAndProcDefIdAndTaskDefKey(String itemId, String procDefId, String taskDefKey);

    /** Only the node's own bindings; an empty task key means the bindings of the whole process. */
    List<EformItemBind> findByItemIdAndProcDefIdAndTaskDefKey4Own(String itemId, String procDefId, String taskDefKey);

    int getCountByProcessDefinitionId(String procDefId);

    EformItemBind findOne(String id);

    Map<String, Object> save(EformItemBind eformItem);

    Map<String, Object> delete(String id);

    List<String> getEformBindDatas(String itemId, String processDefinitionId, String taskDefinitionKey);

    String getShowOther(List<EformItemBind> eformTaskBinds);

    /** Copies the item's bindings of the newest earlier definition that has some to the latest definition. */
    void copyEform(String itemId);
}
