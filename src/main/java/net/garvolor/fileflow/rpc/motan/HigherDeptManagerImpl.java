/*
 * Serves Motan RPC lookups of higher-level departments, and all four methods follow the same path.
 * Each one fetches the caller's Person through the remote PersonManager and stores both tenant and
 * person in Y9ThreadLocalHolder. It then asks HigherDeptService for entities, passing no tenant or
 * user, and converts the result to models with ItemAdminModelConvertUtil.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.List;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.HigherDept;
import net.garvolor.fileflow.service.HigherDeptService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.HigherDeptModel;
import net.garvolor.rpc.itemAdmin.HigherDeptManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class HigherDeptManagerImpl implements HigherDeptManager {

    @Resource(name = "higherDeptService")
    private HigherDeptService higherDeptService;

    /**
     * Remote org-service referer; it always receives the tenant explicitly as an argument.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @Override
    public List<HigherDeptModel> getOrgDepts(String tenantId, String userId) {
        // The person lookup runs before the thread-local values are set, so it relies only on its
        // own tenantId and userId arguments.
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // The service methods take no user argument, so storing the person here is how the
        // caller's identity is made available on this thread.
        Y9ThreadLocalHolder.setPerson(person);
        List<HigherDept> higherDepts = higherDeptService.getOrgDepts();
        // Converts the whole entity list to models in one call.
        List<HigherDeptModel> higherDeptModels = ItemAdminModelConvertUtil.higherDeptList2ModelList(higherDepts);
        return higherDeptModels;
    }

    @Override
    public List<HigherDeptModel> getDeptTrees(String tenantId, String userId, String deptID) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // deptID is passed to the service unchanged.
        List<HigherDept> higherDepts = higherDeptService.getDeptTrees(deptID);
        List<HigherDeptModel> higherDeptModels = ItemAdminModelConvertUtil.higherDeptList2ModelList(higherDepts);
        return higherDeptModels;
    }

    @Override
    public List<HigherDeptModel> findByParentID(String tenantId, String userId, String deptID) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // Unlike getDeptTrees, this passes deptID as the parent to match against.
        List<HigherDept> higherDepts = higherDeptService.findByParentID(deptID);
        List<HigherDeptModel> higherDeptModels = ItemAdminModelConvertUtil.higherDeptList2ModelList(higherDepts);
        return higherDeptModels;
    }

    @Override
    public List<HigherDeptModel> findByNameLike(String tenantId, String userId, String name) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        // name is passed as given; the service decides how it is matched.
        List<HigherDept> higherDepts = higherDeptService.findByNameLike(name);
        List<HigherDeptModel> higherDeptModels = ItemAdminModelConvertUtil.higherDeptList2ModelList(higherDepts);
        return higherDeptModels;
    }

}
