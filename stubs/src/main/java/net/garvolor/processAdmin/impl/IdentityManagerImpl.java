/*
 * Stand-in for the process-engine service's identity API: the identity links of a task of the embedded
 * Flowable engine, exported over Motan like the real service.
 */
package net.garvolor.processAdmin.impl;

import java.util.List;
import java.util.stream.Collectors;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.processAdmin.IdentityLinkModel;
import net.garvolor.rpc.processAdmin.IdentityManager;

import org.flowable.engine.TaskService;
import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class IdentityManagerImpl implements IdentityManager {

    @Autowired
    private TaskService taskService;

    @Override
    public List<IdentityLinkModel> getIdentityLinksForTask(String tenantId, String userId, String taskId) {
        return taskService.getIdentityLinksForTask(taskId).stream().map(link -> {
            IdentityLinkModel model = new IdentityLinkModel();
            model.setUserId(link.getUserId());
            model.setGroupId(link.getGroupId());
            model.setType(link.getType());
            return model;
        }).collect(Collectors.toList());
    }
}
