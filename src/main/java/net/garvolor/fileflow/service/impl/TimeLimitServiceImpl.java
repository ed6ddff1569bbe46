/*
 * Time-limit service for process instances, backed by remote process-admin managers reached over
 * Motan RPC. saveInfo reads several process variables and the instance's start time through
 * separate remote calls, then works out the time elapsed up to a given end time. The count query
 * scopes a department, item and system lookup to the current tenant.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.Date;
import java.util.List;

import net.garvolor.fileflow.service.TimeLimitService;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.rpc.processAdmin.HaveDoneManager;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("timeLimitService")
@Transactional(readOnly = true)
public class TimeLimitServiceImpl implements TimeLimitService {

    /**
     * Remote references injected by Motan, all three sharing the same basic referer configuration.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    VariableManager variableManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricProcessManager historicProcessManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HaveDoneManager haveDoneManager;

    /*
     * (non-Javadoc)
     *
     * @see
     * net.garvolor.fileflow.service.TimeLimitService#saveInfo(java.lang.String,
     * java.lang.String, java.util.Date)
     */
    @Override
    @Transactional(readOnly = false)
    public void saveInfo(String processDefinitionId, String processInstanceId, Date endTime) {
        // Tenant and user come from the current login holder; getPerson() is dereferenced, so a
        // logged-in person is required.
        String tenantId = Y9LoginPersonHolder.getTenantId(), userId = Y9LoginPersonHolder.getPerson().getId();
        // Each variable is a separate remote call, cast to String, so a variable holding any other
        // type throws ClassCastException.
        String itemId = (String) variableManager.getVariableByProcessInstanceId(tenantId, userId, processInstanceId,
            "itemId");
        String itemName = (String) variableManager.getVariableByProcessInstanceId(tenantId, userId, processInstanceId,
            "itemName");
        String itemType = (String) variableManager.getVariableByProcessInstanceId(tenantId, userId, processInstanceId,
            "itemType");
        String documentTitle =
            (String) variableManager.getVariableByProcessInstanceId(tenantId, userId, processInstanceId,
                "documentTitle");
        String deptId = (String) variableManager.getVariableByProcessInstanceId(tenantId, userId, processInstanceId,
            "deptId");
        String departmentId = (String) variableManager.getVariableByProcessInstanceId(tenantId, userId,
            processInstanceId, "departmentId");
        // The historic record is dereferenced directly, so getById must return one for this
        // instance.
        HistoricProcessInstanceModel hpi =
            this.historicProcessManager.getById(tenantId, userId, processInstanceId);
        Date startTime = hpi.getStartTime();
        long time1 = endTime.getTime(), time2 = startTime.getTime();
        // Elapsed milliseconds, for example end 4600 minus start 1000 gives 3600.
        long l = time1 - time2;
    }

    @Override
    public List<Long> getTimeLimitByDeptIdAndItemIdAndSystemName(String deptId, String itemId, String systemName) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        // Tenant comes from the login holder; the remote list is returned as received.
        return this.haveDoneManager.getCountByDeptIdAndItemIdAndSystemName(tenantId, itemId, deptId, systemName);
    }

}
