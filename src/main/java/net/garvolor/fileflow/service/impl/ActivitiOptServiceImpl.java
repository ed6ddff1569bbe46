/*
 * Starts a workflow process for a user and returns its first task. startProcess takes the tenant
 * and current person from Y9ThreadLocalHolder, and setVariables fills the caller's map with
 * routing variables. The process is then started under the given user id. The first task is
 * re-read, and its category is stamped with that id before it is saved back. startProcess4Position
 * is the same path, with the logged-in position id as the starter.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.service.ActivitiOptService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessInstanceModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.processAdmin.RuntimeManager;
import net.garvolor.rpc.processAdmin.TaskManager;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service(value = "activitiOptService")
public class ActivitiOptServiceImpl implements ActivitiOptService {

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	RuntimeManager runtimeManager;
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	TaskManager taskManager;

	/**
	 * Any exception is printed and thrown on to the caller. The caller's map is filled in place with
	 * the process variables.
	 */
	@Override
	public TaskModel startProcess(String processSerialNumber, String processDefinitionKey, String authenticatedUserId, String routeToTaskId,
			Map<String, Object> map) {
		TaskModel task = new TaskModel();
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			String userId = person.getId();
			// The user list always holds exactly one id here, so setVariables stores
			// authenticatedUserId under both "user" and "users".
			map = this.setVariables(routeToTaskId, Arrays.asList(authenticatedUserId), processSerialNumber, map);
			map.put("taskSenderId", authenticatedUserId);
			// The instance is started with authenticatedUserId, while the task lookup and save
			// below use the thread-local person's id, which can differ.
			ProcessInstanceModel piModel = runtimeManager.startProcessInstanceByKey(tenantId, authenticatedUserId,
					processDefinitionKey, map);
			String processInstanceId = piModel.getId();
			// Takes the first task of the new instance, so the process must create at least one
			// task on start or get(0) throws.
			task = taskManager.findByProcessInstanceId(tenantId, userId, processInstanceId).get(0);
			task.setCategory(authenticatedUserId);
			taskManager.saveTask(tenantId, userId, task);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return task;
	}

	/**
	 * Uses the login position id as the starting user, and takes routeToTaskId from the same vars
	 * map it then passes in.
	 */
	@Override
	public TaskModel startProcess4Position(String processSerialNumber, String processDefinitionKey,
			Map<String, Object> vars) {
		return startProcess(processSerialNumber, processDefinitionKey, Y9LoginPersonHolder.getPositionId(),
				(String) vars.get("routeToTaskId"), vars);
	}

	/**
	 * Returns the same map it was given, after writing into it.
	 */
	private Map<String, Object> setVariables(String routeToTaskId, List<String> users, String processSerialNumber, Map<String, Object> vars) {
		vars.put("processSerialNumber", processSerialNumber);
		// An empty list only prints a stack trace; execution continues.
		if (users == null || users.size() == 0) {
			try {
				throw new Exception("发送人不能为空");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String user = null;
		// "user" is set only for a single recipient. For ["a"] it becomes "a"; for ["a","b"] it
		// stays null while "users" holds both.
		if (users.size() == 1) {
			user = users.get(0);
		}
		// A blank route leaves any existing "routeToTaskId" entry in the map untouched.
		if (StringUtils.isNotBlank(routeToTaskId)) {
			vars.put("routeToTaskId", routeToTaskId);
		}
		vars.put("user", user);
		vars.put("users", users);
		return vars;
	}
}
