/*
 * Declares the declaration operations: lookups by id or serial number, a paged list and count per
 * item, and a two-step flow in which gotoProcess stores a serial number on a status-1 declaration
 * and onlineStartProcess then moves that declaration to status 2.
 */
package net.garvolor.fileflow.service;

import java.util.Map;

import net.garvolor.fileflow.entity.online.Declareinfo;

public interface OnlineApproveService {
    boolean updateDeclareinfo(String id, String status);

    //根据id查询
    Declareinfo findById(String id);
    
    Map<String, Object> gotoProcess(String id, String itemId, Map<String, Object> returnMap);

    /**
     * page counts from 1, and status must parse as an integer.
     */
    Map<String, Object> onlineList(String itemId, String name, String status, Integer page, Integer rows);
    
    Integer getOnlineCount(String itemId);
    
    Declareinfo findByProcessSerialNumber(String processSerialNumber);
    
    /**
     * Marks the matching declaration with status 3, found through the processSerialNumber variable
     * that the historic process instance carries.
     */
    boolean saveResult(String processInstanceId);
    
    boolean save(Declareinfo declareinfo);
    
    Map<String, Object> onlineStartProcess(String id, String itemId, String processSerialNumber, String processDefinitionKey);
}
