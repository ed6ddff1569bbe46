/*
 * Exposes entrustment operations as a Motan RPC service by delegating to EntrustService and
 * EntrustDetailService. Each method first records the caller's tenant in Y9ThreadLocalHolder, and
 * most also record the caller's Person fetched from the remote PersonManager. It then calls the
 * service and converts entities to and from EntrustModel with ItemAdminModelConvertUtil. The only
 * other remote call is DepartmentManager.getBureau, made while listing a user's entrustments.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.Entrust;
import net.garvolor.fileflow.service.EntrustDetailService;
import net.garvolor.fileflow.service.EntrustService;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.EntrustModel;
import net.garvolor.rpc.itemAdmin.EntrustManager;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class EntrustManagerImpl implements EntrustManager {

    @Resource(name = "entrustService")
    private EntrustService entrustService;

    @Resource(name = "entrustDetailService")
    private EntrustDetailService entrustDetailService;

    /**
     * Remote reference injected by Motan; every person lookup in this class goes through it before
     * the holder is filled.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    /**
     * Prints a line to standard output whenever an instance is created, which shows when the
     * container builds the service.
     */
    public EntrustManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.EntrustManagerImpl...");
    }

    @Override
    public EntrustModel getById(String tenantId, String userId, String id) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Entrust entrust = entrustService.findOne(id);
        EntrustModel entrustModel = ItemAdminModelConvertUtil.entrust2Model(entrust);
        return entrustModel;
    }

    @Override
    public void saveOrUpdate(String tenantId, String userId, EntrustModel entrustModel) throws Exception {
        // The person is fetched before the tenant is set on the holder, so the remote call relies
        // only on the tenantId passed to it explicitly.
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Entrust entrust = ItemAdminModelConvertUtil.entrustModel2Entrust(entrustModel);
        try {
            entrustService.saveOrUpdate(entrust);
        } catch (ParseException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public Map<String, Object> removeEntrust(String tenantId, String userId, String ids) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // ids reaches the service as one string; how it is split and which keys the returned map
        // holds are decided there.
        return entrustService.removeEntrust(ids);
    }

    @Override
    public List<EntrustModel> getListByUserId(String tenantId, String personId, String itemName) {
        Person person = personManager.getPersonById(tenantId, personId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        List<Entrust> list = entrustService.getListByUserId(personId, itemName);
        // Appends each assignee department's bureau to the stored name: "Office A" with bureau
        // "Bureau B" becomes "Office A>>Bureau B", and a null bureau leaves the name ending in
        // ">>". This changes the entities before conversion and costs one remote call per
        // entrustment.
        for (Entrust entrust : list) {// 在受托部门名称后追加所属委办局名称
            String assigneeDeptId = entrust.getAssigneeDeptId();
            OrgUnit orgUnit = departmentManager.getBureau(tenantId, assigneeDeptId);
            entrust.setAssigneeDeptName(entrust.getAssigneeDeptName() + ">>" + (orgUnit != null ? orgUnit.getName() : ""));
        }
        return ItemAdminModelConvertUtil.entrustList2ModelList(list);
    }

    @Override
    public EntrustModel findOneByOwnerIdAndItemNameAndTimeAndUsed(String tenantId, String assigneeUserId, String assigneeDeptId,
                                                                  String itemName, String currentTime, Integer used) {
        Person person = personManager.getPersonById(tenantId, assigneeUserId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // The person on the holder is the one named by assigneeUserId, and the same id is the
        // first search argument.
        Entrust entrust =
            entrustService.findOneByOwnerIdAndItemNameAndTimeAndUsed(assigneeUserId, assigneeDeptId, itemName, currentTime, used);
        return ItemAdminModelConvertUtil.entrust2Model(entrust);
    }

    @Override
    public boolean entrustVerify(String tenantId, String userId, String itemName, String assigneeDeptId) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // Only the item name and the assignee department go to the service; the caller is passed
        // only through the holder.
        return entrustService.entrustVerify(itemName, assigneeDeptId);
    }

    @Override
    public Map<String, Object> startOrEndEntrust(String tenantId, String userId, String id, String type) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        return entrustService.startOrEndEntrust(id, type);
    }

    @Override
    public void saveEntrustDetail(String tenantId, String processInstanceId, String taskId, String ownerId, String assigneeId) {
        // Detail records set only the tenant, not the person, before the task, owner and assignee
        // are saved together.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        entrustDetailService.save(processInstanceId, taskId, ownerId, assigneeId);
    }

    @Override
    public boolean haveEntrustDetail(String tenantId, String taskId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        return entrustDetailService.haveEntrustDetailByTaskId(taskId);
    }

}
