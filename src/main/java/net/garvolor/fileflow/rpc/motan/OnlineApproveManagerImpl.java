/*
 * Publishes online declaration (申报) operations as Motan RPC methods under the
 * y9MotanBasicServiceConfig basic service. Each method binds the tenant and the caller's Person to
 * Y9ThreadLocalHolder, then delegates to the OnlineApproveService bean. Single records are
 * converted between Declareinfo and DeclareinfoModel with ItemAdminModelConvertUtil. The process
 * methods bind the tenant before calling getPerson, and the others call getPersonById first.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.online.Declareinfo;
import net.garvolor.fileflow.service.OnlineApproveService;
import net.garvolor.manager.impl.PersonManagerImpl;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.DeclareinfoModel;
import net.garvolor.rpc.itemAdmin.OnlineApproveManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OnlineApproveManagerImpl implements OnlineApproveManager {

    /**
     * The service is injected by the bean name "onlineApproveService" rather than by type.
     */
    @Resource(name = "onlineApproveService")
    private OnlineApproveService onlineApproveService;

    @Autowired
    private PersonManagerImpl personManager;

    public OnlineApproveManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.OnlineApproveManagerImpl...");
    }

    /**
     * 更新流水状态
     */
    @Override
    public boolean updateDeclareinfo(String tenantId, String userId, String id, String status) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        boolean b = onlineApproveService.updateDeclareinfo(id, status);
        return b;
    }

    /**
     * 获取流水列表
     */
    @Override
    public Map<String, Object> getOnlineList(String tenantId, String userId, int page, int rows, String itemId, String status, String title) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // title fills the service's name slot, and page and rows move to the last two positions.
        Map<String, Object> map = onlineApproveService.onlineList(itemId, title, status, page, rows);
        return map;
    }

    /**
     * 通过流程序列号获取申报数据
     */
    @Override
    public DeclareinfoModel findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Declareinfo declareinfo = onlineApproveService.findByProcessSerialNumber(processSerialNumber);
        // When no declaration matches, an empty DeclareinfoModel is returned, not null.
        // NetWorkOrderInfoManagerImpl does the opposite for the same case.
        DeclareinfoModel declareinfoModel = new DeclareinfoModel();
        if (declareinfo != null) {
            declareinfoModel = ItemAdminModelConvertUtil.declareinfo2Model(declareinfo);
        }
        return declareinfoModel;
    }

    /**
     * 进入流程
     */
    @Override
    public Map<String, Object> gotoProcess(String tenantId, String userId, String id, String itemId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // The fresh map is handed to the service, and whatever map the service returns becomes the
        // result.
        Map<String, Object> map = new HashMap<>();
        map = onlineApproveService.gotoProcess(id, itemId, map);
        return map;
    }

    /**
     * 获取申报数量
     */
    @Override
    public int getCount(String tenantId, String userId, String itemId) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // The count is unboxed on return, so a null from the service would throw
        // NullPointerException.
        Integer count = onlineApproveService.getOnlineCount(itemId);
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
        boolean b = onlineApproveService.saveResult(processInstanceId);
        return b;
    }

    /**
     * 根据id获取一个申报数据
     */
    @Override
    public DeclareinfoModel findById(String tenantId, String userId, String id) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // The looked-up entity is converted without a null check, so an unknown id reaches the
        // converter as null.
        Declareinfo info = onlineApproveService.findById(id);
        DeclareinfoModel declareinfoModel = ItemAdminModelConvertUtil.declareinfo2Model(info);
        return declareinfoModel;
    }

    /**
     * 更新一个申报数据
     */
    @Override
    public boolean updateDeclareInfo(String tenantId, String userId, DeclareinfoModel declareinfoModel) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // The whole model is converted and saved. The result is the service's save flag.
        Declareinfo declareinfo = ItemAdminModelConvertUtil.modelToDeclareinfo(declareinfoModel);
        boolean b = onlineApproveService.save(declareinfo);
        return b;
    }

    /**
     * 启动流程
     */
    @Override
    public Map<String, Object> onlineStartProcess(String tenantId, String userId, String id, String itemId, String processSerialNumber, String processDefinitionKey) {
        // The tenant is bound before getPerson, the same order used by gotoProcess.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = onlineApproveService.onlineStartProcess(id, itemId, processSerialNumber, processDefinitionKey);
        return map;
    }

}
