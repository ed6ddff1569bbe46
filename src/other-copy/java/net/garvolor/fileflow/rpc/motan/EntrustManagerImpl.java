/*
 * Serves entrust records, each linking an owner id to an assignee id, over Motan. It saves them,
 * looks them up by owner or by assignee with a time string, removes them, and lists position ids
 * for an assignee. Each method stores the tenant in Y9LoginPersonHolder before calling
 * EntrustService. ItemAdminModelConvertUtil converts entities to EntrustModel. The two
 * single-record lookups return an empty EntrustModel instead of null when nothing matches.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.Entrust;
import net.garvolor.fileflow.service.EntrustService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.EntrustModel;
import net.garvolor.rpc.itemAdmin.EntrustManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9LoginPersonHolder;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class EntrustManagerImpl implements EntrustManager {

	@Resource(name = "entrustService")
	private EntrustService entrustService;

	@Resource(name = "spmApproveItemService")
	private SpmApproveItemService spmApproveItemService;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;

	public EntrustManagerImpl() {
		System.out.println("create net.garvolor.rpc.motan.EntrustManagerImpl...");
	}

	@Override
	public void saveOrUpdate(String tenantId, EntrustModel entrustModel) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Entrust entrust = ItemAdminModelConvertUtil.entrustModel2Entrust(entrustModel);
		// The catch proves EntrustService.saveOrUpdate declares ParseException. It is printed and
		// rethrown unchanged; other exceptions pass through without being printed.
		try {
			entrustService.saveOrUpdate(entrust);
		} catch (ParseException e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public EntrustModel findOneByOwnerId(String tenantId, String ownerId) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		EntrustModel entrustModel = null;
		Entrust entrust = entrustService.findOneByOwnerId(ownerId);
		// The assignee and owner names are filled in from PersonManager before conversion, which
		// costs two remote calls per found entrust. A missing Person makes getName throw
		// NullPointerException.
		if (entrust != null) {
			Person assignee = this.personManager.getPersonById(tenantId, entrust.getAssigneeId());
			Person owner = this.personManager.getPersonById(tenantId, entrust.getOwnerId());
			entrust.setAssigneeName(assignee.getName());
			entrust.setOwnerName(owner.getName());
			entrustModel = ItemAdminModelConvertUtil.entrust2Model(entrust);
		} else {
			// When the owner has no entrust, an empty model is returned instead of null.
			entrustModel = new EntrustModel();
		}
		return entrustModel;
	}

	@Override
	public EntrustModel findOneByOwnerIdAndTime(String tenantId, String ownerId, String currentTime) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		Entrust entrust = entrustService.findOneByOwnerIdAndTime(ownerId, currentTime);
		EntrustModel entrustModel = null;
		if (entrust != null) {
			// Unlike findOneByOwnerId, this lookup does not fill in assignee or owner names before
			// conversion.
			entrustModel = ItemAdminModelConvertUtil.entrust2Model(entrust);
		} else {
			entrustModel = new EntrustModel();
		}
		return entrustModel;
	}

	@Override
	public List<EntrustModel> findOneByAssigneeIdAndTime(String tenantId, String assigneeId, String currentTime)
			throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Returns every entrust the service finds for the assignee at currentTime, converted as a
		// whole list.
		List<Entrust> entrustList = entrustService.findOneByAssigneeIdAndTime(assigneeId, currentTime);
		List<EntrustModel> entrusModeltList = ItemAdminModelConvertUtil.entrustList2ModelList(entrustList);
		return entrusModeltList;
	}

	@Override
	public void removeEntrust(String tenantId, String id) throws Exception {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Exceptions from the removal are printed and rethrown, so the caller still sees the
		// failure.
		try {
			entrustService.removeEntrust(id);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public List<String> getPositionIdsByAssigneeIdAndTime(String tenantId, String assigneeId, String currentTime) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// The tenant is passed to the service explicitly as well as being set in the holder.
		return entrustService.getPositionIdsByAssigneeIdAndTime(tenantId, assigneeId, currentTime);
	}

	@Override
	public List<Map<String, String>> getPositionIdsByAssigneeId(String tenantId, String assigneeId, String currentTime) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		// Same inputs as getPositionIdsByAssigneeIdAndTime, but the service returns a list of
		// string maps instead of plain ids.
		return entrustService.getPositionIdsByAssigneeId(tenantId, assigneeId, currentTime);
	}

}
