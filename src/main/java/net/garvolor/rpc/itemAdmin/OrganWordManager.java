/*
 * Declares calls on organ words and their numbers: lookups by a custom key, narrowed by item and
 * task definition key or by department, checks of whether one exists for a process, yearly number
 * generation and checking, and paged listing, saving and deleting of the words. The lookup and
 * number calls declare throws Exception; deleteOrganWord, findAllOrganWordList, saveOrganWord,
 * delOrganWord and findOrganWordById do not.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.List;
import java.util.Map;

/**
 * 机关代字与编号接口
 */
public interface OrganWordManager {

    List<Map<String, Object>> findByCustom(String tenantId, String userId, String custom, String itemId, String taskDefKey) throws Exception;

    List<Map<String, Object>> findByCustomAndBureau(String tenantId, String userId, String custom, String itemId, String taskDefKey) throws Exception;

    /**
     * The NoPermission variants take a department id and the custom key only, with no item, task
     * or process keys.
     */
    List<Map<String, Object>> findByCustomAndBureauNoPermission(String tenantId, String userId, String deptId, String custom) throws Exception;

    Map<String, Object> exist(String tenantId, String userId, String custom, String processSerialNumber, String processInstanceId, String itembox) throws Exception;

    /**
     * exist1 has exactly the same parameter list as exist.
     */
    Map<String, Object> exist1(String tenantId, String userId, String custom, String processSerialNumber, String processInstanceId, String itembox) throws Exception;

    Map<String, Object> existNoPermission(String tenantId, String userId, String deptId, String custom) throws Exception;

    Map<String, Object> getNumber(String tenantId, String userId, String custom, String characterValue, Integer year, Integer common, String itemId) throws Exception;

    /**
     * Here characterValue comes before custom, the reverse of getNumber, so arguments must not be
     * passed in getNumber's order.
     */
    Integer checkNumberStr(String tenantId, String userId, String characterValue, String custom, Integer year, Integer numberTemp, String itemId, Integer common, String processSerialNumber) throws Exception;

    /**
     * Same parameters as getNumber plus currentTemp at the end.
     */
    Map<String, Object> getNumberWithCurrentTemp(String tenantId, String userId, String custom, String characterValue, Integer year, Integer common, String itemId, String currentTemp) throws Exception;

    void deleteOrganWord(String tenantId, String userId, String numberStr);

    Map<String, Object> findAllOrganWordList(String tenantId, String userId, String bureauGuid, String characterValue, int page, int rows);

    Map<String, Object> saveOrganWord(String tenantId, String userId, String id, String characterValue);

    Map<String, Object> delOrganWord(String tenantId, String userId, String ids);

    Map<String, Object> findOrganWordById(String tenantId, String userId, String id);

    List<Map<String, Object>> findByCustomAndItemId(String tenantId, String userId, String custom, String itemId) throws Exception;
}
