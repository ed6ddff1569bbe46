/*
 * Stand-in for the process-engine service's process-definition API: a thin adapter over the BPMN
 * model of the embedded Flowable engine, exported over Motan like the real service.
 */
package net.garvolor.processAdmin.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;

import org.flowable.bpmn.model.FlowElement;
import org.flowable.bpmn.model.MultiInstanceLoopCharacteristics;
import org.flowable.bpmn.model.StartEvent;
import org.flowable.bpmn.model.SubProcess;
import org.flowable.bpmn.model.UserTask;
import org.flowable.engine.RepositoryService;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ProcessDefinitionManagerImpl implements ProcessDefinitionManager {

    @Autowired
    private RepositoryService repositoryService;

    private static Map<String, Object> node(String key, String name) {
        Map<String, Object> node = new HashMap<>();
        node.put("taskDefKey", key);
        node.put("taskDefName", name);
        return node;
    }

    @Override
    public List<Map<String, Object>> getNodes(String tenantId, String userId, String processDefinitionId,
        boolean isContainStartNode) {
        List<Map<String, Object>> nodes = new ArrayList<>();
        nodes.add(node("", "流程"));
        for (FlowElement element : repositoryService.getBpmnModel(processDefinitionId).getMainProcess()
            .getFlowElements()) {
            if (element instanceof UserTask || (isContainStartNode && element instanceof StartEvent)) {
                nodes.add(node(element.getId(), element.getName()));
            }
        }
        return nodes;
    }

    @Override
    public String getNodeType(String tenantId, String userId, String processDefinitionId, String taskDefKey) {
        FlowElement element =
            repositoryService.getBpmnModel(processDefinitionId).getMainProcess().getFlowElement(taskDefKey, true);
        if (element instanceof SubProcess) {
            return "subProcess";
        }
        if (!(element instanceof UserTask)) {
            return "";
        }
        MultiInstanceLoopCharacteristics loop = ((UserTask)element).getLoopCharacteristics();
        if (loop == null) {
            return "common";
        }
        return loop.isSequential() ? "sequential" : "parallel";
    }
}
