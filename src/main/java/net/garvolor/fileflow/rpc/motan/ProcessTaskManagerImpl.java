/*
 * Exposes process-task operations as a Motan RPC service, with each method handing its work to
 * ProcessTaskService. The list and create calls first set the caller's tenant id on
 * Y9LoginPersonHolder and then delegate, so the tenant has to be set before the service runs.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ProcessTask;
import net.garvolor.fileflow.service.ProcessTaskService;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.rpc.itemAdmin.ProcessTaskManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registered with Motan using the basic service configuration named "y9MotanBasicServiceConfig".
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ProcessTaskManagerImpl implements ProcessTaskManager {

	@Autowired
	private ProcessTaskService processTaskService;

	@Override
	public void updataProcessTask(HistoricTaskInstanceModel oldTask) {
		// Unlike the other two methods, this does not set a tenant id before delegating.
		this.processTaskService.updataProcessTask(oldTask);
	}

	/**
	 * The task list is wrapped under the key "rows"; that is the only key in the returned map.
	 */
	@Override
	public Map<String, Object> list(String tenantId, String userId, String processInstanceId) {
		// The tenant is set before the lookup so the task list is read for that tenant.
		Y9LoginPersonHolder.setTenantId(tenantId);
		Map<String, Object> map = new HashMap<>();
		List<ProcessTask> list = this.processTaskService.list(processInstanceId);
		map.put("rows", list);
		return map;
	}

	@Override
	public void createProcessTask(String tenantId, String userId, HistoricTaskInstanceModel historicTaskInstanceModel) {
		// The tenant is set first so the task is created for that tenant.
		Y9LoginPersonHolder.setTenantId(tenantId);
		this.processTaskService.createProcessTask(historicTaskInstanceModel);
	}

}
