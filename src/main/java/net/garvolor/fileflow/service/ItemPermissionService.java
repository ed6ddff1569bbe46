package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ItemPermission;

/**
 * 事项权限：对象为 "itemId:processDefinitionId[:taskDefKey]"
 */
public interface ItemPermissionService {

    List<ItemPermission> findByItemIdAndProcessDefinitionIdAndTaskDefKey(String itemId, String processDefinitionId,
        String taskDefKey);

    /** {existDepartment, existPosition}: whether departments or positions are granted on the node. */
    Map<String, Object> getTabMap(String itemId, String processDefinitionId, String taskDefKey, String processInstanceId);

    /** getTabMap for the position edition's picker. */
    Map<String, Object> getTabMap4Position(String itemId, String processDefinitionId, String taskDefKey,
        String processInstanceId);

    List<ItemPermission> findByObjectGuidAndtenantId(String objectGuid);

    void save(List<ItemPermission> list);

    /** The permission already granted to the principal (in that department), or null. */
    ItemPermission getPerm(String objectGuid, Integer objectType, String principalGuid, Integer principalType,
        String deptGuid);

    ItemPermission genItemPermission(String id, String objectGuid, Integer objectType, String principalGuid,
        String principalName, Integer principalType, String deptGuid, String roleId, String roleName);

    void delete(String id);
}
