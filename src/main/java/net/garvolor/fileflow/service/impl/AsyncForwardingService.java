/*
 * Runs a task's forwarding to many recipients on a background thread and reports success through a
 * Future. On failure it removes the task's to-do entries and records an error log with the stack
 * trace. It then marks the task's "isForwarding" variable as failed, tagged with the number of
 * recipients.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import net.garvolor.entity.jpa.TaskVariable;
import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.ErrorLogModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.repository.TaskVariableRepository;
import net.garvolor.rpc.itemAdmin.ErrorLogManager;
import net.garvolor.rpc.todo.RPCTodoTaskManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@EnableAsync
@Service(value = "asyncForwardingService")
public class AsyncForwardingService {
	@Resource
	(name = "jdbcTemplate4Tenant")
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private TaskVariableRepository taskVariableRepository;

	@Autowired
	private DocumentService documentService;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	RPCTodoTaskManager rpcTodoTaskManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	private ErrorLogManager errorLogManager;

	/**
	 * Returns true when forwarding4Task completes and false when it throws; the exception is never
	 * rethrown to the caller.
	 */
	@Async
	public Future<Boolean> forwarding(String tenantId, Person person, TaskModel task, String taskId, String processInstanceId, String assignee, String sponsorHandle,
			String sponsorGuid, String multiInstance, String routeToTaskId, Map<String, Object> variables, List<String> userAndDeptIdList) {
		// Thread-locals are per thread, so the caller's tenant and person must be set again on
		// this async thread before downstream code reads them.
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Y9ThreadLocalHolder.setPerson(person);
		try {
			documentService.forwarding4Task(tenantId, person, task, assignee, sponsorHandle, sponsorGuid, taskId, multiInstance, routeToTaskId, variables,
					userAndDeptIdList);
		} catch (Exception e) {
			try {
				// If this or the to-do deletion throws, the whole recovery block is abandoned. In
				// that case no error log is saved and the task variable is not updated.
				int num = userAndDeptIdList.size();
				rpcTodoTaskManager.deleteByProcessInstanceId4New(tenantId, taskId, processInstanceId);
				// Captures the full stack trace as text to store in the error log.
				Writer result = new StringWriter();
				PrintWriter print = new PrintWriter(result);
				e.printStackTrace(print);
				String msg = result.toString();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = sdf.format(new Date());
				ErrorLogModel errorLogModel = new ErrorLogModel();
				errorLogModel.setId(Y9Guid.genGuid());
				errorLogModel.setPersonName(person.getName());
				errorLogModel.setCreateTime(time);
				errorLogModel.setErrorFlag("forwarding");
				errorLogModel.setErrorType("taskError");
				// Records how many recipients the failed send targeted.
				errorLogModel.setExtendField("发送多人失败：" + num);
				errorLogModel.setProcessInstanceId(processInstanceId);
				errorLogModel.setTaskId(taskId);
				errorLogModel.setText(msg);
				errorLogModel.setUpdateTime(time);
				// A failure to save the log is swallowed so that the task variable below is still
				// updated.
				try {
					errorLogManager.saveErrorLog(Y9ThreadLocalHolder.getTenantId(), errorLogModel);
				} catch (Exception e1) {

				}
				TaskVariable taskVariable = taskVariableRepository.findByTaskIdAndName(taskId, "isForwarding");
				// The stored flag encodes failure and recipient count; three recipients gives
				// "false:3". This assumes the "isForwarding" variable already exists for the task.
				taskVariable.setValue("false:" + String.valueOf(num));
				taskVariableRepository.save(taskVariable);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			// The original exception is printed only after the recovery steps have run.
			e.printStackTrace();
			return new AsyncResult<Boolean>(false);
		}
		return new AsyncResult<Boolean>(true);
	}

}
