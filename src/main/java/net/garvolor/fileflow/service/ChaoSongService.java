/*
 * Declares the operations on ChaoSong records. These cover saving copies, to-do and done lists and
 * counts per user, narrowed by system name, item id or title, and status changes. They also cover
 * per-task and per-process lists, and search, review and statistics lists returned as maps.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ChaoSong;

/**
 * 抄送 (copies of a document): the members that the callers and the implementation use, of the user + department
 * edition and of the position edition.
 */
public interface ChaoSongService {

    ChaoSong findOne(String id);

    ChaoSong save(ChaoSong chaoSong);

    void save(List<ChaoSong> chaoSongList);

    /**
     * To-do lists come as paged maps per user and per list of users, narrowed by system name, item
     * id or title; each takes rows before page.
     */
    Map<String, Object> getTodoByUserId(String userId, int rows, int page);

    Map<String, Object> getTodoByUserIdAndSystemName(String userId, String systemName, int rows, int page);

    Map<String, Object> getTodoByUserIdAndSystemNameAndTitle(String userId, String systemName, String title, int rows, int page);

    Map<String, Object> getTodoByUserIdsAndSystemName(List<String> userIds, String systemName, int rows, int page);

    Map<String, Object> getTodoByUserIdAndItemId(String userId, String itemId, int rows, int page);

    Map<String, Object> getTodoByUserIdAndItemIdAndTitle(String userId, String itemId, String title, int rows, int page);

    Map<String, Object> getTodoByUserIdsAndItemId(List<String> userIds, String itemId, int rows, int page);

    /**
     * Returns the user's copies of one process instance as a plain list.
     */
    List<ChaoSong> list4ProcessInstanceId(String userId, String processInstanceId);

    Map<String, Object> getDoneByUserId(String userId, int rows, int page);

    Map<String, Object> getDoneByUserIdAndSystemName(String userId, String systemName, int rows, int page);

    /**
     * Done records come both as paged maps and, in these overloads, as full lists for one user or
     * for a list of users; the item id variants follow the same pattern.
     */
    List<ChaoSong> getDoneByUserIdAndSystemName(String userId, String systemName);

    List<ChaoSong> getDoneByUserIdAndSystemName(List<String> userIds, String systemName);

    Map<String, Object> getDoneByUserIdAndItemId(String userId, String itemId, int rows, int page);

    List<ChaoSong> getDoneByUserIdAndItemId(String userId, String itemId);

    List<ChaoSong> getDoneByUserIdAndItemId(List<String> userIds, String itemId);

    /**
     * Status changes take many ids or one id, with the same status value.
     */
    void changeStatus(String[] ids, Integer status);

    void changeStatus(String id, Integer status);

    /**
     * Two save paths: users with userCut for the user and department edition, and positionIds with
     * opinion content for the position edition. Each returns a result map.
     */
    Map<String, Object> save(String processInstanceId, String taskId, String users, String userCut);

    Map<String, Object> save4Position(String itemId, String processInstanceId, String taskId, String positionIds, String opinionContent);

    /**
     * Returns a plain list, while the overload further down pages by page and rows and filters by
     * name.
     */
    List<ChaoSong> findByTaskId(String taskId);

    int getTodoCountByUserId(String userId);

    int getTodoCountByUserIdAndSystemName(String userId, String systemName);

    int getTodoCountByUserIdAndItemId(String userId, String itemId);

    int getDoneCountByUserId(String userId);

    int getTodoCount4NewByUserId(String userId);

    List<ChaoSong> listAllByProcessInstanceId(String processInstanceId);

    List<ChaoSong> listAllByProcessInstanceIdOrderByReadTime(String processInstanceId);

    void deleteById(String id);

    /**
     * Adds a year to the done list; getDoneCountByUserId and the done search have year-taking
     * forms too.
     */
    Map<String, Object> getDoneByUserId(String userId, String year, int rows, int page);

    Map<String, Object> getTodoByUserIdSearch(String userId, String name, int rows, int page);

    Map<String, Object> getDoneByUserIdSearch(String userId, String year, String name, int rows, int page);

    void changeStatusNotRead(String id, Integer status);

    Map<String, Object> detail(String processInstanceId);

    /**
     * Takes the same parameters as yuejianChaoSongSave below.
     */
    Map<String, Object> save(String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic);

    Map<String, Object> yuejianChaoSongSave(String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic);

    void setVariableLocal(String taskId, String processInstanceId);

    /**
     * Paged task lookups take page before rows, unlike the user lists above.
     */
    Map<String, Object> findByTaskId(String taskId, String name, Integer page, Integer rows);

    Map<String, Object> findByTaskIdAndIsOwn(String processInstanceId, String taskId, String assigneeId, String name, Boolean isOwn, Integer page, Integer rows);

    int getDoneCountByUserId(String userId, String year);

    boolean deleteByProcessInstanceId(String processInstanceId);

    Map<String, Object> getChaoSongListByUserIdAndProcessInstanceId(Integer page, Integer rows, String userId, String processInstanceId, String name);

    /**
     * This deletion takes the process instance id as well as the record id, unlike the
     * single-argument deleteById.
     */
    void deleteById(String id, String processInstanceId);

    int getCountByUserIdAndProcessInstanceId(String userId, String processInstanceId);

    Map<String, Object> saveGuanZhuByProcessInstanceId(String processInstanceId, Integer isGuanZhu);

    Map<String, Object> listAll(String userId, String documentTitle, String year, int rows, int page);

    Map<String, Object> personChaoSongList(String title, String fileType, Integer status, Boolean guanzhu, String year, Integer rows, Integer page);

    Map<String, Object> personChaoSongDoneList(String title, String fileType, Integer status, Boolean guanzhu, String year, Integer rows, Integer page);

    long countShenHe(String shuJiIdOrQuZhangId);

    Map<String, Object> chaoSongShenheList(String title, Integer rows, Integer page);

    /**
     * chaoSongPiShiList takes a year filter that chaoSongShenheList lacks.
     */
    Map<String, Object> chaoSongPiShiList(String title, String year, Integer rows, Integer page);

    int countPishiYueJian(String shuJiIdOrQuZhangId);

    void updateUserDeptId(String id);

    void updateTitle(String processInstanceId, String title);

    void updateTenantId(String taskId, String personId);
}
