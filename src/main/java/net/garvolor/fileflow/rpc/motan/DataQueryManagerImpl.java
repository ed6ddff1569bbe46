/*
 * Serves DataQueryManager over Motan. It records the caller's tenant in Y9ThreadLocalHolder, looks
 * up the process instance's DataQueryEntity through DataQueryService and converts it into a
 * DataQueryModel.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import org.springframework.beans.factory.annotation.Autowired;

import net.garvolor.fileflow.entity.DataQueryEntity;
import net.garvolor.fileflow.service.DataQueryService;
import net.garvolor.model.itemAdmin.DataQueryModel;
import net.garvolor.rpc.itemAdmin.DataQueryManager;
import net.garvolor.util.DataQueryModelConverUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class DataQueryManagerImpl implements DataQueryManager {

    @Autowired
    private DataQueryService dataQueryService;

    @Override
    public DataQueryModel findByProcessInstanceId(String tenantId, String userId, String processInstanceId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        DataQueryEntity entity = dataQueryService.findByProcessInstanceId(processInstanceId);
        // A missing entity gives the remote caller null and is never passed to the converter;
        // userId is not used.
        return entity == null ? null : DataQueryModelConverUtil.entity2Model(entity);
    }
}
