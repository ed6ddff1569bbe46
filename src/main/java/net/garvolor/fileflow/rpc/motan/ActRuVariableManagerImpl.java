/*
 * Serves extended process-variable records over Motan RPC, delegating to ActRuVariableService
 * after storing the caller's tenant id in Y9ThreadLocalHolder. Unlike the bean-copy services,
 * conversion between ActRuVariableModel and the ActRuVariable entity goes through
 * ItemAdminModelConvertUtil in both directions. That conversion is used for saves and for the two
 * lookups, by process instance id or by process serial number.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.service.ActRuVariableService;
import net.garvolor.model.itemAdmin.ActRuVariableModel;
import net.garvolor.rpc.itemAdmin.ActRuVariableManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

/**
 * @description 扩展ACT_RU_VARIABLE表字段
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ActRuVariableManagerImpl implements ActRuVariableManager {

    /**
     * Injected by bean name, so a bean registered as actRuVariableService must exist in the
     * container.
     */
    @Resource(name = "actRuVariableService")
    private ActRuVariableService actRuVariableService;

    /**
     * Remote PersonManager client created by Motan from the y9MotanBasicRefererConfig referer
     * settings.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    public ActRuVariableManagerImpl() {
        // Writes one line to standard output for each instance constructed, for example when the
        // container creates this service bean.
        System.out.println("create net.garvolor.rpc.motan.ActRuVariableManagerImpl...");
    }

    @Override
    public boolean saveActRuVariable(String tenantId, ActRuVariableModel actRuVariableModel) throws Exception {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Conversion happens after the tenant is set. The declared throws Exception lets any
        // checked failure in conversion or saving reach the caller.
        ActRuVariable actRuVariable = ItemAdminModelConvertUtil.actRuVariableModel2ActRuVariable(actRuVariableModel);
        return actRuVariableService.saveActRuVariable(actRuVariable);
    }

    @Override
    public ActRuVariableModel findByProcessInstanceId(String tenantId, String processInstanceId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ActRuVariable actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
        // No null check is made here, so a missing record goes to the converter as is, and
        // whatever the converter produces is returned.
        ActRuVariableModel actRuVariableModel = ItemAdminModelConvertUtil.actRuVariable2ActRuVariableModel(actRuVariable);
        return actRuVariableModel;
    }

    @Override
    public ActRuVariableModel findByProcessSerialNumber(String tenantId, String processSerialNumber) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ActRuVariable actRuVariable = actRuVariableService.findByProcessSerialNumber(processSerialNumber);
        ActRuVariableModel actRuVariableModel = ItemAdminModelConvertUtil.actRuVariable2ActRuVariableModel(actRuVariable);
        return actRuVariableModel;
    }

    @Override
    public void deleteByPprocessInstanceId(String tenantId, String processInstanceId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        actRuVariableService.deleteByPprocessInstanceId(processInstanceId);
    }

}
