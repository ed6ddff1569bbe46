/*
 * Serves opinion operations over Motan RPC by turning each remote call into a local OpinionService
 * call. Every method stores the caller's tenant id in Y9ThreadLocalHolder before delegating. The
 * save methods, the three comment-list methods and findByProcessSerialNumber also look up the
 * caller's Person through the remote PersonManager and store it, along with the department id
 * where one is passed. None of the service calls receives the tenant or person as an argument;
 * they are placed in the holder instead. OpinionModel objects crossing the RPC boundary are
 * converted to and from Opinion entities with ItemAdminModelConvertUtil, while comment lists come
 * back as the service's maps.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.Opinion;
import net.garvolor.fileflow.service.OpinionService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.OpinionModel;
import net.garvolor.rpc.itemAdmin.OpinionManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

/**
 * Registered as a Motan RPC service using the shared service configuration bean named
 * y9MotanBasicServiceConfig.
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OpinionManagerImpl implements OpinionManager {

    /**
     * Local service bean, injected by the name opinionService, to which every method here
     * delegates.
     */
    @Resource(name = "opinionService")
    private OpinionService opinionService;

    /**
     * Remote Motan client whose configuration comes from the y9MotanBasicRefererConfig bean; it
     * resolves the caller's Person for saves, comment listings and findByProcessSerialNumber.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    /**
     * Prints a line to standard output whenever an instance is constructed, which makes bean
     * creation visible at startup.
     */
    public OpinionManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.OpinionManagerImpl...");
    }

    /**
     * Only the tenant is placed in the holder; no person lookup is made before the entity is
     * loaded by id and converted to the RPC model.
     */
    @Override
    public OpinionModel getById(String tenantId, String userId, String id) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Opinion opinion = opinionService.findOne(id);
        OpinionModel opinionModel = ItemAdminModelConvertUtil.opinion2Model(opinion);
        return opinionModel;
    }

    /**
     * Fetches the opinions a given user wrote on a task. When the service finds nothing, the
     * converter is skipped and the caller gets the new empty ArrayList instead.
     */
    @Override
    public List<OpinionModel> getByTaskId(String tenantId, String userId, String taskId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<Opinion> opinions = opinionService.findByTaskIdAndUserId(taskId, userId);
        List<OpinionModel> opinionModels = new ArrayList<>();
        if (!opinions.isEmpty()) {
            opinionModels = ItemAdminModelConvertUtil.opinionList2ModelList(opinions);
        }
        return opinionModels;
    }

    /**
     * When several opinions without a process track match, only the first is converted; for
     * example, a list of two yields the one at index 0. When none match, a new empty OpinionModel
     * is returned rather than null, so callers must inspect its fields instead of testing for
     * null.
     */
    @Override
    public OpinionModel getByTaskIdAndProcessTrackIdIsNull(String tenantId, String userId, String taskId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<Opinion> opinion = opinionService.findByTaskIdAndUserIdAndProcessTrackIdIsNull(taskId, userId);
        OpinionModel opinionModel = new OpinionModel();
        if (opinion.size() > 0) {
            opinionModel = ItemAdminModelConvertUtil.opinion2Model(opinion.get(0));
        }
        return opinionModel;
    }

    /**
     * The Person lookup receives tenantId as its own argument, so it runs before the holder is
     * filled. Unlike saveOrUpdate and saveOpinion, no department id is set here.
     */
    @Override
    public void save(String tenantId, String userId, OpinionModel opinionModel) throws Exception {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Opinion opinion = ItemAdminModelConvertUtil.opinionModel2Opinion(opinionModel);
        opinionService.save(opinion);
    }

    /**
     * Uses the same setup as save and also stores the department id, then hands the converted
     * entity to the service's saveOrUpdate instead of save.
     */
    @Override
    public void saveOrUpdate(String tenantId, String userId, String deptId, OpinionModel opinionModel)
            throws Exception {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Opinion opinion = ItemAdminModelConvertUtil.opinionModel2Opinion(opinionModel);
        opinionService.saveOrUpdate(opinion);
    }

    /**
     * Sets tenant, person and department, then returns the service's list of maps with no model
     * conversion. The seven filter arguments are forwarded in the order they were received.
     */
    @Override
    public List<Map<String, Object>> personCommentList(String tenantId, String userId, String processSerialNumber,
            String taskId,
            String itembox, String opinionFrameMark, String itemId, String taskDefinitionKey, String activitiUser,
            String deptId) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        List<Map<String, Object>> listMap = opinionService.personCommentList(processSerialNumber, taskId, itembox,
                opinionFrameMark, itemId, taskDefinitionKey, activitiUser);
        return listMap;
    }

    /**
     * Context setup is identical to personCommentList; only the service method called differs.
     */
    @Override
    public List<Map<String, Object>> personCommentListWithProcessTrack(String tenantId, String userId,
            String processSerialNumber, String taskId, String itembox, String opinionFrameMark, String itemId,
            String taskDefinitionKey, String activitiUser, String deptId) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        List<Map<String, Object>> listMap = opinionService.personCommentListWithProcessTrack(processSerialNumber,
                taskId, itembox,
                opinionFrameMark, itemId, taskDefinitionKey, activitiUser);
        return listMap;
    }

    /**
     * Unlike the other two comment-list methods, this one takes no deptId and sets no department
     * in the holder.
     */
    @Override
    public List<Map<String, Object>> personCommentList4SignaturePicture(String tenantId, String userId,
            String processSerialNumber, String taskId, String itembox, String opinionFrameMark, String itemId,
            String taskDefinitionKey, String activitiUser) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        List<Map<String, Object>> listMap = opinionService.personCommentList4SignaturePicture(processSerialNumber,
                taskId, itembox,
                opinionFrameMark, itemId, taskDefinitionKey, activitiUser);
        return listMap;
    }

    /**
     * Only the tenant is placed in the holder before the check, and the service's Boolean is
     * returned unchanged.
     */
    @Override
    public Boolean checkSignOpinion(String tenantId, String userId, String processSerialNumber, String taskId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Boolean checkSignOpinion = opinionService.checkSignOpinion(processSerialNumber, taskId);
        return checkSignOpinion;
    }

    /**
     * Deletes by id with only the tenant set; any exception from the service propagates to the RPC
     * caller through the declared throws clause.
     */
    @Override
    public void delete(String tenantId, String userId, String id) throws Exception {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        opinionService.delete(id);
    }

    /**
     * Follows the same setup as saveOrUpdate but delegates to the service's saveOrUpdatejiedai
     * variant.
     */
    @Override
    public void jiedaisaveOrUpdate(String tenantId, String userId, String deptId, OpinionModel opinionModel)
            throws Exception {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Opinion opinion = ItemAdminModelConvertUtil.opinionModel2Opinion(opinionModel);
        opinionService.saveOrUpdatejiedai(opinion);
    }

    /**
     * Uses the same context setup as saveOrUpdate and delegates to saveOpinion; unlike the other
     * save methods, it declares no checked exception.
     */
    @Override
    public void saveOpinion(String tenantId, String userId, String deptId, OpinionModel opinionModel) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Opinion opinion = ItemAdminModelConvertUtil.opinionModel2Opinion(opinionModel);
        opinionService.saveOpinion(opinion);
    }

    /**
     * Unlike getByTaskId, the service's list goes to the converter without an empty check, and the
     * person is stored in the holder as well as the tenant.
     */
    @Override
    public List<OpinionModel> findByProcessSerialNumber(String tenantId, String userId, String processSerialNumber) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        List<Opinion> opinionList = opinionService.findByProcessSerialNumber(processSerialNumber);
        return ItemAdminModelConvertUtil.opinionList2ModelList(opinionList);
    }

    /**
     * Converts the whole model list in one call and saves it through the list overload of the
     * service's save, so every opinion in the batch shares the same tenant, person and department
     * context.
     */
    @Override
    public void saveOpinionList(String tenantId, String userId, String deptId,
            List<OpinionModel> opinionModelList) {
        Person person = personManager.getPersonById(tenantId, userId);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setDeptId(deptId);
        List<Opinion> opinionList = ItemAdminModelConvertUtil.opinionModelList2OpinionList(opinionModelList);
        opinionService.save(opinionList);
    }

}
