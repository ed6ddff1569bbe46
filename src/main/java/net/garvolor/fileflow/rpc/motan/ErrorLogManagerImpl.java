/*
 * Exposes error-log saving as a Motan RPC service. Each call puts the caller's tenant on the
 * current thread, copies the incoming model into a new ErrorLog entity, and hands that entity to
 * ErrorLogService.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ErrorLog;
import net.garvolor.fileflow.service.ErrorLogService;
import net.garvolor.model.itemAdmin.ErrorLogModel;
import net.garvolor.rpc.itemAdmin.ErrorLogManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9BeanUtil;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ErrorLogManagerImpl implements ErrorLogManager {

    @Resource(name = "errorLogService")
    private ErrorLogService errorLogService;

    public ErrorLogManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.ErrorLogManagerImpl...");
    }

    @Override
    public void saveErrorLog(String tenantId, ErrorLogModel errorLogModel) {
        // The tenant is set before the service call because the service takes no tenant argument.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ErrorLog errorLog = new ErrorLog();
        // Fills the fresh entity from the model's properties.
        Y9BeanUtil.copyProperties(errorLogModel, errorLog);
        errorLogService.saveErrorLog(errorLog);
    }

}
