/*
 * Serves approval opinions over Motan. It reads them by id, by task and user, or by serial number;
 * saves, updates, edits, deletes and transfers them; builds comment lists; checks signing; and
 * reports write permission. Every method stores the tenant in Y9LoginPersonHolder. Methods that
 * write or build lists also store the calling Person, fetched through PersonManager, and the
 * position methods store a position id. Opinions pass through ItemAdminModelConvertUtil in both
 * directions. saveOrUpdate4Position also keeps one ShouWenProgress row per process instance and
 * user name in step with "leaderComment" opinions, copying document fields from that instance's
 * DataQueryEntity.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.DataQueryEntity;
import net.garvolor.fileflow.entity.Opinion;
import net.garvolor.fileflow.entity.ShouWenProgress;
import net.garvolor.fileflow.service.DataQueryService;
import net.garvolor.fileflow.service.OpinionService;
import net.garvolor.fileflow.service.ShouWenProgressService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.OpinionModel;
import net.garvolor.rpc.itemAdmin.OpinionManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OpinionManagerImpl implements OpinionManager {
	@Resource(name = "opinionService")
	private OpinionService opinionService;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;

	@Resource(name = "dataQueryService")
	private DataQueryService dataQueryService;

	@Resource(name = "shouWenProgressService")
	private ShouWenProgressService shouWenProgressService;

	public OpinionManagerImpl() {
		System.out.println("create net.garvolor.rpc.motan.OpinionManagerImpl...");
	}

	@Override
	public OpinionModel getById(String tenantId, String userId, String id) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// The found opinion is converted without a null check, unlike getByTaskId and
		// getProcessNumberAndUserId, which fall back to an empty model.
		Opinion opinion = opinionService.findOne(id);
		OpinionModel opinionModel = ItemAdminModelConvertUtil.opinion2Model(opinion);
		return opinionModel;
	}

	@Override
	public OpinionModel getByTaskId(String tenantId, String userId, String taskId) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Opinion opinion = opinionService.findByTaskIdAndUserId(taskId, userId);
		// Starts with an empty model, so the caller gets a non-null OpinionModel even when the
		// task and user have no opinion.
		OpinionModel opinionModel = new OpinionModel();
		if (opinion != null) {
			opinionModel = ItemAdminModelConvertUtil.opinion2Model(opinion);
		}
		return opinionModel;
	}

	@Override
	public OpinionModel getProcessNumberAndUserId(String tenantId, String processSerialNumber, String userId,
			String taskId) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// The taskId is passed alongside the serial number and user, so all three narrow the
		// lookup.
		Opinion opinion = opinionService.findByProcessSerialNumberAndUserId(processSerialNumber, userId, taskId);
		OpinionModel opinionModel = new OpinionModel();
		if (opinion != null) {
			opinionModel = ItemAdminModelConvertUtil.opinion2Model(opinion);
		}
		return opinionModel;
	}

	@Override
	public void save(String tenantId, String userId, OpinionModel opinionModel) throws Exception {
		// The caller's Person is fetched before the holder is filled, and then set as the current
		// person for the save.
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		Opinion opinion = ItemAdminModelConvertUtil.opinionModel2Opinion(opinionModel);
		opinionService.save(opinion);
	}

	@Override
	public void saveOrUpdate(String tenantId, String userId, OpinionModel opinionModel) throws Exception {
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		Opinion opinion = ItemAdminModelConvertUtil.opinionModel2Opinion(opinionModel);
		// The setup and conversion are the same as in save; only the service method called
		// differs.
		opinionService.saveOrUpdate(opinion);
	}

	@Override
	public List<Map<String, Object>> personCommentList(String tenantId, String userId, String processSerialNumber,
			String taskId, String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey,
			String activitiUser) {
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		// All three comment-list methods set the caller as the holder's person and pass the same
		// seven arguments unchanged to a differently named service method.
		List<Map<String, Object>> listMap = opinionService.personCommentList(processSerialNumber, taskId, itembox,
				opinionFrameMark, itemId, taskDefinitionKey, activitiUser);
		return listMap;
	}

	@Override
	public List<Map<String, Object>> personCommentListWithProcessTrack(String tenantId, String userId,
			String processSerialNumber, String taskId, String itembox, String opinionFrameMark, String itemId,
			String taskDefinitionKey, String activitiUser) {
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		List<Map<String, Object>> listMap = opinionService.personCommentListWithProcessTrack(processSerialNumber,
				taskId, itembox, opinionFrameMark, itemId, taskDefinitionKey, activitiUser);
		// Returns the service's list as is; each map's keys are decided by OpinionService.
		return listMap;
	}

	@Override
	public List<Map<String, Object>> personCommentList4SignaturePicture(String tenantId, String userId,
			String processSerialNumber, String taskId, String itembox, String opinionFrameMark, String itemId,
			String taskDefinitionKey, String activitiUser) {
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		List<Map<String, Object>> listMap = opinionService.personCommentList4SignaturePicture(processSerialNumber,
				taskId, itembox, opinionFrameMark, itemId, taskDefinitionKey, activitiUser);
		// Same contract as personCommentList, with rows built by
		// personCommentList4SignaturePicture.
		return listMap;
	}

	@Override
	public Boolean checkSignOpinion(String tenantId, String userId, String processSerialNumber, String taskId) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Only the tenant is set. The check runs on the serial number and task alone, with no
		// person in the holder.
		Boolean checkSignOpinion = opinionService.checkSignOpinion(processSerialNumber, taskId);
		return checkSignOpinion;
	}

	@Override
	public void delete(String tenantId, String userId, String id) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Only the tenant is set before the delete by id, and any exception from the service
		// propagates.
		opinionService.delete(id);
	}

	@Override
	public Map<String, Object> writePermission(String tenantId, String userId, String positionId, String itemId,
			String processDefinitionId, String taskDefinitionKey) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// The position id goes into the holder with the tenant, and no Person is set. The
		// permission query itself receives only item, definition and task key.
		Y9LoginPersonHolder.setPositionId(positionId);

		Map<String, Object> map = new HashMap<>();
		// The empty map built above is replaced by whatever the service returns.
		map = opinionService.writePermission(itemId, processDefinitionId, taskDefinitionKey);
		return map;
	}

	@Override
	public String saveOrUpdate4Position(String tenantId, String positionId, String userId, OpinionModel opinionModel)
			throws Exception {
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		Y9LoginPersonHolder.setPositionId(positionId);
		Opinion opinion = ItemAdminModelConvertUtil.opinionModel2Opinion(opinionModel);
		// The service's returned opinion replaces the converted one, so every field read below,
		// including the returned id, comes from the saved opinion.
		opinion = opinionService.saveOrUpdate4Position(opinion);
		// With the constant on the left, a null frame mark simply skips the progress update.
		if ("leaderComment".equals(opinion.getOpinionFrameMark())) {
			// The DataQueryEntity is fetched on every leaderComment save, but only the new-row
			// branch below reads it.
			DataQueryEntity dataQueryEntity = dataQueryService
					.findByProcessInstanceId(opinion.getProcessInstanceId());
			ShouWenProgress shouWenProgress = shouWenProgressService.getByProcessInstanceIdAndUserName(
					opinion.getProcessInstanceId(), opinion.getUserName());
			// For an existing row matching this process instance and user name, only the content
			// and its creation date are refreshed.
			if (shouWenProgress != null) {
				shouWenProgress.setContent(opinion.getContent());
				shouWenProgress.setContentCreateDate(opinion.getCreateDate());
			} else {
				// For a new row, the id comes from Y9Guid.genGuid32(), document fields are copied
				// from the DataQueryEntity, and the opinion supplies the serial number, content,
				// date and user name.
				shouWenProgress = new ShouWenProgress();
				shouWenProgress.setId(Y9Guid.genGuid32());
				// If no DataQueryEntity exists for the process instance, this first dereference
				// throws NullPointerException and nothing is saved to the progress table, although
				// the opinion was already saved above.
				shouWenProgress.setProcessInstanceId(dataQueryEntity.getProcessInstanceId());
				shouWenProgress.setDocumentTitle(dataQueryEntity.getDocumentTitle());
				shouWenProgress.setCreatetime(dataQueryEntity.getCreatetime());
				shouWenProgress.setDeptId(dataQueryEntity.getDeptId());
				shouWenProgress.setDeleted_(dataQueryEntity.getDeleted_());
				shouWenProgress.setBanlizhuangtai(dataQueryEntity.getBanlizhuangtai());
				shouWenProgress.setItemName(dataQueryEntity.getItemName());
				shouWenProgress.setItemId(dataQueryEntity.getItemId());
				shouWenProgress.setZhuBanDeptId(dataQueryEntity.getZhuBanDeptId());
				shouWenProgress.setProcessSerialNumber(opinion.getProcessSerialNumber());
				shouWenProgress.setContent(opinion.getContent());
				shouWenProgress.setContentCreateDate(opinion.getCreateDate());
				shouWenProgress.setUserName(opinion.getUserName());
			}
			// Saved in both branches, so an edited leader comment overwrites the earlier content
			// for the same user name.
			shouWenProgressService.saveEntity(shouWenProgress);
		}
		return opinion.getId();
	}

	@Override
	public void transferPosition(String tenantId, String sourceTaskId, String targetTaskId) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Only the tenant is set; the service receives just the source and target task ids.
		opinionService.transferPosition(sourceTaskId, targetTaskId);
	}

	@Override
	public List<OpinionModel> getByProcessInstanceId(String tenantId, String userId, String processInstanceId) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		List<Opinion> list = opinionService.findByProcessInstanceId(processInstanceId);
		// Opinions for the instance are converted as a list.
		List<OpinionModel> list2 = ItemAdminModelConvertUtil.opinionList2ModelList(list);
		return list2;
	}

	@Override
	public void editUpdate(String tenantId, String userId, OpinionModel opinionModel) {
		// Unlike save and saveOrUpdate, this method declares no checked exception. It sets the
		// same tenant and person before handing the converted opinion to editUpdate.
		Person person = this.personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
		Y9LoginPersonHolder.setPerson(person);
		Opinion opinion = ItemAdminModelConvertUtil.opinionModel2Opinion(opinionModel);
		opinionService.editUpdate(opinion);
	}

	@Override
	public List<OpinionModel> findByProcSerialNumberAndOpinionFrameMark(String tenantId, String processSerialNumber,
			String opinionFrameMark) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Filters by both serial number and frame mark, and only the tenant is set in the holder.
		List<Opinion> list = opinionService.findByProcSerialNumberAndOpinionFrameMark(processSerialNumber,
				opinionFrameMark);
		List<OpinionModel> list2 = ItemAdminModelConvertUtil.opinionList2ModelList(list);
		return list2;
	}

}
