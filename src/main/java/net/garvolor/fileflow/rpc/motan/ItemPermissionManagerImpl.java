/*
 * Exposes item permission lookup as a Motan RPC service: it stores the tenant in
 * Y9LoginPersonHolder, asks ItemPermissionService for the permissions of one item, process
 * definition and task node, and returns the role ids those permissions carry.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.entity.ItemPermission;
import net.garvolor.fileflow.service.ItemPermissionService;
import net.garvolor.rpc.itemAdmin.ItemPermissionManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ItemPermissionManagerImpl implements ItemPermissionManager {

	@Autowired
	private ItemPermissionService itemPermissionService;

	public ItemPermissionManagerImpl() {
		System.out.println("create net.garvolor.rpc.motan.ItemPermissionManagerImpl...");
	}

	@Override
	public List<String> findByItemIdAndProcessDefinitionIdAndTaskDefKey(String tenantId, String itemId,
			String processDefinitionId, String taskDefKey) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		List<String> list = new ArrayList<>();
		List<ItemPermission> iPList = this.itemPermissionService.findByItemIdAndProcessDefinitionIdAndTaskDefKey(itemId,
				processDefinitionId, taskDefKey);
		// Null or blank role ids are skipped, and duplicates are kept. For example, roles "r1", ""
		// and "r1" give ["r1", "r1"]. No permissions gives an empty list.
		for (ItemPermission ip : iPList) {
			String roleId = ip.getRoleId();
			if (StringUtils.isNotBlank(roleId)) {
				list.add(roleId);
			}
		}
		return list;
	}
}
