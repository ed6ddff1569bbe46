/*
 * Looks up the per-node configuration for an item. A TaskConf is found by process definition id
 * and task key, then wrapped together with the item id into an ItemTaskConf. The lookups by
 * definition id all end in findByItemIdAndProcessDefinitionIdAndTaskDefKey4Own. The lookup by task
 * key alone first resolves the item's workflow to its latest definition through the engine RPC,
 * using the tenant from Y9ThreadLocalHolder, so that holder must be set on the calling thread.
 * Each path returns null when the item, the definition or the TaskConf is absent.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ItemTaskConf;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.entity.TaskConf;
import net.garvolor.fileflow.service.ItemTaskConfService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.fileflow.service.TaskConfService;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.stereotype.Service;

/**
 * The item's view of the node settings that the /taskConf page keeps per process definition.
 */
@Service("itemTaskConfService")
public class ItemTaskConfServiceImpl implements ItemTaskConfService {

    @Resource(name = "taskConfService")
    private TaskConfService taskConfService;

    @Resource(name = "spmApproveItemService")
    private SpmApproveItemService spmApproveItemService;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    @Override
    public ItemTaskConf findByItemIdAndProcessDefinitionIdAndTaskDefKey4Own(String itemId, String processDefinitionId,
        String taskDefKey) {
        // The item id takes no part in the query and is only attached to the result, so two items
        // on the same definition and key get the same settings.
        TaskConf taskConf = taskConfService.findOne(processDefinitionId, taskDefKey);
        return taskConf == null ? null : new ItemTaskConf(itemId, taskConf);
    }

    @Override
    public ItemTaskConf findByItemIdAndtaskDefKey(String itemId, String taskDefinitionKey) {
        SpmApproveItem item = spmApproveItemService.findById(itemId);
        if (item == null) {
            return null;
        }
        // Only the newest definition of the workflow key is consulted, so an instance started on
        // an older definition is answered with the latest version's settings.
        ProcessDefinitionModel latest =
            repositoryManager.getLatestProcessDefinitionByKey(Y9ThreadLocalHolder.getTenantId(), item.getWorkflowGuid());
        return latest == null ? null
            : findByItemIdAndProcessDefinitionIdAndTaskDefKey4Own(itemId, latest.getId(), taskDefinitionKey);
    }

    @Override
    public ItemTaskConf findByItemIdAndProcessDefinitionIdAndTaskDefKey(String itemId, String processDefinitionId,
        String taskDefKey) {
        return findByItemIdAndProcessDefinitionIdAndTaskDefKey4Own(itemId, processDefinitionId, taskDefKey);
    }

    @Override
    public Integer getSponserStatus(String itemId, String processDefinitionId, String taskDefKey) {
        ItemTaskConf taskConf = findByItemIdAndProcessDefinitionIdAndTaskDefKey4Own(itemId, processDefinitionId, taskDefKey);
        // A missing configuration counts as sponsor status 0; otherwise the stored sponsor value
        // is returned.
        return taskConf == null ? 0 : taskConf.getSponsor();
    }
}
