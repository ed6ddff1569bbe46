/*
 * Declares the operations on ChaoSongInfo records. These cover saving, to-do and done lists and
 * counts per user, status changes, and search and monitoring lists returned as maps.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.nosql.elastic.entity.ChaoSongInfo;

/**
 * 抄送 (copies of a document) kept in Elasticsearch (ChaoSongInfo).
 */
public interface ChaoSongInfoService {

    ChaoSongInfo findOne(String id);

    ChaoSongInfo save(ChaoSongInfo chaoSong);

    /**
     * Saves a whole list in one call; the single save above instead returns the stored record.
     */
    void save(List<ChaoSongInfo> chaoSongList);

    Map<String, Object> getTodoByUserId(String userId, String name, int rows, int page);

    /**
     * Adds isreq to the to-do filter; the to-do count likewise splits into req and noreq variants.
     */
    Map<String, Object> getTodoreqByUserId(String userId, String name, Integer isreq, int rows, int page);

    Map<String, Object> getDoneByUserId(String userId, String name, int rows, int page);

    /**
     * Overloaded for many ids or one id, with the same status value.
     */
    void changeStatus(String[] ids, Integer status);

    void changeStatus(String id, Integer status);

    Map<String, Object> detail(String processInstanceId);

    /**
     * Takes the copy targets as one users string, plus SMS and flag options, and returns a result
     * map. yuejianChaoSongSave takes the same parameters except requiredRead.
     */
    Map<String, Object> save(String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic, boolean requiredRead);

    /**
     * Page comes before rows here, in the next method and in
     * getChaoSongListByUserIdAndProcessInstanceId; the other paged methods take rows first.
     */
    Map<String, Object> findByTaskId(String taskId, String name, Integer page, Integer rows);

    Map<String, Object> findByTaskIdAndIsOwn(String processInstanceId, String taskId, String assigneeId, String name, Boolean isOwn, Integer page, Integer rows);

    int getTodoCountByUserId(String userId);

    int getTodoreqCountByUserId(String userId);

    int getTodonoreqCountByUserId(String userId);

    int getDoneCountByUserId(String userId);

    int getTodoCount4NewByUserId(String userId);

    boolean deleteByProcessInstanceId(String processInstanceId);

    void deleteById(String id);

    void deleteByIds(String[] ids);

    Map<String, Object> getChaoSongListByUserIdAndProcessInstanceId(Integer page, Integer rows, String userId, String processInstanceId, String name);

    Map<String, Object> yuejianChaoSongSave(String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic);

    int getCountByUserIdAndProcessInstanceId(String userId, String processInstanceId);

    Map<String, Object> saveGuanZhuByProcessInstanceId(String processInstanceId, Integer isGuanZhu);

    Map<String, Object> listAll(String userId, String documentTitle, int rows, int page);

    Map<String, Object> monitor(Integer status, String documentTitle, int rows, int page);

    void changeStatusNotRead(String id, Integer status);

    Map<String, Object> personChaoSongList(String title, String fileType, Integer status, Boolean guanzhu, String year, Integer rows, Integer page);

    long countShenHe(String shuJiIdOrQuZhangId);

    Map<String, Object> chaoSongShenheList(String title, Integer rows, Integer page);

    Map<String, Object> chaoSongPiShiList(String title, Integer rows, Integer page);

    int countPishiYueJian(String shuJiIdOrQuZhangId);

    /**
     * Update helpers keyed by record id, process instance or task.
     */
    void updateUserDeptId(String id);

    void updateTitle(String processInstanceId, String title);

    void updateTenantId(String taskId, String personId);
}
