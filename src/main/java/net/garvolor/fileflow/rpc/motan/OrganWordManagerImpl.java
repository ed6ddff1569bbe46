/*
 * Exposes OrganWordService operations as Motan RPC methods: lookups by custom value, existence
 * checks, number retrieval and checking, and listing, saving and deleting organ word records.
 * Every method first resolves the caller's Person through the remote PersonManager.getPerson and
 * stores it in Y9ThreadLocalHolder, then stores the tenant id. The two NoPermission methods also
 * store the department id. None of the service calls receives the tenant or person as an argument;
 * they are placed in the holder instead. Results, mostly maps or lists of maps, are returned
 * exactly as the service produces them, with no conversion applied.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.service.OrganWordService;
import net.garvolor.model.Person;
import net.garvolor.rpc.itemAdmin.OrganWordManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

/**
 * Registered as a Motan RPC service using the shared service configuration bean named
 * y9MotanBasicServiceConfig.
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OrganWordManagerImpl implements OrganWordManager {

    /**
     * Local service bean, injected by the name organWordService, to which every method delegates.
     */
    @Resource(name = "organWordService")
    private OrganWordService organWordService;

    /**
     * Remote Motan client, configured by y9MotanBasicRefererConfig, through which each method
     * resolves the caller's Person with getPerson.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    /**
     * Prints a line to standard output whenever an instance is constructed, making bean creation
     * visible at startup.
     */
    public OrganWordManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.OrganWordManagerImpl...");
    }

    /**
     * The userId serves only to fetch the Person; custom, itemId and taskDefKey are passed to the
     * service in that order, and no department is set.
     */
    @Override
    public List<Map<String, Object>> findByCustom(String tenantId, String userId, String custom, String itemId,
            String taskDefKey)
            throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<Map<String, Object>> listMap = organWordService.findByCustom(custom, itemId, taskDefKey);
        return listMap;
    }

    /**
     * Takes the same three filters and context as findByCustom but calls the service's
     * findByCustomAndBureau.
     */
    @Override
    public List<Map<String, Object>> findByCustomAndBureau(String tenantId, String userId, String custom,
            String itemId,
            String taskDefKey)
            throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<Map<String, Object>> listMap = organWordService.findByCustomAndBureau(custom, itemId, taskDefKey);
        return listMap;
    }

    /**
     * This method also places deptId in the holder, and the service call receives only custom, so
     * the department reaches the service through the holder rather than as an argument.
     */
    @Override
    public List<Map<String, Object>> findByCustomAndBureauNoPermission(String tenantId, String userId, String deptId,
            String custom)
            throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        List<Map<String, Object>> listMap = organWordService.findByCustomAndBureauNoPermission(custom);
        return listMap;
    }

    /**
     * Forwards custom, processSerialNumber, processInstanceId and itembox in that order and
     * returns the service's map unchanged.
     */
    @Override
    public Map<String, Object> exist(String tenantId, String userId, String custom, String processSerialNumber,
            String processInstanceId, String itembox) throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> map = organWordService.exist(custom, processSerialNumber, processInstanceId, itembox);
        return map;
    }

    /**
     * Inputs and context match exist, but the call goes to the service's exist1.
     */
    @Override
    public Map<String, Object> exist1(String tenantId, String userId, String custom, String processSerialNumber,
            String processInstanceId, String itembox) throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> map = organWordService.exist1(custom, processSerialNumber, processInstanceId, itembox);
        return map;
    }

    /**
     * Counterpart of exist that also sets deptId and passes only custom to the service.
     */
    @Override
    public Map<String, Object> existNoPermission(String tenantId, String userId, String deptId, String custom)
            throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Map<String, Object> map = organWordService.existNoPermission(custom);
        return map;
    }

    /**
     * year and common are boxed Integers forwarded as-is, so a null sent by the RPC caller reaches
     * the service unchanged.
     */
    @Override
    public Map<String, Object> getNumber(String tenantId, String userId, String custom, String characterValue,
            Integer year, Integer common, String itemId) throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> map = organWordService.getNumber(custom, characterValue, year, common, itemId);
        return map;
    }

    /**
     * The parameter order differs from getNumber: characterValue comes before custom. The service
     * call keeps that order and adds numberTemp and processSerialNumber; the Integer status is
     * returned unchanged.
     */
    @Override
    public Integer checkNumberStr(String tenantId, String userId, String characterValue, String custom, Integer year,
            Integer numberTemp, String itemId, Integer common,
            String processSerialNumber) throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Integer status = organWordService.checkNumberStr(characterValue, custom, year, numberTemp, itemId, common,
                processSerialNumber);
        return status;
    }

    /**
     * Same as getNumber, with currentTemp appended as the last argument to the service.
     */
    @Override
    public Map<String, Object> getNumberWithCurrentTemp(String tenantId, String userId, String custom,
            String characterValue, Integer year, Integer common, String itemId, String currentTemp) throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> map = organWordService.getNumberWithCurrentTemp(custom, characterValue, year, common,
                itemId, currentTemp);
        return map;
    }

    /**
     * Deletes by number string rather than by id, and nothing is returned to the caller.
     */
    @Override
    public void deleteOrganWord(String tenantId, String userId, String numberStr) {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        organWordService.deleteOrganWord(numberStr);
    }

    /**
     * page and rows are primitive ints passed straight to the service, and the map it builds from
     * them is returned unchanged.
     */
    @Override
    public Map<String, Object> findAllOrganWordList(String tenantId, String userId, String bureauGuid,
            String characterValue, int page,
            int rows) {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> map = organWordService.findAllOrganWordList(bureauGuid, characterValue, page, rows);
        return map;
    }

    /**
     * Only person and tenant are set, with no department, before id and characterValue are handed
     * to the service.
     */
    @Override
    public Map<String, Object> saveOrganWord(String tenantId, String userId, String id, String characterValue) {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> map = organWordService.saveOrganWord(id, characterValue);
        return map;
    }

    /**
     * ids arrives as a single String and is handed to the service unparsed.
     */
    @Override
    public Map<String, Object> delOrganWord(String tenantId, String userId, String ids) {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> map = organWordService.delOrganWord(ids);
        return map;
    }

    /**
     * Looks up one record by id with person and tenant set, returning the service's map.
     */
    @Override
    public Map<String, Object> findOrganWordById(String tenantId, String userId, String id) {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Map<String, Object> map = organWordService.findOrganWordById(id);
        return map;
    }

    /**
     * Like findByCustom but without a task definition key: only custom and itemId reach the
     * service.
     */
    @Override
    public List<Map<String, Object>> findByCustomAndItemId(String tenantId, String userId, String custom, String itemId)
            throws Exception {
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<Map<String, Object>> listMap = organWordService.findByCustomAndItemId(custom, itemId);
        return listMap;
    }

}
