/*
 * Exposes record operations of the ChaoSongInfo kind as a Motan RPC service, delegating each one
 * to ChaoSongInfoService. Most methods follow the same order: store the tenant (and often the
 * department) in Y9ThreadLocalHolder, look up the caller through the remote PersonManager and
 * store that Person too, then call the service and return its result unchanged. The service calls
 * never receive the tenant, department or Person as arguments, so the thread-local holder is how
 * that context travels with them. A few methods set only the tenant, and findById sets nothing, so
 * those run with whatever the holder already holds on the current thread.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.service.ChaoSongInfoService;
import net.garvolor.model.Person;
import net.garvolor.nosql.elastic.entity.ChaoSongInfo;
import net.garvolor.rpc.datacenter.OfficeDoneInfoManager;
import net.garvolor.rpc.itemAdmin.ChaoSongInfoManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Registers this implementation as a Motan RPC service, using the shared settings in the bean
 * named y9MotanBasicServiceConfig.
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ChaoSongInfoManagerImpl implements ChaoSongInfoManager {

    /**
     * Local service that does every actual read and write; the methods here only prepare the
     * thread context and reshape a few results.
     */
    @Autowired
    private ChaoSongInfoService chaoSongInfoService;

    /**
     * Remote Motan reference used only to turn a tenant id and user id into the Person placed in
     * the thread-local holder.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OfficeDoneInfoManager officeDoneInfoManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricProcessManager historicProcessManager;

    /**
     *
     * 根据人员id获取抄送待办事项列表
     *
     * @param tenantId 租户id
     * @param userId 人员id
     * @param deptId 部门id
     * @param name documentTitle
     * @param page 页码
     * @param rows 每页条数
     * @return 数据
     */
    @Override
    public Map<String, Object> listTodo(String tenantId, String userId, String deptId, String name, int rows,
            int page) {
        // The tenant and department are stored before the person lookup and the service call, so
        // any code downstream that reads the holder sees this request's context.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The interface signature takes rows before page, and both are forwarded in that same
        // order.
        Map<String, Object> map = chaoSongInfoService.getTodoByUserId(userId, name, rows, page);
        return map;
    }

    /**
     *
     * 根据人员id和isreq获取抄送待办事项列表
     *
     * @param tenantId 租户id
     * @param userId 人员id
     * @param deptId 部门id
     * @param name documentTitle
     * @param isreq 控制 1、0
     * @param page 页码
     * @param rows 每页条数
     * @return 数据
     */
    @Override
    public Map<String, Object> listreqTodo(String tenantId, String userId, String deptId, String name, Integer isreq,
            int rows, int page) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // isreq is passed through unchecked; any restriction to the documented values 1 and 0 is
        // left to the service.
        Map<String, Object> map = chaoSongInfoService.getTodoreqByUserId(userId, name, isreq, rows, page);
        return map;
    }

    /**
     * 根据流程实例ID删除抄送件
     *
     * @param tenantId 租户id
     * @param userId 人员id
     * @param processInstanceId 流程实例id
     */
    @Override
    public boolean deleteByProcessInstanceId(String tenantId, String userId, String processInstanceId) {
        // No department id is part of this call, so only the tenant and the person are stored in
        // the holder.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        boolean b = this.chaoSongInfoService.deleteByProcessInstanceId(processInstanceId);
        return b;
    }

    /**
     *
     * 根据人员id获取抄送已办事项列表
     *
     * @param tenantId 租户id
     * @param userId 人员id
     * @param deptId 部门id
     * @param name documentTitle
     * @param page 页码
     * @param rows 每页条数
     * @return 数据
     */
    @Override
    public Map<String, Object> listDone(String tenantId, String userId, String deptId, String name, int rows,
            int page) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = chaoSongInfoService.getDoneByUserId(userId, name, rows, page);
        return map;
    }

    /**
     * 根据ID 查询抄送人员了解表单详细信息
     *
     * @param tenantId 租户id
     * @param userId 人员id
     * @param deptId 部门id
     * @param id 抄送件id
     * @param processInstanceId 流程实例id
     * @param status 抄送状态
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> detail(String tenantId, String userId, String deptId, String id, String processInstanceId,
            Integer status) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // This 16-slot map is replaced on the next line by the map returned from detail, and the
        // entries below are added to that returned map. The puts therefore need detail to return a
        // non-null, mutable map.
        Map<String, Object> map = new HashMap<String, Object>(16);
        map = this.chaoSongInfoService.detail(processInstanceId);
        ChaoSongInfo chaoSong = this.chaoSongInfoService.findOne(id);
        // When no record matches id, none of these five record fields are added, and the result
        // holds only the detail data plus id and status.
        if (chaoSong != null) {
            map.put("fileType", chaoSong.getSystemName());
            map.put("isPublic", chaoSong.isPublicFlag());
            map.put("taskId", chaoSong.getTaskId());
            map.put("isGuanzhu", chaoSong.isGuanzhuFlag());
            map.put("isNew", chaoSong.getIsNew());
        }
        // id and status are always written last, so they replace any entries under the same keys
        // that came back from detail.
        map.put("id", id);
        map.put("status", status);
        return map;
    }

    /**
     * 保存抄送
     *
     * @param tenantId 租户id
     * @param userId 人员id
     * @param processInstanceId 流程实例id
     * @param taskId 任务id
     * @param users 抄送部门或人员串
     * @param itemId 事项id
     * @param systemName 系统名称
     * @param isSendSms 是否通过短信提醒 0：否，1：是
     * @param isShuMing 是否署名
     * @param smsContent 短信内容
     * @param smsPersonId 短信接收人id串
     * @param isPublic 是否公开
     * @param requiredRead 是否必读抄送
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> save(String tenantId, String userId, String processInstanceId, String taskId,
            String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent,
            String smsPersonId, boolean isPublic, boolean requiredRead) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The service's result map is returned as is; this layer adds no keys of its own.
        Map<String, Object> map = chaoSongInfoService.save(processInstanceId, taskId, users, itemId, systemName,
                isSendSms, isShuMing, smsContent, smsPersonId, isPublic, requiredRead);
        return map;
    }

    /**
     * 阅件保存抄送
     *
     * @param tenantId 租户id
     * @param userId 人员id
     * @param processInstanceId 流程实例id
     * @param taskId 任务id
     * @param users 抄送部门或人员串
     * @param itemId 事项id
     * @param systemName 系统名称
     * @param isSendSms 是否通过短信提醒 0：否，1：是
     * @param isShuMing 是否署名
     * @param smsContent 短信内容
     * @param smsPersonId 短信接收人id串
     * @param isPublic 是否公开
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> yuejianChaoSongSave(String tenantId, String userId, String processInstanceId,
            String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing,
            String smsContent, String smsPersonId, boolean isPublic) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // Follows the same flow as save, except that no requiredRead flag is passed on.
        Map<String, Object> map = chaoSongInfoService.yuejianChaoSongSave(processInstanceId, taskId, users, itemId,
                systemName, isSendSms, isShuMing, smsContent, smsPersonId, isPublic);
        return map;
    }

    /**
     * 根据taskId查询抄送历史记录
     *
     * @param tenantId 租户id
     * @param userId 用户id
     * @param taskId 任务id
     * @param name 标题
     * @param page 页码
     * @param rows 每页条数
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> history(String tenantId, String userId, String taskId, String name, Integer page,
            Integer rows) {

        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);

        // Here the interface takes page before rows, unlike listTodo, and the service's
        // findByTaskId gets them in that order too.
        Map<String, Object> map = chaoSongInfoService.findByTaskId(taskId, name, page, rows);
        return map;
    }

    /**
     * 根据任务id和是否属于自己查询抄送件
     *
     * @param tenantId 租户id
     * @param userId 用户id
     * @param processInstanceId 流程实例id
     * @param taskId 任务id
     * @param assigneeId assigneeId
     * @param name 标题
     * @param isOwn 是否是自己的
     * @param page 页码
     * @param rows 每页条数
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> findByTaskIdAndIsOwn(String tenantId, String userId, String processInstanceId,
            String taskId, String assigneeId, String name, Boolean isOwn, Integer page, Integer rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // assigneeId and isOwn go to the service unchanged; this method does not relate them to
        // the calling user.
        Map<String, Object> map = chaoSongInfoService.findByTaskIdAndIsOwn(processInstanceId, taskId, assigneeId, name,
                isOwn, page, rows);
        return map;
    }

    @Override
    public int getDoneCount(String tenantId, String userId, String deptId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The count is fetched by the looked-up person's id rather than the raw userId. A null
        // Person would make person.getId() throw a NullPointerException, and a null Integer count
        // would throw one when it is unboxed to int on return.
        Integer count = chaoSongInfoService.getDoneCountByUserId(person.getId());
        return count;
    }

    @Override
    public int getTodoCount(String tenantId, String userId, String deptId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // Same steps as getDoneCount; only the service counting method differs.
        Integer count = chaoSongInfoService.getTodoCountByUserId(person.getId());
        return count;
    }

    @Override
    public int getTodoreqCount(String tenantId, String userId, String deptId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The req and noreq counts below split the to-do items through two separate service
        // methods, each keyed by the person's id.
        Integer count = chaoSongInfoService.getTodoreqCountByUserId(person.getId());
        return count;
    }

    @Override
    public int getTodonoreqCount(String tenantId, String userId, String deptId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Integer count = chaoSongInfoService.getTodonoreqCountByUserId(person.getId());
        return count;
    }

    @Override
    public void changeStatus(String tenantId, String userId, String[] ids) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The status value 1 is applied to every id in the array. changeStatusNotRead uses 0 for a
        // single id.
        chaoSongInfoService.changeStatus(ids, 1);
    }

    @Override
    public Map<String, Object> getChaoSongListByUserIdAndProcessInstanceId(String tenantId, String userId,
            Integer page, Integer rows, String processInstanceId, String name) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The service takes page and rows first and then userId, which is a different argument
        // order from this method's own signature.
        Map<String, Object> map = chaoSongInfoService.getChaoSongListByUserIdAndProcessInstanceId(page, rows, userId,
                processInstanceId, name);
        return map;
    }

    @Override
    public int getCountByUserIdAndProcessInstanceId(String tenantId, String userId, String processInstanceId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // Unlike the count methods above, this one passes the raw userId instead of
        // person.getId().
        return chaoSongInfoService.getCountByUserIdAndProcessInstanceId(userId, processInstanceId);
    }

    @Override
    public void deleteById(String tenantId, String userId, String id) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // deleteById returns nothing, so a caller cannot tell whether a record was removed.
        // deleteByProcessInstanceId, by contrast, returns the service's boolean.
        chaoSongInfoService.deleteById(id);
    }

    @Override
    public void deleteByIds(String tenantId, String userId, String[] ids) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        chaoSongInfoService.deleteByIds(ids);
    }

    @Override
    public Map<String, Object> saveGuanZhuByProcessInstanceId(String tenantId, String userId, String processInstanceId,
            String isGuanZhu) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The flag arrives as text and is parsed, so "1" becomes 1. A null or non-numeric string
        // throws NumberFormatException before the service is reached.
        Integer guanzhu = Integer.valueOf(isGuanZhu);
        Map<String, Object> map = chaoSongInfoService.saveGuanZhuByProcessInstanceId(processInstanceId, guanzhu);
        return map;
    }

    @Override
    public Map<String, Object> listAll(String tenantID, String userId, String deptId, String documentTitle, int rows,
            int page) {
        Y9ThreadLocalHolder.setTenantId(tenantID);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantID, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The raw userId and documentTitle are forwarded, with rows before page, as in listTodo.
        Map<String, Object> map = chaoSongInfoService.listAll(userId, documentTitle, rows, page);
        return map;
    }

    /**
     * 流程监控-根据status查询抄送件
     *
     * @param tenantID 租户id
     * @param status 抄送状态
     * @param documentTitle 发文标题
     * @param rows 每页条数
     * @param page 页码
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> monitor(String tenantID, Integer status, String documentTitle, int rows, int page) {
        // Only the tenant is set here: no user is looked up, and the query is filtered by status
        // and title alone.
        Y9ThreadLocalHolder.setTenantId(tenantID);

        Map<String, Object> map = chaoSongInfoService.monitor(status, documentTitle, rows, page);
        return map;
    }

    @Override
    public Map<String, Object> findById(String id) {
        // No tenant or person is stored by this method, so the lookup runs with whatever context
        // the current thread already holds. When no record matches, an empty map is returned
        // rather than null.
        Map<String, Object> ret_map = new HashMap<>(11);
        ChaoSongInfo chaoSong = chaoSongInfoService.findOne(id);
        if (chaoSong != null) {
            ret_map.put("id", chaoSong.getId());
            ret_map.put("createTime", chaoSong.getCreateTime());
            ret_map.put("processInstanceId", chaoSong.getProcessInstanceId());
            ret_map.put("itemId", chaoSong.getItemId());
            ret_map.put("readTime", chaoSong.getReadTime());
            ret_map.put("senderId", chaoSong.getSenderId());
            ret_map.put("senderName", chaoSong.getSenderName());
            ret_map.put("status", chaoSong.getStatus());
            ret_map.put("taskId", chaoSong.getTaskId());
            ret_map.put("title", chaoSong.getTitle());
            ret_map.put("userDeptId", chaoSong.getUserDeptId());
            ret_map.put("userId", chaoSong.getUserId());
            ret_map.put("userName", chaoSong.getUserName());
            // isPublic and isGuanzhu come from the flag accessors, so these keys carry the
            // record's boolean flags.
            ret_map.put("isPublic", chaoSong.isPublicFlag());
            ret_map.put("isGuanzhu", chaoSong.isGuanzhuFlag());
        }
        return ret_map;
    }

    @Override
    public void changeStatusNotRead(String tenantId, String userId, String id) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // Status 0 here is the counterpart of the 1 that changeStatus applies to an array of ids.
        chaoSongInfoService.changeStatusNotRead(id, 0);
    }

    @Override
    public Map<String, Object> personChaoSongList(String tenantId, String userId, String deptId, String title, String fileType,
            Integer status, Boolean guanzhu, String year, Integer rows, Integer page) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // No user id is passed to the service, so the person stored in the holder is the only form
        // in which the caller reaches this query.
        return chaoSongInfoService.personChaoSongList(title, fileType, status, guanzhu, year, rows, page);
    }

    @Override
    public long countShenHe(String tenantId, String shuJiIdOrQuZhangId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // The single id argument is used both to look up the Person for the holder and as the id
        // given to countShenHe.
        Person person = personManager.getPerson(tenantId, shuJiIdOrQuZhangId);
        Y9ThreadLocalHolder.setPerson(person);
        return chaoSongInfoService.countShenHe(shuJiIdOrQuZhangId);
    }

    @Override
    public Map<String, Object> chaoSongShenheList(String tenantId, String userId, String title, Integer rows, Integer page) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = chaoSongInfoService.chaoSongShenheList(title, rows, page);
        return map;
    }

    @Override
    public Map<String, Object> shenHe(String tenantId, String shuJiIdOrQuZhangId, String id) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, shuJiIdOrQuZhangId);
        Y9ThreadLocalHolder.setPerson(person);
        // success starts as true and is switched to false only if updateUserDeptId throws. The
        // exception is printed and not rethrown, so the caller sees only the flag.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", true);
        try {
            chaoSongInfoService.updateUserDeptId(id);
        } catch (Exception e) {
            map.put("success", false);
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public Map<String, Object> chaoSongPiShiList(String tenantId, String userId, String title, Integer rows, Integer page) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // Same flow as chaoSongShenheList: the caller appears only as the Person in the holder,
        // and the title plus paging go to the service.
        Map<String, Object> map = chaoSongInfoService.chaoSongPiShiList(title, rows, page);
        return map;
    }

    @Override
    public int countPishiYueJian(String tenantId, String shuJiIdOrQuZhangId) {
        // Only the tenant is set; the id argument goes straight to the service without a person
        // lookup.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return chaoSongInfoService.countPishiYueJian(shuJiIdOrQuZhangId);
    }

    @Override
    public void updateTitle(String tenantId, String processInstanceId, String title) {
        // Only the tenant is set, and no user is involved; every change to the title is left to
        // the service's updateTitle.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        chaoSongInfoService.updateTitle(processInstanceId, title);
    }

}
