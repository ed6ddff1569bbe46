/*
 * Remote contract for online work orders. It lists and counts them per item, finds one by id, item
 * or process serial number, and updates its status or its whole model. It also starts a process
 * from an order and saves a process instance's result.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Map;

import net.garvolor.model.itemAdmin.NetWorkOrderInfoModel;

/**
 * 网上预约工单接口
 */
public interface NetWorkOrderInfoManager {

    boolean updateWorkOrderInfo(String tenantId, String userId, String id, String status);

    /**
     * page and rows are primitive ints placed before the filters, so they cannot be null; status
     * is a String, as in updateWorkOrderInfo.
     */
    Map<String, Object> getWorkOrderOnlineList(String tenantId, String userId, int page, int rows, String itemId,
        String status, String title);

    NetWorkOrderInfoModel findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber);

    NetWorkOrderInfoModel findByItemId(String tenantId, String userId, String itemId);

    /**
     * Takes only the order id, item and route, while workOrderOnlineStartProcess also needs
     * processSerialNumber and processDefinitionKey.
     */
    Map<String, Object> gotoProcess(String tenantId, String userId, String id, String itemId, String routeToTaskId);

    int getCount(String tenantId, String userId, String itemId);

    boolean saveResult(String tenantId, String userId, String processInstanceId);

    NetWorkOrderInfoModel findById(String tenantId, String userId, String id);

    boolean updateNetWorkOrderInfo(String tenantId, String userId, NetWorkOrderInfoModel netWorkOrderInfoModel);

    Map<String, Object> workOrderOnlineStartProcess(String tenantId, String userId, String id, String itemId,
        String processSerialNumber, String processDefinitionKey, String routeToTaskId);
}
