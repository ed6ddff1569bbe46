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

import org.flowable.bpmn.model.EndEvent;
import org.flowable.bpmn.model.FlowElement;
import org.flowable.bpmn.model.FlowNode;
import org.flowable.bpmn.model.Gateway;
import org.flowable.bpmn.model.ParallelGateway;
import org.flowable.bpmn.model.Process;
import org.flowable.bpmn.model.SequenceFlow;
import org.flowable.bpmn.model.MultiInstanceLoopCharacteristics;
import org.flowable.bpmn.model.StartEvent;
import org.flowable.bpmn.model.SubProcess;
import org.flowable.bpmn.model.UserTask;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.TaskService;
import org.flowable.task.api.Task;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ProcessDefinitionManagerImpl implements ProcessDefinitionManager {

    @Autowired
    private RepositoryService repositoryService;

    @Autowired
    private TaskService taskService;

    private Process process(String processDefinitionId) {
        return repositoryService.getBpmnModel(processDefinitionId).getMainProcess();
    }

    private String latestId(String processDefinitionKey) {
        return repositoryService.createProcessDefinitionQuery().processDefinitionKey(processDefinitionKey)
            .latestVersion().singleResult().getId();
    }

    private FlowNode taskNode(String taskId) {
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        return (FlowNode)process(task.getProcessDefinitionId()).getFlowElement(task.getTaskDefinitionKey(), true);
    }

    private static Map<String, String> target(FlowElement element) {
        Map<String, String> node = new HashMap<>();
        node.put("taskDefKey", element.getId());
        node.put("taskDefName", element.getName());
        return node;
    }

    /** The user tasks, sub-processes and end events reached from the node, through gateways. */
    private static void collectTargets(FlowNode node, List<Map<String, String>> targets) {
        for (SequenceFlow flow : node.getOutgoingFlows()) {
            FlowElement next = flow.getTargetFlowElement();
            if (next instanceof Gateway) {
                collectTargets((FlowNode)next, targets);
            } else if (next != null) {
                targets.add(target(next));
            }
        }
    }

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

    @Override
    public String getStartNodeKeyByProcessDefinitionKey(String tenantId, String userId, String processDefinitionKey) {
        return getStartNodeKeyByProcessDefinitionKey(tenantId, processDefinitionKey);
    }

    @Override
    public String getStartNodeKeyByProcessDefinitionKey(String tenantId, String processDefinitionKey) {
        return process(latestId(processDefinitionKey)).findFlowElementsOfType(StartEvent.class, false).get(0).getId();
    }

    @Override
    public List<Map<String, String>> getTargetNodes(String tenantId, String userId, String processDefinitionId,
        String taskDefKey) {
        List<Map<String, String>> targets = new ArrayList<>();
        collectTargets((FlowNode)process(processDefinitionId).getFlowElement(taskDefKey, true), targets);
        return targets;
    }

    @Override
    public List<Map<String, String>> getTargetNodes(String tenantId, String processDefinitionId, String taskDefKey) {
        return getTargetNodes(tenantId, null, processDefinitionId, taskDefKey);
    }

    @Override
    public List<Map<String, String>> getTargetNodes4ParallelGateway(String tenantId, String userId,
        String processDefinitionId, String taskDefKey) {
        return getTargetNodes(tenantId, userId, processDefinitionId, taskDefKey);
    }

    @Override
    public List<Map<String, String>> getParallelGatewayList(String tenantId, String userId, String processDefinitionId,
        String taskDefKey) {
        List<Map<String, String>> gateways = new ArrayList<>();
        for (SequenceFlow flow : ((FlowNode)process(processDefinitionId).getFlowElement(taskDefKey, true))
            .getOutgoingFlows()) {
            if (flow.getTargetFlowElement() instanceof ParallelGateway) {
                gateways.add(target(flow.getTargetFlowElement()));
            }
        }
        return gateways;
    }

    @Override
    public String getEndNodeKeyByTaskId(String tenantId, String userId, String taskId) {
        Task task = taskService.createTaskQuery().taskId(taskId).singleResult();
        return process(task.getProcessDefinitionId()).findFlowElementsOfType(EndEvent.class, false).get(0).getId();
    }

    @Override
    public int getOutPutNodeCount(String tenantId, String userId, String taskId) {
        return taskNode(taskId).getOutgoingFlows().size();
    }

    @Override
    public Boolean isContainNodeType(String tenantId, String userId, String taskId, String nodeType) {
        for (SequenceFlow flow : taskNode(taskId).getOutgoingFlows()) {
            FlowElement next = flow.getTargetFlowElement();
            if (next != null && next.getClass().getSimpleName().equalsIgnoreCase(nodeType)) {
                return true;
            }
        }
        return false;
    }
}
