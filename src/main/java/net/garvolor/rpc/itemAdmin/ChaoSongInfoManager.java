/*
 * Remote contract over copy records kept in Elasticsearch. It saves copies for users, and lists
 * and counts a recipient's to-do, done and all copies. It also changes read status, sets the
 * guanzhu mark, deletes copies, and serves the shenHe and pishi lists. List methods return
 * Map<String, Object>. Paging arguments come in different orders from method to method, and rows
 * and page share a type, so check the order at each call.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Map;

/**
 * 抄送接口 (copies kept in Elasticsearch)
 */
public interface ChaoSongInfoManager {

    /**
     * rows comes before page here, while history and findByTaskIdAndIsOwn take page before rows.
     */
    Map<String, Object> listTodo(String tenantId, String userId, String deptId, String name, int rows, int page);

    /**
     * isreq is a boxed Integer, so the signature admits null, unlike the requiredRead boolean that
     * save takes.
     */
    Map<String, Object> listreqTodo(String tenantId, String userId, String deptId, String name, Integer isreq, int rows, int page);

    boolean deleteByProcessInstanceId(String tenantId, String userId, String processInstanceId);

    Map<String, Object> listDone(String tenantId, String userId, String deptId, String name, int rows, int page);

    Map<String, Object> detail(String tenantId, String userId, String deptId, String id, String processInstanceId, Integer status);

    /**
     * users is a single String; requiredRead is a parameter that yuejianChaoSongSave does not
     * take.
     */
    Map<String, Object> save(String tenantId, String userId, String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic, boolean requiredRead);

    Map<String, Object> yuejianChaoSongSave(String tenantId, String userId, String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic);

    Map<String, Object> history(String tenantId, String userId, String taskId, String name, Integer page, Integer rows);

    /**
     * isOwn is a boxed Boolean, so null is admissible alongside true and false.
     */
    Map<String, Object> findByTaskIdAndIsOwn(String tenantId, String userId, String processInstanceId, String taskId, String assigneeId, String name, Boolean isOwn, Integer page, Integer rows);

    int getDoneCount(String tenantId, String userId, String deptId);

    int getTodoCount(String tenantId, String userId, String deptId);

    int getTodoreqCount(String tenantId, String userId, String deptId);

    int getTodonoreqCount(String tenantId, String userId, String deptId);

    /**
     * Takes several ids as an array, while changeStatusNotRead takes one id.
     */
    void changeStatus(String tenantId, String userId, String[] ids);

    Map<String, Object> getChaoSongListByUserIdAndProcessInstanceId(String tenantId, String userId, Integer page, Integer rows, String processInstanceId, String name);

    int getCountByUserIdAndProcessInstanceId(String tenantId, String userId, String processInstanceId);

    void deleteById(String tenantId, String userId, String id);

    /**
     * Array counterpart of deleteById; it takes no processInstanceId.
     */
    void deleteByIds(String tenantId, String userId, String[] ids);

    Map<String, Object> saveGuanZhuByProcessInstanceId(String tenantId, String userId, String processInstanceId, String isGuanZhu);

    Map<String, Object> listAll(String tenantID, String userId, String deptId, String documentTitle, int rows, int page);

    /**
     * Takes no userId or deptId, only status, title and paging.
     */
    Map<String, Object> monitor(String tenantID, Integer status, String documentTitle, int rows, int page);

    /**
     * Takes only the record id, with no tenantId or userId.
     */
    Map<String, Object> findById(String id);

    void changeStatusNotRead(String tenantId, String userId, String id);

    Map<String, Object> personChaoSongList(String tenantId, String userId, String deptId, String title, String fileType, Integer status, Boolean guanzhu, String year, Integer rows, Integer page);

    /**
     * Returns long, while the other counts here return int.
     */
    long countShenHe(String tenantId, String shuJiIdOrQuZhangId);

    Map<String, Object> chaoSongShenheList(String tenantId, String userId, String title, Integer rows, Integer page);

    Map<String, Object> shenHe(String tenantId, String shuJiIdOrQuZhangId, String id);

    Map<String, Object> chaoSongPiShiList(String tenantId, String userId, String title, Integer rows, Integer page);

    int countPishiYueJian(String tenantId, String shuJiIdOrQuZhangId);

    void updateTitle(String tenantId, String processInstanceId, String title);
}
