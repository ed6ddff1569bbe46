/*
 * Remote contract for finished process instances. It saves, deletes and fetches one record per
 * process instance, counts them, and searches them by user, department, bureau or process
 * definition key. The user, department and bureau searches each come as a paged method taking page
 * and rows, plus an "All" variant with the same filters and no paging. Every search returns a
 * Map<String, Object>.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;
import java.util.Map;

import net.garvolor.model.datacenter.OfficeDoneInfoModel;

/**
 * 办结件接口
 */
public interface ActHiProcinstManager {

    /**
     * Declares throws Exception, so callers must handle a failed save; the delete and find methods
     * declare no checked exception.
     */
    void saveActHiProcinst(String tenantId, OfficeDoneInfoModel officeDoneInfoModel) throws Exception;

    void deleteActHiProcinst(String tenantId, String processInstanceId);

    OfficeDoneInfoModel findByProcessInstanceId(String tenantId, String processInstanceId);

    /**
     * Counts against a single processDefinitionKey, while most searches take a list of keys.
     */
    int countByUserId(String tenantId, String userId, String processDefinitionKey);

    /**
     * page and rows are boxed Integers, so the signature admits null. searchAllByUserId below
     * takes the same filters without them.
     */
    Map<String, Object> searchByUserId(String tenantId, String userId, String title, String wenhao, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate, Integer page, Integer rows);

    Map<String, Object> searchAllByUserId(String tenantId, String userId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate);

    Map<String, Object> searchByDeptId(String tenantId, String deptId, String title, String wenhao, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate, Integer page, Integer rows);

    Map<String, Object> searchAllByDeptId(String tenantId, String deptId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate);

    Map<String, Object> searchByBureauId(String tenantId, String bureauId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate, Integer page,
        Integer rows);

    Map<String, Object> searchAllByBureauId(String tenantId, String bureauId, String title, String wenhao,
        String fileType, List<String> processDefinitionKey, String startdate, String enddate);

    /**
     * Takes no wenhao filter, unlike searchByUserId.
     */
    Map<String, Object> searchAppByUserId(String tenantId, String userId, String title, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate, Integer page, Integer rows);

    /**
     * Filters on one processDefinitionKey String rather than a list.
     */
    Map<String, Object> searchByProcessDefinitionKey(String tenantId, String title, String processDefinitionKey,
        Integer page, Integer rows);

    /**
     * The department and bureau done counts take only the id, with no key, title or date filter.
     */
    int getDeptDoneCount(String tenantId, String deptId);

    int getBureauDoneCount(String tenantId, String bureauId);

    int getDoneCountByProcessDefinitionKey(String tenantId, String deptId, String processDefinitionKey,
        Integer type);

    Map<String, Object> searchEntrustList(String tenantId, String userId, String title, String processDefinitionKey,
        Integer page, Integer rows);

    Map<String, Object> searchByBureauIdAndProcessDefinitionKey(String tenantId, String bureauId, String title,
        String processDefinitionKey, Integer page, Integer rows);
}
