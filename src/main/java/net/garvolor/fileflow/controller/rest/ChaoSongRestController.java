/*
 * Serves copy-to records over REST under /services/rest/chaoSong. Nearly every handler first
 * stores the tenant from the auth-tenantId header and the Person fetched through the Motan
 * PersonManager in Y9ThreadLocalHolder. It then calls ChaoSongService and writes the result as
 * JSON with Y9Util.renderJson. The setup comes before the service call, so the holder already
 * carries tenant and person when the service runs. The tongbu handler differs: it sets only the
 * tenant, then walks every ChaoSong through the repository and fills in each record's department
 * id.
 */
package net.garvolor.fileflow.controller.rest;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.garvolor.fileflow.entity.ChaoSong;
import net.garvolor.fileflow.repository.jpa.ChaoSongRepository;
import net.garvolor.fileflow.service.ChaoSongService;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/services/rest/chaoSong")
public class ChaoSongRestController {
	@Autowired
	private ChaoSongService chaoSongService;

	/**
	 * Remote Motan reference built from the "y9MotanBasicRefererConfig" bean; it is
	 * package-private, unlike the autowired fields.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;

	/**
	 * Used directly only by tongbu; the other handlers go through chaoSongService.
	 */
	@Autowired
	private ChaoSongRepository chaoSongRepository;

	/**
	 * 获取抄送件列表
	 * 
	 * @param userId 人员ID
	 */
	@GetMapping(value = "/list/todo")
	public void todoList(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			int rows, int page, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		// The looked-up Person is stored in the holder as returned, with no null check here.
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		// rows and page are passed to the service unchanged; this handler does not interpret or
		// bound them.
		Map<String, Object> map = chaoSongService.getTodoByUserId(userId, rows, page);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 获取已阅件列表
	 * 
	 * @param userId 人员ID
	 */
	@GetMapping(value = "/list/done")
	public void doneList(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			int rows, int page, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		// The empty string is the second filter argument; getDoneCount passes the same "" so that
		// the list and its count use the same filter.
		Map<String, Object> map = chaoSongService.getDoneByUserId(userId, "", rows, page);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}
	/**
	 * 改变状态
	 * 
	 * @param userId 人员ID
	 */
	@GetMapping(value = "/changeStatus")
	public void changeStatus(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String[] ids) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		// Every id in the array gets status 1 in one service call.
		chaoSongService.changeStatus(ids, 1);
	}
	/**
	 * 抄送件详情
	 * 
	 * @param id 抄送件ID
	 * @param processInstanceId 流程实例ID
	 */
	@GetMapping(value = "/detail")
	public void detail(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String id, String processInstanceId, Integer status, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		ChaoSong chaoSong = chaoSongService.findOne(id);
		// Only an existing record whose status is 2 is reset to 0 before the detail is built. A
		// missing id skips the reset, but the detail is still built from processInstanceId.
		if (chaoSong != null && chaoSong.getStatus() == 2) {
			chaoSongService.changeStatus(id, 0);
		}

		Map<String, Object> map = new HashMap<String, Object>();
		// The detail comes from the process instance, not from the record id, and the empty
		// HashMap above is discarded. id and status from the request are then put on top and
		// replace any same-named keys. So a request with status=2 returns 2 even though the record
		// was just reset to 0.
		map = chaoSongService.detail(processInstanceId);
		map.put("id", id);
		map.put("status", status);

		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 保存抄送件
	 * 
	 * @param processInstanceId 流程实例ID
	 * @param taskId 任务ID
	 * @param users 被抄送人员的Id、部门ID集合
	 * @param userCut 抄送时选中的原岗位
	 * @param itemId 事项ID
	 * @param systemName 系统名称
	 * @param isSendSms 是否发送短信
	 */
	@GetMapping(value = "/save")
	public void save(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String processInstanceId, String taskId, String users, String userCut, String itemId,
			String systemName, @RequestParam(required = false) String isSendSms,
			@RequestParam(required = false) String isShuMing, @RequestParam(required = false) String smsContent, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		// Omitted optional flags and smsContent arrive as null and are forwarded as null; the last
		// two arguments are fixed to "" and false.
		Map<String, Object> map = chaoSongService.save(processInstanceId, taskId, users, itemId, systemName, isSendSms,
				isShuMing, smsContent, "", false);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 抄送历史，返回传入的model
	 * 
	 * @param taskId 任务ID
	 */
	@GetMapping(value = "/history")
	public void history(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String taskId, HttpServletResponse response, Model model) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		// No service call is made; the response is the JSON form of the Model that Spring supplies
		// to this request.
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(model));
	}
	/**
	 * 获取抄送件数量
	 * 
	 * @param userId 人员ID
	 */
	@GetMapping(value = "/getTodoCount")
	public void getTodoCount(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		// Counts by the looked-up person's id, not by the raw header userId.
		Integer count = chaoSongService.getTodoCountByUserId(person.getId());
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(count));
	}
	/**
	 * 获取已阅抄送件数量
	 * 
	 * @param userId 人员ID
	 */
	@GetMapping(value = "/getDoneCount")
	public void getDoneCount(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		Integer count = chaoSongService.getDoneCountByUserId(person.getId(),"");
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(count));
	}
	/**
	 * 初始化同步抄送件用户DeptId
	 */
	@GetMapping(value = "/tongbu")
	public void tongbu(@RequestHeader("auth-tenantId") String tenantId, HttpServletResponse response){
		// Only the tenant is set here; no Person is placed in the holder.
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Map<String, Object> map=new HashMap<String, Object>();
		
		// Loads every ChaoSong the repository returns, so the work grows with the table size.
		List<ChaoSong> list=chaoSongRepository.findAll();
		System.out.println("*********************************抄送数："+list.size()+"*******************************");
		int num=0;
		for(ChaoSong chaoSong:list) {
			String userId=chaoSong.getUserId();
			// Makes one remote person lookup per record.
			Person person = personManager.getPerson(tenantId, userId);
			// The person's parent id becomes the record's department id.
			chaoSong.setUserDeptId(person.getParentID());//部门ID
			// Each record is saved on its own. When the loop finishes, num equals list.size(), for
			// example 120 records give 120 and 120.
			chaoSongRepository.save(chaoSong);
			num++;
		}
		System.out.println("*********************************同步成功抄送数："+num+"*******************************");
		// The response keys are the Chinese labels themselves, including the trailing colon.
		map.put("抄送数：", list.size());
		map.put("同步成功抄送数：", num);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}
}
