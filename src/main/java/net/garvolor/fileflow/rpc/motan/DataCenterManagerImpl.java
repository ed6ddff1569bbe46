/*
 * Exposes data-center persistence as a Motan RPC service. Each method puts the tenant, and where a
 * user is given the looked-up Person, into Y9ThreadLocalHolder. It then hands the remaining
 * arguments to a fresh DataCenterUtil and returns its boolean unchanged. The thread-local values
 * are set before the util is created and called, so that order must be kept. Date arguments are
 * turned into text before they reach the util.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.garvolor.model.Person;
import net.garvolor.rpc.itemAdmin.DataCenterManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.DataCenterUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

/**
 * 数据中心接口
 *
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class DataCenterManagerImpl implements DataCenterManager {

    /**
     * Remote proxy resolved through the named referer configuration; used only to turn a tenant
     * and user id into the Person placed on the thread.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    /**
     * Prints a line to standard output each time an instance is constructed, showing when the
     * container creates the service.
     */
    public DataCenterManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.DataCenterManagerImpl...");
    }

    /**
     * 保存数据到数据中心
     * 
     * @param processInstanceId
     * @param tenantId
     * @param userId
     * @return
     */
    @Override
    public boolean saveToDateCenter(String processInstanceId, String tenantId, String userId) {
        // The tenant goes into the thread holder first, and is also passed explicitly to the
        // person lookup on the next line.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // A new util is built per call, so no util instance state carries over between requests.
        DataCenterUtil dataCenterUtil = new DataCenterUtil();
        boolean b = dataCenterUtil.saveToDateCenter(processInstanceId);
        return b;
    }

    /**
     * 保存流转信息(会签)
     * 
     */
    @Override
    public boolean saveCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
        String taskName, String assigneeId, String assigneeName, Date startTime, Date endTime, String itembox,
        String itemId, String documentTitle, String level, String number, String processSerialNumber,
        String systemCNName, String systemName, String url) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        DataCenterUtil dataCenterUtil = new DataCenterUtil();
        // The formatter is local because SimpleDateFormat is not thread-safe. The pattern yields a
        // four-digit year, a 24-hour clock and whole seconds. startTime must be non-null because
        // it is formatted directly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean b =
            dataCenterUtil.saveCooperationState(processInstanceId, taskId, taskName, assigneeId, assigneeName,
                sdf.format(startTime), "", itembox, itemId, documentTitle, level, number, processSerialNumber,
                systemCNName, systemName, url);
        return b;
    }

    /**
     * 更新会签状态
     *
     */
    @Override
    public boolean updateCooperationState(String tenantId, String userId, String processInstanceId, String taskId,
        String itembox, Date date) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        DataCenterUtil dataCenterUtil = new DataCenterUtil();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The date is formatted with the same pattern as in saveCooperationState and passed on
        // alongside itembox.
        boolean b = dataCenterUtil.updateCooperationState(processInstanceId, taskId, sdf.format(date), itembox);
        return b;
    }

    /**
     * 保存表单信息到数据中心
     * 
     */
    @Override
    public boolean saveEformInfo(String processInstanceId, String processDefinitionKey, String processDefinitionId,
        String tenantId, String userId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        DataCenterUtil dataCenterUtil = new DataCenterUtil();
        boolean b = dataCenterUtil.saveEformInfo(processInstanceId, processDefinitionKey, processDefinitionId);
        return b;
    }

    /**
     * 删除数据中心数据
     * 
     */
    @Override
    public boolean deleteToDateCenter(String processInstanceId, String tenantId) {
        // Only the tenant is set here; no user is taken and no Person is looked up before the
        // delete.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        DataCenterUtil dataCenterUtil = new DataCenterUtil();
        boolean b = dataCenterUtil.deleteToDateCenter(processInstanceId);
        return b;
    }
}
