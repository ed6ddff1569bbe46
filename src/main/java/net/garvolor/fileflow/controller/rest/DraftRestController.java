/*
 * Handles drafts over REST under /services/rest/draft. Each handler puts the header tenant and the
 * looked-up Person into Y9ThreadLocalHolder before delegating. Saving, opening, deleting, removing
 * and restoring go to DraftEntityService, and its map is returned as JSON. getDraftList turns a
 * service Page of DraftEntity into DraftModel rows, adds item names from SpmApproveItemRepository,
 * and wraps them with success, msg and paging keys. The count handlers query DraftEntityRepository
 * directly, using the person's parent id as the department argument. tongbu walks every draft and
 * copies the creator's parent id into createrDeptId.
 */
package net.garvolor.fileflow.controller.rest;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import net.garvolor.fileflow.entity.DraftEntity;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.DraftEntityRepository;
import net.garvolor.fileflow.repository.jpa.SpmApproveItemRepository;
import net.garvolor.fileflow.service.DraftEntityService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.DraftModel;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/services/rest/draft")
public class DraftRestController {
	@Autowired
	private DraftEntityService draftEntityService;
	/**
	 * Used for the count queries and for tongbu, not for the draft operations.
	 */
	@Autowired
	private DraftEntityRepository draftEntityRepository;
	/**
	 * Read only in getDraftList, to turn each draft's item id into an item name.
	 */
	@Autowired
	private SpmApproveItemRepository spmApproveitemRepository;

	/**
	 * Remote Motan person lookup, configured by the "y9MotanBasicRefererConfig" bean.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;

	/**
	 * 暂存草稿
	 * 
	 * @param userId：当前用户ID
	 * @param itemId：事项ID
	 * @param processSerialNumber：流水号
	 * @param processDefinitionKey：流程编号
	 * @param number：文号
	 * @param level：缓急
	 * @param title：标题
	 */
	@GetMapping(value = "/saveDraft")
	public void saveDraft(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String itemId, String processSerialNumber, String processDefinitionKey, String number, String level,
			String title, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		Map<String, Object> map = new HashMap<String, Object>();
		// The empty HashMap is replaced by the service result. The trailing "" is a fixed final
		// argument that callers of this endpoint cannot set.
		map = draftEntityService.saveDraft(itemId, processSerialNumber, processDefinitionKey, number, level, title,
				"");

		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 获取草稿文件的列表
	 * 
	 * @param userId：当前用户ID
	 * @param page：页码
	 * @param rows：每页条数
	 * @param title：标题
	 * @param itemId：事项ID
	 * @param delFlag：是否删除
	 */
	@PostMapping(value = "/getDraftList")
	public void getManuscriptList(@RequestHeader("auth-tenantId") String tenantId,
			@RequestHeader("auth-userId") String userId, int page, int rows, String title, String itemId,
			boolean delFlag, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		// success and msg are preset for the normal path; the catch block overwrites both if
		// anything fails.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", true);
		map.put("msg", "获取草稿列表成功");
		try {
			// Filters by item, user, title and the delFlag choice between live and deleted drafts;
			// page and rows are passed through unchanged.
			Page<DraftEntity> pageList = draftEntityService.getDraftList(itemId, userId, page, rows, title, delFlag);
			List<DraftModel> list = new ArrayList<>();
			// Formats only the date part, so a draft time of 14:05 on some day prints as that day
			// in yyyy-MM-dd form. A new formatter is made per request.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			for (DraftEntity draftEntity : pageList) {
				DraftModel model = new DraftModel();

				// One repository lookup per draft row. A missing item, or one with a null id,
				// gives an empty item name rather than an error.
				SpmApproveItem spmApproveitem = spmApproveitemRepository.findById(draftEntity.getItemId())
						.orElse(null);
				if (spmApproveitem != null && spmApproveitem.getId() != null) {
					model.setItemName(spmApproveitem.getName());
				} else {
					model.setItemName("");
				}
				model.setId(draftEntity.getId());
				model.setCreater(draftEntity.getCreater());
				model.setCreaterId(draftEntity.getCreaterId());
				model.setDocNumber(draftEntity.getDocNumber());
				model.setItemId(draftEntity.getItemId());
				model.setProcessDefinitionKey(draftEntity.getProcessDefinitionKey());
				model.setProcessInstanceId(draftEntity.getProcessInstanceId());
				model.setProcessSerialNumber(draftEntity.getProcessSerialNumber());
				// A null or empty title is shown as "无标题".
				model.setTitle(StringUtils.isEmpty(draftEntity.getTitle()) ? "无标题" : draftEntity.getTitle());
				model.setUrgency(draftEntity.getUrgency());
				model.setDraftTime(sdf.format(draftEntity.getDraftTime()));
				list.add(model);
			}
			// currpage echoes the requested page. totalpages and total come from the Page. These
			// keys exist only when the whole loop succeeds.
			map.put("currpage", page);
			map.put("totalpages", pageList.getTotalPages());
			map.put("total", pageList.getTotalElements());
			map.put("rows", list);
		} catch (Exception e) {
			// Any exception from the query, an item lookup or date formatting ends up here. The
			// response then has success false, the failure msg and no paging keys or rows, and the
			// stack trace goes to standard error.
			map.put("success", false);
			map.put("msg", "获取草稿列表失败");
			e.printStackTrace();
		}
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 打开草稿明细
	 * 
	 * @param userId
	 * @param itemId：事项ID
	 * @param processSerialNumber：流水号
	 */
	@GetMapping(value = "/openDraft")
	public void openDraft(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String itemId, String processSerialNumber, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		Map<String, Object> map = new HashMap<String, Object>();
		// Both itemId and processSerialNumber must be non-blank; otherwise the empty map is
		// rendered as {}.
		if (StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(processSerialNumber)) {
			map = draftEntityService.openDraft(processSerialNumber, itemId);
		}

		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 打开草稿明细
	 * 
	 * @param userId
	 * @param itemId：事项ID
	 * @param processSerialNumber：流水号
	 */
	@GetMapping(value = "/openDraft1")
	public void openDraft1(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String itemId, String processSerialNumber, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		Map<String, Object> map = new HashMap<String, Object>();
		// Same guard as openDraft, but this one delegates to openDraft1.
		if (StringUtils.isNotBlank(itemId) && StringUtils.isNotBlank(processSerialNumber)) {
			map = draftEntityService.openDraft1(processSerialNumber, itemId);
		}

		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 删除草稿
	 * 
	 * @param ids
	 */
	@GetMapping(value = "/deleteDraft")
	public void deleteDraft(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String ids, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		Map<String, Object> map = new HashMap<String, Object>();
		// ids is one string passed as received; the service decides how to split it.
		map = draftEntityService.deleteDraft(ids);

		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 删除草稿箱草稿
	 * 
	 * @param ids
	 */
	@GetMapping(value = "/removeDraft")
	public void delManuscript(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String ids, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		Map<String, Object> map = new HashMap<String, Object>();
		// Calls removeDraft, a separate service method from deleteDraft, used for the draft box.
		map = draftEntityService.removeDraft(ids);

		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 草稿箱还原草稿
	 * 
	 * @param ids
	 */
	@GetMapping(value = "/reduction")
	public void reduction(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String ids, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		Map<String, Object> map = new HashMap<String, Object>();
		// Restores the drafts named by ids through the service's reduction method.
		map = draftEntityService.reduction(ids);

		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}

	/**
	 * 获取草稿文件的数量
	 * 
	 * @param userId
	 */
	@GetMapping(value = "/getDraftCount")
	public void getDraftCount(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String itemId, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		Integer count = 0;
		// A null, empty or whitespace itemId counts drafts across all items; isBlank already
		// covers the empty-string case.
		if (StringUtils.isBlank(itemId) || itemId.equals("")) {
			// The person's parent id is passed as the department argument alongside the user id.
			count = draftEntityRepository.getDraftCount(userId, person.getParentID());
		} else {
			count = draftEntityRepository.getDraftCountByItemId(itemId, userId, person.getParentID());
		}

		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(count));
	}

	/**
	 * 获取草稿箱回收站文件的数量
	 * 
	 * @param userId
	 */
	@GetMapping(value = "/getDeleteDraftCount")
	public void getDeleteDraftCount(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId,
			String itemId, HttpServletResponse response) {
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		// Unlike getDraftCount, itemId is passed without a blank check, so it reaches the query as
		// received.
		Integer count = draftEntityRepository.getDeleteDraftCount(itemId, userId, person.getParentID());
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(count));
	}
	/**
	 * 初始化同步草稿用户DeptId
	 */
	@GetMapping(value = "/tongbu")
	public void tongbu(@RequestHeader("auth-tenantId") String tenantId, HttpServletResponse response){
		// Only the tenant is set; no Person goes into the holder.
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Map<String, Object> map=new HashMap<String, Object>();
		
		List<DraftEntity> list=draftEntityRepository.findAll();
		System.out.println("*********************************草稿数："+list.size()+"*******************************");
		int num=0;
		for(DraftEntity draftEntity:list) {
			// Uses the draft's creator id, not a request header, for the lookup.
			String userId=draftEntity.getCreaterId();
			// One remote lookup per draft; the creator's parent id becomes createrDeptId.
			Person person = personManager.getPerson(tenantId, userId);
			draftEntity.setCreaterDeptId(person.getParentID());//部门ID
			// Each draft is saved individually. num counts the saves, so it matches list.size()
			// when the loop completes.
			draftEntityRepository.save(draftEntity);
			num++;
		}
		System.out.println("*********************************同步成功草稿数："+num+"*******************************");
		map.put("草稿数：", list.size());
		map.put("同步成功草稿数：", num);
		Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
	}
	
}
