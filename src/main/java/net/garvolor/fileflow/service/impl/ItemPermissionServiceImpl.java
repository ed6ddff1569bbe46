/*
 * Stores permission rows on an item's process node, which is named by an object guid built from
 * item, definition and optional task key. Lookups read rows by object guid, then keep only those
 * whose tenant matches the current tenant from Y9ThreadLocalHolder. genItemPermission only builds
 * a row and save persists a list of them. getTabMap reports which principal kinds are present on a
 * node.
 */
package net.garvolor.fileflow.service.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.ItemPermission;
import net.garvolor.fileflow.repository.jpa.ItemPermissionRepository;
import net.garvolor.fileflow.service.ItemPermissionService;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("itemPermissionService")
@Transactional(readOnly = true)
public class ItemPermissionServiceImpl implements ItemPermissionService {

    @Autowired
    private ItemPermissionRepository itemPermissionRepository;

    /** The object of the permissions on a node, as the permission page builds it. */
    private static String objectGuid(String itemId, String processDefinitionId, String taskDefKey) {
        // Parts are joined with colons: item1, def1 and task1 give item1:def1:task1, and a blank
        // task key gives item1:def1.
        String objectGuid = itemId + ":" + processDefinitionId;
        if (StringUtils.isNotBlank(taskDefKey)) {
            objectGuid += ":" + taskDefKey;
        }
        return objectGuid;
    }

    @Override
    public List<ItemPermission> findByItemIdAndProcessDefinitionIdAndTaskDefKey(String itemId,
        String processDefinitionId, String taskDefKey) {
        return findByObjectGuidAndtenantId(objectGuid(itemId, processDefinitionId, taskDefKey));
    }

    @Override
    public Map<String, Object> getTabMap(String itemId, String processDefinitionId, String taskDefKey,
        String processInstanceId) {
        List<ItemPermission> list = findByItemIdAndProcessDefinitionIdAndTaskDefKey(itemId, processDefinitionId, taskDefKey);
        Map<String, Object> map = new HashMap<>(16);
        // Comparing from the constant side stops a row with a null principalType from throwing;
        // such a row counts as neither kind.
        map.put("existDepartment",
            list.stream().anyMatch(p -> Integer.valueOf(ItemPermission.PRINCIPALTYPE_DEPARTMENT).equals(p.getPrincipalType())));
        map.put("existPosition",
            list.stream().anyMatch(p -> Integer.valueOf(ItemPermission.PRINCIPALTYPE_POSITION).equals(p.getPrincipalType())));
        return map;
    }

    @Override
    public List<ItemPermission> findByObjectGuidAndtenantId(String objectGuid) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        // The tenant filter runs in memory after all rows for the guid are loaded. A null tenant
        // on either side matches only a null on the other.
        return itemPermissionRepository.findByObjectGuid(objectGuid).stream()
            .filter(p -> StringUtils.equals(tenantId, p.getTenantId())).collect(Collectors.toList());
    }

    @Override
    @Transactional(readOnly = false)
    public void save(List<ItemPermission> list) {
        itemPermissionRepository.saveAll(list);
    }

    @Override
    public ItemPermission getPerm(String objectGuid, Integer objectType, String principalGuid, Integer principalType,
        String deptGuid) {
        // Rows must match the current tenant and the department guid, with null and empty treated
        // alike, so a null deptGuid finds a row stored with an empty one. The first such row is
        // returned, or null when none matches.
        return itemPermissionRepository.getPerm(objectGuid, objectGuid, objectType, principalGuid, principalType).stream()
            .filter(p -> StringUtils.equals(Y9ThreadLocalHolder.getTenantId(), p.getTenantId())
                && StringUtils.equals(StringUtils.defaultString(deptGuid), StringUtils.defaultString(p.getDeptGuid())))
            .findFirst().orElse(null);
    }

    @Override
    public ItemPermission genItemPermission(String id, String objectGuid, Integer objectType, String principalGuid,
        String principalName, Integer principalType, String deptGuid, String roleId, String roleName) {
        ItemPermission permission = new ItemPermission();
        // A given id is kept, so saving the result replaces the stored row with that id, while a
        // blank id gets a new GUID. The row is not saved here.
        permission.setId(StringUtils.isBlank(id) ? Y9Guid.genGuid() : id);
        permission.setTenantId(Y9ThreadLocalHolder.getTenantId());
        permission.setObjectGuid(objectGuid);
        permission.setObjectType(objectType);
        permission.setPrincipalGuid(principalGuid);
        permission.setPrincipalName(principalName);
        permission.setPrincipalType(principalType);
        permission.setDeptGuid(deptGuid);
        permission.setRoleId(roleId);
        permission.setRoleName(roleName);
        return permission;
    }

    @Override
    @Transactional(readOnly = false)
    public void delete(String id) {
        itemPermissionRepository.deleteById(id);
    }

    @Override
    public Map<String, Object> getTabMap4Position(String itemId, String processDefinitionId, String taskDefKey,
        String processInstanceId) {
        return getTabMap(itemId, processDefinitionId, taskDefKey, processInstanceId);
    }
}
