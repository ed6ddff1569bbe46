/*
 * Serves process-track records over Motan: it lists the track rows of a process instance in two
 * forms, saves or updates one track, and deletes one. Every method first puts the tenant and the
 * calling Person, fetched remotely through PersonManager, into Y9LoginPersonHolder, then delegates
 * to ProcessTrackService. ItemAdminModelConvertUtil converts between ProcessTrackModel and the
 * ProcessTrack entity. The two list methods answer with a map holding "success" and, on success,
 * "rows".
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ProcessTrack;
import net.garvolor.fileflow.service.ProcessTrackService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.ProcessTrackModel;
import net.garvolor.rpc.itemAdmin.ProcessTrackManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.apache.commons.lang3.StringUtils;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ProcessTrackManagerImpl implements ProcessTrackManager {

	@Resource(name = "processTrackService")
	private ProcessTrackService processTrackService;

	/**
	 * Remote Motan reference used to turn the caller's userId into a Person before each service
	 * call.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;

	public ProcessTrackManagerImpl() {
		System.out.println("create net.garvolor.rpc.motan.ProcessTrackManagerImpl...");
	}

	@Override
	public Map<String, Object> ProcessTrackList4Position(String tenantId, String userId, String processInstanceId) {
		// Here the tenant is set before the person lookup and getPerson is used; saveOrUpdate and
		// deleteById call getPersonById first and set the tenant afterwards.
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = this.personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		Map<String, Object> ret_map = new HashMap<>();
		// "success" starts as false, so a blank processInstanceId returns {"success": false} with
		// no "rows" key.
		ret_map.put("success", false);

		List<Map<String, Object>> items = new ArrayList<>();
		try {
			if (StringUtils.isNotBlank(processInstanceId)) {
				items = processTrackService.getListMap4Position(processInstanceId);
				ret_map.put("success", true);
				ret_map.put("rows", items);
			}
		} catch (Exception e) {
			// If the service throws, "rows" was never put, because it is added only after the call
			// returns. The result is {"success": false}, and the exception is printed, not
			// rethrown.
			ret_map.put("success", false);
			e.printStackTrace();
		}
		return ret_map;
	}

	@Override
	public ProcessTrackModel saveOrUpdate(String tenantId, String userId, ProcessTrackModel processTrackModel)
			throws Exception {
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		// The model is converted to an entity, saved, and the entity the service returns is
		// converted back, so the caller receives the service's result rather than its own input.
		ProcessTrack processTrack = ItemAdminModelConvertUtil.processTrackModel2ProcessTrack(processTrackModel);
		ProcessTrack ptTemp = processTrackService.saveOrUpdate(processTrack);
		ProcessTrackModel ptModelTemp = ItemAdminModelConvertUtil.processTrack2Model(ptTemp);
		return ptModelTemp;
	}

	@Override
	public void deleteById(String tenantId, String userId, String id) throws Exception {
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		// Any exception from the delete propagates to the RPC caller, unlike the list methods,
		// which catch exceptions.
		processTrackService.deleteById(id);
	}

	@Override
	public Map<String, Object> ProcessTrackList4PositionComment(String tenantId, String userId,
			String processInstanceId) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = this.personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		Map<String, Object> ret_map = new HashMap<>();
		ret_map.put("success", false);

		List<Map<String, Object>> items = new ArrayList<>();
		try {
			if (StringUtils.isNotBlank(processInstanceId)) {
				// Same contract as ProcessTrackList4Position, but the rows come from
				// getListMap4PositionComment.
				items = processTrackService.getListMap4PositionComment(processInstanceId);
				ret_map.put("success", true);
				ret_map.put("rows", items);
			}
		} catch (Exception e) {
			ret_map.put("success", false);
			e.printStackTrace();
		}
		return ret_map;
	}

}
