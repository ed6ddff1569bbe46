/*
 * Declares the item (事项) registry: paging with or without name and department filters, lookup by
 * id, process definition key, workflow guid or key plus name, saving, deletion, and publishing an
 * item to a system app.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.SpmApproveItem;

import org.springframework.data.domain.Page;

/**
 * 事项
 */
public interface SpmApproveItemService {

    Page<SpmApproveItem> list(String name, String departmentName, Integer page, Integer rows);

    /**
     * Reports its outcome in a map, as publishToSystemApp does.
     */
    Map<String, Object> delete(String id);

    SpmApproveItem findById(String itemId);

    /**
     * Puts the item's data into returnMap (itemId, itemName, processDefinitionKey, systemName,
     * systemCNName) and returns it; an unknown item leaves the map as it is.
     */
    Map<String, Object> findById(String itemId, Map<String, Object> returnMap);

    SpmApproveItem save(SpmApproveItem item);

    Map<String, Object> publishToSystemApp(String itemId, String systemName);

    Page<SpmApproveItem> list(Integer page, Integer rows);

    boolean hasProcessDefinitionByKey(String processDefinitionKey);

    /**
     * This lookup and the two at the end take the tenant id as an argument.
     */
    List<SpmApproveItem> findByProcessDefinitionKey(String tenantId, String processDefinitionKey);

    List<SpmApproveItem> findAll();

    /**
     * Filters by department name and accountability.
     */
    List<SpmApproveItem> getItemListByDeptAndAccountability(String departmentName, String accountability);

    SpmApproveItem findByWorkflowGuid(String tenantId, String workflowGuid);

    SpmApproveItem findByProcessDefinitionKeyAndName(String tenantId, String processDefinitionKey, String name);
}
