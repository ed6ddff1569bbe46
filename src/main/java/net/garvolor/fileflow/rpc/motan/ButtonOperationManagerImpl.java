/*
 * Serves workflow button actions over Motan RPC: refusing a claimed task, rolling back, taking
 * back, repositioning, adding or removing multi-instance executions, special completion and
 * parallel-gateway handling. Every method first puts the tenant into Y9LoginPersonHolder, and in
 * most cases the person and position as well. It then delegates to remote process-engine managers,
 * or to the local MultiInstanceService. The methods that return maps catch exceptions and report
 * the outcome through "success" and "msg" entries. The void methods let exceptions reach the
 * caller.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.fileflow.service.MultiInstanceService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.itemAdmin.ButtonOperationManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.processAdmin.HistoricTaskManager;
import net.garvolor.rpc.processAdmin.HistoricVariableManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RuntimeManager;
import net.garvolor.rpc.processAdmin.SpecialOperationManager;
import net.garvolor.rpc.processAdmin.TaskManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.util.CommonOpt;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Exported as a Motan service through the y9MotanBasicServiceConfig bean; the manager fields below
 * are Motan referers, so each call on them is a remote invocation that can throw.
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ButtonOperationManagerImpl implements ButtonOperationManager {

	@Resource(name = "documentService")
	private DocumentService documentService;

	@Autowired
	private MultiInstanceService multiInstanceService;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	TaskManager taskManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	VariableManager variableManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	ProcessDefinitionManager processDefinitionManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	HistoricTaskManager historicTaskManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	RuntimeManager runtimeManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	HistoricVariableManager historicVariableManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	SpecialOperationManager specialOperationManager;

	public ButtonOperationManagerImpl() {
		System.out.println("create net.garvolor.rpc.motan.ButtonOperationManagerImpl...");
	}

	/**
	 * Claims the task for the caller, then completes it back to the assignee of the previous task.
	 * The map is filled with success before any work starts. Any exception before completion
	 * overwrites it with failure and unclaims the task.
	 */
	@Override
	public Map<String, Object> refuseClaimRollback(String tenantId, String userId, String taskId) {
		// The holder is filled before any remote call. The person is read outside the try, so if
		// getPerson returns null, getParentID throws to the caller instead of producing a failure
		// map.
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		String deptId = person.getParentID();
		Map<String, Object> map = new HashMap<>();
		boolean completed = false;
		try {
			map.put("success", true);
			map.put("msg", "退回成功");
			// The claim assignee is userId:deptId; for example, user u1 in dept d9 gives u1:d9,
			// the same user:dept form that the previous assignee is split on further down.
			taskManager.claim(tenantId, userId, taskId, userId + ":" + deptId);
			TaskModel currentTask = taskManager.findById(tenantId, userId, taskId);
			List<String> userAndDeptIdList = new ArrayList<String>();
			// The previous task's assignee is the only entry in the routing list, so completion
			// sends the work back to whoever handled that earlier node.
			HistoricTaskInstanceModel hti = historicTaskManager.getThePreviousTask(tenantId, userId, taskId);
			String assignee = hti.getAssignee();
			userAndDeptIdList.add(assignee);
			Object documentTitle = variableManager.getVariable(tenantId, userId, taskId, "documentTitle");
			// The node type of the previous task decides the step after completion; only
			// "parallel" triggers the parallelSponsor tagging.
			String htiMultiInstance = processDefinitionManager.getNodeType(tenantId, userId, hti.getProcessDefinitionId(),
					hti.getTaskDefinitionKey());
			Map<String, Object> variables = CommonOpt.setVariables(userId + ":" + deptId, person.getName(),
					hti.getTaskDefinitionKey(), userAndDeptIdList, (String) documentTitle, "");
			// This marker goes on the task as a local variable and must be set before
			// completeWithVariables ends the task.
			variableManager.setVariableLocal(tenantId, userId, taskId, "refuseClaimRollback", "refuseClaimRollback");
			taskManager.completeWithVariables(tenantId, userId, taskId, variables);
			completed = true;
			if ("parallel".equals(htiMultiInstance)) {
				// Each task that findByProcessInstanceId returns for the instance gets
				// parallelSponsor set to the user part of the previous assignee; for example,
				// u1:d9 gives u1.
				List<TaskModel> taskNextList1 = taskManager.findByProcessInstanceId(tenantId, userId,
						currentTask.getProcessInstanceId());
				for (TaskModel taskModelNext : taskNextList1) {
					variableManager.setVariableLocal(tenantId, userId, taskModelNext.getId(), "parallelSponsor",
							assignee.split(":")[0]);
				}
				return map;
			}
		} catch (Exception e) {
			// Releasing the claim returns the task to its unclaimed state after a failure before
			// completion. After completion the rollback has taken effect and stays reported so.
			if (!completed) {
				taskManager.unclaim(tenantId, userId, taskId);
				map.put("success", false);
				map.put("msg", "退回失败");
			}
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Map<String, Object> refuseClaimRollback4Position(String tenantId, String userId, String positionId,
			String taskId) {
		// Follows the same sequence as refuseClaimRollback, but also stores positionId in the
		// holder and completes through completeWithVariables4Position. The claim still uses
		// userId:deptId, not the position.
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		Y9LoginPersonHolder.setPositionId(positionId);
		String deptId = person.getParentID();
		Map<String, Object> map = new HashMap<>();
		boolean completed = false;
		try {
			map.put("success", true);
			map.put("msg", "退回成功");
			taskManager.claim(tenantId, userId, taskId, userId + ":" + deptId);
			TaskModel currentTask = taskManager.findById(tenantId, userId, taskId);
			List<String> userAndDeptIdList = new ArrayList<String>();
			HistoricTaskInstanceModel hti = historicTaskManager.getThePreviousTask(tenantId, userId, taskId);
			String assignee = hti.getAssignee();
			userAndDeptIdList.add(assignee);
			Object documentTitle = variableManager.getVariable(tenantId, userId, taskId, "documentTitle");
			String htiMultiInstance = processDefinitionManager.getNodeType(tenantId, userId, hti.getProcessDefinitionId(),
					hti.getTaskDefinitionKey());
			Map<String, Object> variables = CommonOpt.setVariables(userId + ":" + deptId, person.getName(),
					hti.getTaskDefinitionKey(), userAndDeptIdList, (String) documentTitle, "");
			variableManager.setVariableLocal(tenantId, userId, taskId, "refuseClaimRollback", "refuseClaimRollback");
			taskManager.completeWithVariables4Position(tenantId, userId, positionId, taskId, variables);
			completed = true;
			if ("parallel".equals(htiMultiInstance)) {
				List<TaskModel> taskNextList1 = taskManager.findByProcessInstanceId(tenantId, userId,
						currentTask.getProcessInstanceId());
				for (TaskModel taskModelNext : taskNextList1) {
					variableManager.setVariableLocal(tenantId, userId, taskModelNext.getId(), "parallelSponsor",
							assignee.split(":")[0]);
				}
				return map;
			}
		} catch (Exception e) {
			if (!completed) {
				taskManager.unclaim(tenantId, userId, taskId);
				map.put("success", false);
				map.put("msg", "退回失败");
			}
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 任意节点重定位
	 */
	@Override
	public void reposition(String tenantId, String userId, String taskId, String repositionToTaskId,
			List<String> userChoice, String reason) throws Exception {
		// Only the tenant goes into the holder here; no person is looked up. All arguments pass
		// unchanged to the remote reposition.
		Y9LoginPersonHolder.setTenantId(tenantId);
		specialOperationManager.reposition(tenantId, userId, taskId, repositionToTaskId, userChoice, reason);
	}

	@Override
	public void reposition4Position(String tenantId, String userId, String positionId, String taskId,
			String repositionToTaskId, List<String> userChoice, String reason) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// The position variant adds positionId to the holder and forwards it to
		// reposition4Position.
		Y9LoginPersonHolder.setPositionId(positionId);
		specialOperationManager.reposition4Position(tenantId, userId, positionId, taskId, repositionToTaskId, userChoice,
				reason);
	}

	/**
	 * 当前任务回退到上一个节点
	 * 
	 */
	@Override
	public void rollBack(String tenantId, String userId, String taskId, String reason) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		specialOperationManager.rollBack(tenantId, userId, taskId, reason);
	}

	/**
	 * Here positionId comes last, after reason, whereas refuseClaimRollback4Position takes it
	 * before taskId; callers must keep each signature's order.
	 */
	@Override
	public void rollBack4Position(String tenantId, String userId, String taskId, String reason, String positionId)
			throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPositionId(positionId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		specialOperationManager.rollBack4Position(tenantId, userId, taskId, reason, positionId);
	}

	/**
	 * 收回任务
	 */
	@Override
	public void takeback(String tenantId, String userId, String taskId, String reason) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		specialOperationManager.takeBack(tenantId, userId, taskId, reason);
	}

	@Override
	public void takeback4Position(String tenantId, String userId, String taskId, String reason, String positionId)
			throws Exception {
		// The position variant of takeback, with the same argument order as rollBack4Position,
		// positionId last.
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPositionId(positionId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		specialOperationManager.takeBack4Position(tenantId, userId, taskId, reason, positionId);
	}

	/**
	 * 退回到流程发起人
	 *
	 */
	@Override
	public void rollbackToStartor(String tenantId, String userId, String taskId, String reason) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		specialOperationManager.rollbackToStartor(tenantId, userId, taskId, reason);
	}

	/**
	 * 加签,驻留
	 * 
	 * @param tenantId
	 * @param userId
	 * @param activityId
	 * @param parentExecutionId
	 * @param taskId
	 * @param elementUser
	 * @throws Exception
	 */
	@Override
	public void addMultiInstanceExecution(String tenantId, String userId, String activityId, String parentExecutionId,
			String taskId, String elementUser) throws Exception {
		// This action runs in the local MultiInstanceService rather than a remote manager.
		// tenantId and userId only set up the holder and are not passed to the service.
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		multiInstanceService.addMultiInstanceExecution(activityId, parentExecutionId, taskId, elementUser);
	}

	@Override
	public void deleteMultiInstanceExecution(String tenantId, String userId, String executionId, String taskId,
			String elementUser) throws Exception {
		// As with adding, tenant and user reach the service only through the holder; executionId
		// selects the instance to remove.
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		multiInstanceService.deleteMultiInstanceExecution(executionId, taskId, elementUser);
	}

	/**
	 * 特权办结（将该任务流程结束）
	 */
	@Override
	public void specialComplete(String tenantId, String userId, String taskId, String reason) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		specialOperationManager.specialComplete(tenantId, userId, taskId, reason);
	}

	/**
	 * 发回到发送人
	 */
	@Override
	public void rollbackToSender(String tenantId, String userId, String taskId) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9LoginPersonHolder.setPerson(person);
		specialOperationManager.rollbackToSender(tenantId, userId, taskId);
	}

	@Override
	public Map<String, Object> handleParallel4ParallelGateway(String tenantId, String userId, String positionId,
			String taskId) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPositionId(positionId);
		// The map starts as failure and is switched to success only after completion. Any
		// exception inside the try, including a failed person lookup, therefore returns 办理失败.
		Map<String, Object> map = new HashMap<>();
		map.put("success", false);
		map.put("msg", "办理失败");
		try {
			Person person = personManager.getPerson(tenantId, userId);
			Y9LoginPersonHolder.setPerson(person);
			String userName = person.getName();
			TaskModel task = taskManager.findById(tenantId, userId, taskId);
			// A null task means the task is no longer found, so the caller gets the specific
			// 该件已被办理 message instead of the generic failure.
			if (task == null) {
				map.put("success", false);
				map.put("msg", "该件已被办理！");
				return map;
			}
			String processInstanceId = task.getProcessInstanceId();
			String processDefinitionId = task.getProcessDefinitionId();
			String taskDefKey = task.getTaskDefinitionKey();
			List<Map<String, String>> routeToTasks4ParallelGateway = processDefinitionManager.getParallelGatewayList(
					tenantId, userId, processDefinitionId, taskDefKey);
			// Only the first gateway entry is used, and its taskDefKey is the routeToTaskId for
			// both branches below. An empty list throws, which leaves the failure result.
			String routeToTaskId = routeToTasks4ParallelGateway.get(0).get("taskDefKey");
			// The size of the task list returned for the instance picks the branch. More than one,
			// for example three, means other parallel tasks are still open and this one is simply
			// completed. Exactly one means this is the last task at the gateway.
			List<TaskModel> list = taskManager.findByProcessInstanceId(tenantId, userId, processInstanceId, true);
			if (list.size() > 1) {// 并行网关的所有任务节点，除去最后一个任务，可以正常结束节点回到上一个节点
				Map<String, Object> vars = new HashMap<String, Object>();
				vars.put("routeToTaskId", routeToTaskId);
				vars.put("completeUserId", userId);
				taskManager.completeWithVariables4Position(tenantId, userId, positionId, taskId, vars);
			} else {// 并行网关的所有任务节点的最后一个任务，要设置发回到上一个节点
				System.out.println("并行网关的所有任务节点的最后一个任务，要设置发回到上一个节点");
				// The sender position stored on this task becomes the sole target, as both user
				// and users, so the flow goes back to it. The current user and position are
				// recorded as the new sender.
				String taskSenderPositionId = (String) variableManager.getVariableLocal(tenantId, userId, taskId,
						"taskSenderPositionId");
				List<String> users = new ArrayList<>();
				users.add(taskSenderPositionId);
				Map<String, Object> vars = new HashMap<String, Object>();
				vars.put("user", taskSenderPositionId);
				vars.put("users", users);
				vars.put("routeToTaskId", routeToTaskId);
				vars.put("taskSender", userName);
				vars.put("taskSenderId", userId);
				vars.put("taskSenderPositionId", positionId);
				vars.put("completeUserId", userId);
				// completeTaskDefKey records which node finished the gateway; it is set before
				// completion, while the task still exists.
				variableManager.setVariableLocal(tenantId, userId, taskId, "completeTaskDefKey", taskDefKey);
				taskManager.completeWithVariables4Position(tenantId, userId, positionId, taskId, vars);
			}
			map.put("success", true);
			map.put("msg", "办理成功");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
