/*
 * Declares access to form-designer forms: reading a table's columns and a template's field
 * definitions and permissions for a user, and mapping templates to their bound tables. It also
 * saves and reads form data keyed by process instance id or form data id. The save methods take
 * the JSON form data together with a binding map of the same type that analyzeFormDataKeyBindList
 * returns.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

/**
 * Forms of the form designer (templatedefine_sys and its field, permission and table definitions) and
 * the data of their tables.
 */
public interface TemplateService {

    List<Map<String, String>> listAllColumns(String tableName);

    Map<String, String> getTemplateFieldPermission(String tenantId, String userId, String temp_Id, String formCtrlName);

    List<Map<String, String>> getTemplateFieldDefine(String tenantId, String userId, String temp_Id);

    Map<String, List<Map<String, String>>> analyzeFormDataKeyBindList(List<String> temp_Ids);

    /**
     * Returns long, while EformService.getData with the same arguments returns int.
     */
    long getData(String tempId, String processInstanceId);

    void saveNormalDatas(List<String> temp_Ids, String processInstanceId,
        Map<String, List<Map<String, String>>> formDBTableBindMap, String formJsonData);

    void saveNormalDatas4Copy(List<String> temp_Ids, String processInstanceId,
        Map<String, List<Map<String, String>>> formDBTableBindMap, String formJsonData);

    void saveFormDataByFormId(List<String> temp_Ids, String formDataId, String processInstanceId,
        Map<String, List<Map<String, String>>> formDBTableBindMap, String formJsonData);

    /**
     * This overload takes a single template and no process instance id.
     */
    void saveNormalDatas(String temp_Id, Map<String, List<Map<String, String>>> formDBTableBindMap, String formJsonData);

    int getCount(String tableName, String processInstanceId);

    void insertData(String tableName, List<List<Object>> columns);

    void updateData(String processInstanceId, String tableName, List<List<Object>> columns);

    List<Map<String, Object>> getFromData(String tempId, String processInstanceId);

    /**
     * Same arguments as getFromData, but the result is one map rather than a list.
     */
    Map<String, Object> getFromData4Map(String tempId, String processInstanceId);

    List<Map<String, Object>> getByFormIdFromData(String tempId, String formDataId);

    Map<String, Object> getFromDataMap(String tempId, String processInstanceId);
}
