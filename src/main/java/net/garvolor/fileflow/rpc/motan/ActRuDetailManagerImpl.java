/*
 * Serves the detailed status records of documents over Motan RPC, delegating to ActRuDetailService
 * after storing the caller's tenant id in Y9ThreadLocalHolder. Each method returns the service's
 * boolean outcome directly. saveOrUpdate first copies the incoming ActRuDetailModel onto a new
 * ActRuDetail entity.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.fileflow.entity.ActRuDetail;
import net.garvolor.fileflow.service.ActRuDetailService;
import net.garvolor.model.itemAdmin.ActRuDetailModel;
import net.garvolor.rpc.itemAdmin.ActRuDetailManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9BeanUtil;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 文档的详细状态信息接口服务端
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ActRuDetailManagerImpl implements ActRuDetailManager {

	@Autowired
	private ActRuDetailService actRuDetailService;

	@Override
	public boolean saveOrUpdate(String tenantId, ActRuDetailModel actRuDetailModel) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
		ActRuDetail actRuDetail = new ActRuDetail();
		// The entity is built only from the model's matching properties before it is handed to the
		// service's saveOrUpdate.
		Y9BeanUtil.copyProperties(actRuDetailModel, actRuDetail);
		return actRuDetailService.saveOrUpdate(actRuDetail);
	}

	@Override
	public boolean removeByProcessInstanceId(String tenantId, String processInstanceId) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
		return actRuDetailService.removeByProcessInstanceId(processInstanceId);
	}

	/**
	 * Takes the same process instance id as removeByProcessInstanceId and reports the service's
	 * outcome as a boolean.
	 */
	@Override
	public boolean recoveryByProcessInstanceId(String tenantId, String processInstanceId) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
		return actRuDetailService.recoveryByProcessInstanceId(processInstanceId);
	}


}
