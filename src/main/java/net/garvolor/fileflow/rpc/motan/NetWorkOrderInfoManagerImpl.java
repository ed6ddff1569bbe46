/*
 * Publishes online appointment record operations as Motan RPC methods under the
 * y9MotanBasicServiceConfig basic service. Each method resolves the caller's Person from tenantId
 * and userId and stores tenant and person in Y9ThreadLocalHolder, then delegates to
 * NetWorkOrderInfoService. Single-record methods convert between the NetWorkOrderInfo entity and
 * NetWorkOrderInfoModel through ItemAdminModelConvertUtil. Most methods look up the person with
 * getPersonById before binding the tenant. The two process methods bind the tenant first and use
 * getPerson.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.HashMap;
import java.util.Map;

import net.garvolor.fileflow.entity.online.NetWorkOrderInfo;
import net.garvolor.fileflow.service.NetWorkOrderInfoService;
import net.garvolor.manager.impl.PersonManagerImpl;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.NetWorkOrderInfoModel;
import net.garvolor.rpc.itemAdmin.NetWorkOrderInfoManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class NetWorkOrderInfoManagerImpl implements NetWorkOrderInfoManager {

    /**
     * Every RPC method delegates its actual work to this service.
     */
    @Autowired
    private NetWorkOrderInfoService netWorkOrderInfoService;

    @Autowired
    private PersonManagerImpl personManager;

    public NetWorkOrderInfoManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.NetWorkOrderInfoManagerImpl...");
    }

    /**
     * 更新预约流水状态
     */
    @Override
    public boolean updateWorkOrderInfo(String tenantId, String userId, String id, String status) {
        // The person is fetched before the tenant is bound. The binding must come before the
        // service call, because the service runs on this same thread.
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        boolean b = netWorkOrderInfoService.updateNetWorkOrderInfo(id, status);
        return b;
    }

    /**
     * 获取流水列表
     */
    @Override
    public Map<String, Object> getWorkOrderOnlineList(String tenantId, String userId, int page, int rows, String itemId, String status, String title) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // The RPC argument order differs from the service's. title is passed in the service's name
        // slot, and page and rows move to the end.
        Map<String, Object> map = netWorkOrderInfoService.onlineList(itemId, title, status, page, rows);
        return map;
    }

    /**
     * 通过流程序列号获取预约数据
     */
    @Override
    public NetWorkOrderInfoModel findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        NetWorkOrderInfoModel netWorkOrderInfoModel = null;
        NetWorkOrderInfo netWorkOrderInfo = netWorkOrderInfoService.findByProcessSerialNumber(processSerialNumber);
        // When no record matches the serial number, null is returned rather than an empty model.
        if (null != netWorkOrderInfo) {
            netWorkOrderInfoModel = ItemAdminModelConvertUtil.netWorkOrderInfo2Model(netWorkOrderInfo);
        }
        return netWorkOrderInfoModel;
    }

    /**
     * 获取某个事项的预约流水数据
     */
    @Override
    public NetWorkOrderInfoModel findByItemId(String tenantId, String userId, String itemId) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // The service result goes straight to the converter with no null check, so an unmatched
        // itemId reaches the converter as null.
        NetWorkOrderInfo netWorkOrderInfo = netWorkOrderInfoService.findByItemId(itemId);
        NetWorkOrderInfoModel netWorkOrderInfoModel = ItemAdminModelConvertUtil.netWorkOrderInfo2Model(netWorkOrderInfo);
        return netWorkOrderInfoModel;
    }

    /**
     * 进入流程
     */
    @Override
    public Map<String, Object> gotoProcess(String tenantId, String userId, String id, String itemId, String routeToTaskId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The empty map created here is discarded and replaced by the service's result.
        Map<String, Object> returnMap = new HashMap<>();
        returnMap = netWorkOrderInfoService.gotoProcess(id, itemId, routeToTaskId);
        return returnMap;
    }

    /**
     * 获取预约数量
     */
    @Override
    public int getCount(String tenantId, String userId, String itemId) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // The Integer is unboxed on return, so a null count would raise NullPointerException.
        Integer count = netWorkOrderInfoService.getOnlineCount(itemId);
        return count;
    }

    /**
     * 保存办件结果
     */
    @Override
    public boolean saveResult(String tenantId, String userId, String processInstanceId) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        boolean b = netWorkOrderInfoService.saveResult(processInstanceId);
        return b;
    }

    /**
     * 根据id获取一条预约流水数据
     */
    @Override
    public NetWorkOrderInfoModel findById(String tenantId, String userId, String id) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // As in findByItemId, a missing record is handed to the converter unchecked.
        NetWorkOrderInfo netWorkOrderInfo = netWorkOrderInfoService.findById(id);
        NetWorkOrderInfoModel netWorkOrderInfoModel = ItemAdminModelConvertUtil.netWorkOrderInfo2Model(netWorkOrderInfo);
        return netWorkOrderInfoModel;
    }

    /**
     * 更新预约数据
     */
    @Override
    public boolean updateNetWorkOrderInfo(String tenantId, String userId, NetWorkOrderInfoModel netWorkOrderInfoModel) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // The incoming model is turned into an entity and saved whole. The boolean is the
        // service's own save result.
        NetWorkOrderInfo netWorkOrderInfo = ItemAdminModelConvertUtil.modelToNetWorkOrderInfo(netWorkOrderInfoModel);
        boolean b = netWorkOrderInfoService.save(netWorkOrderInfo);
        return b;
    }

    /**
     * 启动流程
     */
    @Override
    public Map<String, Object> workOrderOnlineStartProcess(String tenantId, String userId, String id, String itemId, String processSerialNumber, String processDefinitionKey, String routeToTaskId) {
        // Tenant first, then getPerson, matching gotoProcess. routeToTaskId is forwarded along
        // with the serial number and definition key.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = netWorkOrderInfoService.workOrderOnlineStartProcess(id, itemId, processSerialNumber, processDefinitionKey, routeToTaskId);
        return map;
    }

}
