/*
 * Stand-in for the process-engine service's repository API: a thin adapter over the embedded Flowable
 * engine, exported over Motan like the real service. The one engine serves every tenant.
 */
package net.garvolor.processAdmin.impl;

import java.util.List;
import java.util.stream.Collectors;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;

import org.flowable.engine.RepositoryService;
import org.flowable.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class RepositoryManagerImpl implements RepositoryManager {

    @Autowired
    private RepositoryService repositoryService;

    static ProcessDefinitionModel model(ProcessDefinition definition) {
        if (definition == null) {
            return null;
        }
        ProcessDefinitionModel model = new ProcessDefinitionModel();
        model.setId(definition.getId());
        model.setKey(definition.getKey());
        model.setName(definition.getName());
        model.setVersion(definition.getVersion());
        return model;
    }

    @Override
    public ProcessDefinitionModel getLatestProcessDefinitionByKey(String tenantId, String userId,
        String processDefinitionKey) {
        return getLatestProcessDefinitionByKey(tenantId, processDefinitionKey);
    }

    @Override
    public ProcessDefinitionModel getLatestProcessDefinitionByKey(String tenantId, String processDefinitionKey) {
        return model(repositoryService.createProcessDefinitionQuery().processDefinitionKey(processDefinitionKey)
            .latestVersion().singleResult());
    }

    @Override
    public ProcessDefinitionModel getProcessDefinitionById(String tenantId, String userId, String processDefinitionId) {
        return model(repositoryService.createProcessDefinitionQuery().processDefinitionId(processDefinitionId)
            .singleResult());
    }

    @Override
    public List<ProcessDefinitionModel> getProcessDefinitionListByKey(String tenantId, String userId,
        String processDefinitionKey) {
        return repositoryService.createProcessDefinitionQuery().processDefinitionKey(processDefinitionKey)
            .orderByProcessDefinitionVersion().desc().list().stream().map(RepositoryManagerImpl::model)
            .collect(Collectors.toList());
    }
}
