/*
 * Serves the finished-document history records of process instances over Motan RPC by forwarding
 * each call to ActHiProcinstService. Every method first stores the caller's tenant id in
 * Y9ThreadLocalHolder and only then calls the service, so the delegated work runs on a thread
 * already marked with that tenant. Saving and single lookups convert between the transport type
 * OfficeDoneInfoModel and the ActHiProcinst entity by copying bean properties. The search and
 * count methods pass their filters through and return the service's result unchanged. Paged
 * searches take page and rows, and each matching searchAll variant takes the same filters without
 * them.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ActHiProcinst;
import net.garvolor.fileflow.service.ActHiProcinstService;
import net.garvolor.model.datacenter.OfficeDoneInfoModel;
import net.garvolor.rpc.itemAdmin.ActHiProcinstManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9BeanUtil;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Exported as a Motan service under the shared basic service configuration named
 * y9MotanBasicServiceConfig, which is how remote ActHiProcinstManager clients reach this bean.
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ActHiProcinstManagerImpl implements ActHiProcinstManager {

    /**
     * Injected by Spring; every RPC method below hands its storage or query work to this service.
     */
    @Autowired
    private ActHiProcinstService actHiProcinstService;

    @Override
    public void saveActHiProcinst(String tenantId, OfficeDoneInfoModel officeDoneInfoModel) throws Exception {
        // The tenant is set before the copy and the save, so the save runs under the caller's
        // tenant. The method declares throws Exception, so any checked failure while copying or
        // saving reaches the remote caller.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ActHiProcinst actHiProcinst = new ActHiProcinst();
        // A fresh entity is filled from the model by property copy rather than by loading an
        // existing row first.
        Y9BeanUtil.copyProperties(officeDoneInfoModel, actHiProcinst);
        actHiProcinstService.saveActHiProcinst(actHiProcinst);
    }

    @Override
    public void deleteActHiProcinst(String tenantId, String processInstanceId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        actHiProcinstService.deleteActHiProcinst(processInstanceId);
    }

    @Override
    public OfficeDoneInfoModel findByProcessInstanceId(String tenantId, String processInstanceId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        ActHiProcinst actHiProcinst = actHiProcinstService.findByProcessInstanceId(processInstanceId);
        // Stays null when the service finds no record, so callers receive null instead of an empty
        // model. A model is built and filled by property copy only when an entity exists.
        OfficeDoneInfoModel officeDoneInfoModel = null;
        if (actHiProcinst != null) {
            officeDoneInfoModel = new OfficeDoneInfoModel();
            Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
        }
        return officeDoneInfoModel;
    }

    @Override
    public int countByUserId(String tenantId, String userId, String processDefinitionKey) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.countByUserId(userId, processDefinitionKey);
    }

    /**
     * Returns one page of the user's records, chosen by page and rows and filtered by title,
     * wenhao, file type, process definition keys and date range. The map's contents are whatever
     * the service builds.
     */
    @Override
    public Map<String, Object> searchByUserId(String tenantId, String userId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate, Integer page,
        Integer rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchByUserId(userId, title, wenhao, fileType, processDefinitionKey, startdate,
            enddate, page, rows);
    }

    /**
     * Takes the same filters as searchByUserId but no paging arguments.
     */
    @Override
    public Map<String, Object> searchAllByUserId(String tenantId, String userId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchAllByUserId(userId, title, wenhao, fileType, processDefinitionKey, startdate,
            enddate);
    }

    @Override
    public Map<String, Object> searchByDeptId(String tenantId, String deptId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate, Integer page,
        Integer rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchByDeptId(deptId, title, wenhao, fileType, processDefinitionKey, startdate,
            enddate, page, rows);
    }

    @Override
    public Map<String, Object> searchAllByDeptId(String tenantId, String deptId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchAllByDeptId(deptId, title, wenhao, fileType, processDefinitionKey, startdate,
            enddate);
    }

    @Override
    public Map<String, Object> searchByBureauId(String tenantId, String bureauId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate, Integer page,
        Integer rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchByBureauId(bureauId, title, wenhao, fileType, processDefinitionKey, startdate,
            enddate, page, rows);
    }

    @Override
    public Map<String, Object> searchAllByBureauId(String tenantId, String bureauId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchAllByBureauId(bureauId, title, wenhao, fileType, processDefinitionKey,
            startdate, enddate);
    }

    /**
     * The app variant has no wenhao filter; the remaining arguments pass through in the same
     * order.
     */
    @Override
    public Map<String, Object> searchAppByUserId(String tenantId, String userId, String title, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate, Integer page, Integer rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchAppByUserId(userId, title, fileType, processDefinitionKey, startdate, enddate,
            page, rows);
    }

    @Override
    public Map<String, Object> searchByProcessDefinitionKey(String tenantId, String title,
        String processDefinitionKey, Integer page, Integer rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchByProcessDefinitionKey(title, processDefinitionKey, page, rows);
    }

    /**
     * Forwards deptId unchanged to countByDeptIdContaining and returns its int result.
     */
    @Override
    public int getDeptDoneCount(String tenantId, String deptId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.countByDeptIdContaining(deptId);
    }

    @Override
    public int getBureauDoneCount(String tenantId, String bureauId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.countByBureauIdAndIsBranch(bureauId);
    }

    @Override
    public int getDoneCountByProcessDefinitionKey(String tenantId, String deptId, String processDefinitionKey,
        Integer type) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        int count = 0;
        // type decides which count runs and must not be null, since comparing the Integer to 1
        // unboxes it. With type 1 the deptId argument is used as a bureau id: deptId "B1" and key
        // "k" call countByBureauIdAndProcessDefinitionKeyAndIsBranch("B1", "k"). Any other value,
        // such as 2, calls countByDeptIdContainingAndProcessDefinitionKey("B1", "k").
        if (type == 1) {
            count = actHiProcinstService.countByBureauIdAndProcessDefinitionKeyAndIsBranch(deptId, processDefinitionKey);
        } else {
            count = actHiProcinstService.countByDeptIdContainingAndProcessDefinitionKey(deptId, processDefinitionKey);
        }
        return count;
    }

    /**
     * Forwards the entrust-list query for the user, title and process definition key, paged by
     * page and rows.
     */
    @Override
    public Map<String, Object> searchEntrustList(String tenantId, String userId, String title,
        String processDefinitionKey, Integer page, Integer rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchEntrustList(userId, title, processDefinitionKey, page, rows);
    }

    /**
     * Paged search for one bureau and process definition key, filtered by title; the service's map
     * is returned as is.
     */
    @Override
    public Map<String, Object> searchByBureauIdAndProcessDefinitionKey(String tenantId, String bureauId, String title,
        String processDefinitionKey, Integer page, Integer rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return actHiProcinstService.searchByBureauIdAndProcessDefinitionKey(bureauId, title, processDefinitionKey, page,
            rows);
    }

}
