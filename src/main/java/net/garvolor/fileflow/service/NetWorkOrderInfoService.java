package net.garvolor.fileflow.service;

import java.util.Map;

import net.garvolor.fileflow.entity.online.NetWorkOrderInfo;

/**
 * 网上预约工单: the person and tenant come from Y9ThreadLocalHolder. Status 1 not accepted, 2 accepted,
 * 3 finished.
 */
public interface NetWorkOrderInfoService {

    boolean updateNetWorkOrderInfo(String id, String status);

    NetWorkOrderInfo findById(String id);

    /** The model of a new process form of the item for the order. */
    Map<String, Object> gotoProcess(String id, String itemId, String routeToTaskId);

    /** The orders of the item's process (page counts from 1) with status and a title like name. */
    Map<String, Object> onlineList(String itemId, String name, String status, Integer page, Integer rows);

    /** The number of orders of the item's process in status 1. */
    Integer getOnlineCount(String itemId);

    NetWorkOrderInfo findByProcessSerialNumber(String processSerialNumber);

    /** Status 3 for the order of the instance's processSerialNumber. */
    boolean saveResult(String processInstanceId);

    boolean save(NetWorkOrderInfo netWorkOrderInfo);

    /** Starts the process at routeToTaskId; the order goes to status 2. */
    Map<String, Object> workOrderOnlineStartProcess(String id, String itemId, String processSerialNumber,
        String processDefinitionKey, String routeToTaskId);

    NetWorkOrderInfo findByItemId(String itemId);
}
