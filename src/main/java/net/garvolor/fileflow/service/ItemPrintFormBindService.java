package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ItemPrintFormBind;

/**
 * 事项绑定打印表单
 */
public interface ItemPrintFormBindService {

    /** The bindings, each with the current name of its form template. */
    List<ItemPrintFormBind> findByItemIdAndProcessDefinitionIdContainFormName(String itemId, String processDefinitionId);

    List<ItemPrintFormBind> findByItemIdAndProcessDefinitionId(String itemId, String processDefinitionId);

    Map<String, Object> save(String itemId, String processDefinitionId, String formId);

    Map<String, Object> delete(String id);

    /** Copies the item's bindings of the newest earlier definition that has some to processDefinitionId. */
    void copyEformBind(String itemId, String processDefinitionId);
}
