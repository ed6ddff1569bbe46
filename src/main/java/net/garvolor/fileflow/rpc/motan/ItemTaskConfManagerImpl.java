/*
 * Answers task-node configuration queries over Motan by reading one ItemTaskConf through
 * ItemTaskConfService and returning a single field, either the sponsor value or the sign-opinion
 * flag. Each method has its own fallback when no configuration exists: 0, a map holding null, or
 * false.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.HashMap;
import java.util.Map;

import net.garvolor.fileflow.entity.ItemTaskConf;
import net.garvolor.fileflow.service.ItemTaskConfService;
import net.garvolor.rpc.itemAdmin.ItemTaskConfManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ItemTaskConfManagerImpl implements ItemTaskConfManager {

	@Autowired
	private ItemTaskConfService taskConfService;

	/**
	 * This overload takes no tenant and never sets one, so the lookup runs with whatever tenant
	 * the holder already contains.
	 */
	@Override
	public Integer findItemTaskConf(String itemId, String processDefinitionId, String taskDefKey) {
		// Returns 0 when no configuration matches; a found configuration whose sponsor is null
		// yields null, not 0.
		Integer sponsor = 0;
		ItemTaskConf confTemp = this.taskConfService.findByItemIdAndProcessDefinitionIdAndTaskDefKey4Own(itemId,
				processDefinitionId, taskDefKey);
		if (confTemp != null) {
			sponsor = confTemp.getSponsor();
		}
		return sponsor;
	}

	@Override
	public Map<String, Object> findByItemIdAndtaskDefKey(String itemId, String tenantId, String taskDefinitionKey) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Map<String, Object> map = new HashMap<>();
		ItemTaskConf itemTaskConf = this.taskConfService.findByItemIdAndtaskDefKey(itemId, taskDefinitionKey);
		Boolean signOpinion = null;
		if (itemTaskConf != null) {
			signOpinion = itemTaskConf.getSignOpinion();
		}
		// The key is "itemTaskConf", but the value is only the sign-opinion Boolean, or null when
		// no configuration is found for the item and task key.
		map.put("itemTaskConf", signOpinion);
		return map;
	}

	@Override
	public Boolean findItemTaskConf(String tenantId, String itemId, String processDefinitionId, String taskDefKey) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Defaults to false when no configuration matches; a found record with a null sign-opinion
		// value returns null.
		Boolean signOpinion = false;
		ItemTaskConf confTemp = this.taskConfService.findByItemIdAndProcessDefinitionIdAndTaskDefKey4Own(itemId,
				processDefinitionId, taskDefKey);
		if (confTemp != null) {
			signOpinion = confTemp.getSignOpinion();
		}
		return signOpinion;
	}

}
