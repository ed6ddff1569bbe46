package net.garvolor.rpc.itemAdmin;

import java.util.Map;

/**
 * 表单信息接口: the forms bound to an item's first node, their fields, and whether data exists.
 */
public interface EformManager {

    Map<String, Object> getData(String tenantId, String userId, String temp_Id, String processInstanceId);

    Map<String, Object> getFormFieldInfo(String tenantId, String userId, String itemId);

    Map<String, Object> getEformBindInfo(String tenantId, String userId, String itemId);
}
