package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.SendReceive;

/**
 * 收发文部门与收发员服务
 */
public interface SendReceiveService {

    /** The clerk row of the person, or null. */
    SendReceive findByPersonId(String userId);

    SendReceive findByPersonIdAndDeptId(String userId, String deptId);

    /** The row of the send/receive department, or null when the department is none. */
    SendReceive findByDeptIdAndPersonIdIsNull(String deptId);

    /** The clerks of the department. */
    List<SendReceive> findByDeptIdAndPersonIdIsNotNull(String deptId);

    List<SendReceive> findAllByPersonIdIsNull();

    /** The send/receive departments below the unit of that guid path. */
    List<SendReceive> findByGuidPathIsLike(String guidPath);

    /** A page (counted from 1) of send/receive departments, each with its clerks' names. */
    Map<String, Object> list(Integer page, Integer rows);

    Map<String, Object> saveDept(String[] deptIds, String[] deptNames);

    /** Removes the departments and their clerks. */
    Map<String, Object> delDept(String[] deptIds);

    /** Makes each person a clerk of each department. */
    Map<String, Object> saveUser(String[] userIds, String[] deptIds);

    Map<String, Object> delUser(String[] userIds, String[] deptIds);

    /** type "dept": removes the department of row id with its clerks; otherwise the clerk row id. */
    Map<String, Object> delete(String id, String deptId, String type);
}
