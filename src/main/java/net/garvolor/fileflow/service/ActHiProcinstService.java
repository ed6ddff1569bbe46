/*
 * Declares the operations on ActHiProcinst records: saving and deleting them by process instance,
 * counting them by user, department or bureau, and searching them into result maps.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ActHiProcinst;

public interface ActHiProcinstService {

    void saveActHiProcinst(ActHiProcinst actHiProcinst);

    void deleteActHiProcinst(String processInstanceId);

    ActHiProcinst findByProcessInstanceId(String processInstanceId);

    int countByUserId(String userId, String processDefinitionKey);

    /**
     * Each paged search takes the filters title, wenhao, fileType, a list of process definition
     * keys, and start and end dates as strings, plus page and rows. Each searchAll counterpart
     * takes the same filters without paging.
     */
    Map<String, Object> searchByUserId(String userId, String title, String wenhao, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate, Integer page, Integer rows);

    Map<String, Object> searchAllByUserId(String userId, String title, String wenhao, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate);

    Map<String, Object> searchByDeptId(String deptId, String title, String wenhao, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate, Integer page, Integer rows);

    Map<String, Object> searchAllByDeptId(String deptId, String title, String wenhao, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate);

    Map<String, Object> searchByBureauId(String bureauId, String title, String wenhao, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate, Integer page, Integer rows);

    Map<String, Object> searchAllByBureauId(String bureauId, String title, String wenhao, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate);

    /**
     * The app variant has no wenhao filter.
     */
    Map<String, Object> searchAppByUserId(String userId, String title, String fileType,
        List<String> processDefinitionKey, String startdate, String enddate, Integer page, Integer rows);

    /**
     * Takes a single process definition key and only a title filter.
     */
    Map<String, Object> searchByProcessDefinitionKey(String title, String processDefinitionKey, Integer page,
        Integer rows);

    /**
     * Department and bureau counts come both with and without a process definition key.
     */
    int countByDeptIdContaining(String deptId);

    int countByBureauIdAndIsBranch(String bureauId);

    int countByBureauIdAndProcessDefinitionKeyAndIsBranch(String bureauId, String processDefinitionKey);

    int countByDeptIdContainingAndProcessDefinitionKey(String deptId, String processDefinitionKey);

    /**
     * The entrust search and the bureau-by-key search take one key string and a title, with page
     * and rows.
     */
    Map<String, Object> searchEntrustList(String userId, String title, String processDefinitionKey, Integer page,
        Integer rows);

    Map<String, Object> searchByBureauIdAndProcessDefinitionKey(String bureauId, String title,
        String processDefinitionKey, Integer page, Integer rows);
}
