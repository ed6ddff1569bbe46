/*
 * Exposes electronic-form lookups as a Motan RPC service. Each public method first sets the tenant
 * id and the person, fetched remotely through PersonManager, on Y9ThreadLocalHolder, then
 * delegates to local services and returns results in a string-keyed map. getEformBindInfo resolves
 * an item to its bound form ids by walking item, process definition key, latest process
 * definition, start node and first following node. getFormFieldInfo builds on that result and adds
 * the field definitions of the first bound form.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.service.EformItemBindService;
import net.garvolor.fileflow.service.EformService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.fileflow.service.TemplateService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.itemAdmin.EformManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class EformManagerImpl implements EformManager {
    @Autowired
    private EformService eformService;

    @Autowired
    private TemplateService templateService;

    @Autowired
    private SpmApproveItemService spmApproveItemService;

    @Autowired
    private EformItemBindService eformItemBindService;

    /**
     * Remote proxies injected through Motan, unlike the local Spring services above.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    ProcessDefinitionManager processDefinitionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    /**
     * 创建时调用
     */
    public EformManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.EformManagerImpl...");
    }

    @Override
    public Map<String, Object> getData(String tenantId, String userId, String temp_Id, String processInstanceId) {
        // The thread-local tenant and person must be set before the service calls below, which run
        // in that context.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // A count of zero gives edittype "0"; any other value gives "1". On an exception the
            // map holds only success false and the message, with no edittype.
            int num = eformService.getData(temp_Id, processInstanceId);// 判断是否有数据
            if (num == 0) {
                map.put("edittype", "0");// 无数据
            } else {
                map.put("edittype", "1");// 有数据
            }
        } catch (Exception e) {
            map.put("success", false);
            map.put("msg", e.getMessage());
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public Map<String, Object> getFormFieldInfo(String tenantId, String userId, String itemId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // This replaces the map and sets the thread-locals again inside getEformBindInfo. When
            // itemId is blank, the returned map has no formIds, so the split below throws and the
            // catch reports msg "发生异常" with success false.
            map = getEformBindInfo(tenantId, userId, itemId);
            String formIds = (String)map.get("formIds");
            String[] formId = formIds.split(",");
            // 获取模板中的字段定义
            List<Map<String, String>> listMap = templateService.getTemplateFieldDefine(tenantId, userId, formId[0]);
            map.put("fieldDefine", listMap);
            map.put("msg", "获取数据成功");
            map.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            map.put("msg", "发生异常");
            map.put("success", false);
        }
        return map;
    }

    @Override
    public Map<String, Object> getEformBindInfo(String tenantId, String userId, String itemId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> ret_map = new HashMap<>();

        // A blank itemId returns an empty map, with no msg or success flag.
        if (StringUtils.isNotBlank(itemId)) {
            // findById fills ret_map with the item's data; the processDefinitionKey it adds
            // decides the path below.
            ret_map = spmApproveItemService.findById(itemId, ret_map);
            String processDefinitionKey = (String)ret_map.get("processDefinitionKey");
            if (StringUtils.isBlank(processDefinitionKey)) {
                ret_map.put("msg", "当前事项没有绑定流程！");
                ret_map.put("success", false);
                return ret_map;
            }

            ProcessDefinitionModel pdModel =
                repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, processDefinitionKey);
            String processDefinitionId = pdModel.getId();

            // 获取当前流程定义Key的开始节点key后至下一级节点的的taskDefKey
            String startActivityId =
                processDefinitionManager.getStartNodeKeyByProcessDefinitionKey(tenantId, userId, processDefinitionKey);
            List<Map<String, String>> targetIdList =
                processDefinitionManager.getTargetNodes(tenantId, userId, processDefinitionId, startActivityId);

            // Only the first target node after the start node is used, so the form binding is
            // looked up for that single task key.
            String taskDefKey = targetIdList.get(0).get("taskDefKey");
            if (StringUtils.isBlank(processDefinitionId)) {
                processDefinitionId =
                    repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, processDefinitionKey).getId();
            }
            // 根据事项、流程定义ID、任务开始节点唯一的taskKey查询绑定表单
            List<String> eformItemBindData =
                eformItemBindService.getEformBindDatas(itemId, processDefinitionId, taskDefKey);
            String formIds = "";
            String formNames = "";
            // The bind data is read by position: index 0 holds the comma-separated form ids and
            // index 3 the matching names. With no rows, both stay empty, and split yields one
            // empty entry, so formList gets a single map with empty formId and formName.
            if (eformItemBindData.size() > 0) {
                formIds = eformItemBindData.get(0);
                formNames = eformItemBindData.get(3);
            }
            String[] formName = formNames.split(",");
            String[] formId = formIds.split(",");

            List<Map<String, String>> list = new ArrayList<>();
            // Names are paired with ids by position: ids "a,b" and names "A,B" give two maps, a→A
            // and b→B. This needs at least as many names as ids.
            for (int i = 0; i < formId.length; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("formId", formId[i]);
                map.put("formName", formName[i]);
                list.add(map);
            }
            // formIds is returned as the raw string, which getFormFieldInfo splits again.
            ret_map.put("formList", list);
            ret_map.put("formIds", formIds);
            ret_map.put("taskDefKey", taskDefKey);
            return ret_map;
        }
        return ret_map;
    }

}
