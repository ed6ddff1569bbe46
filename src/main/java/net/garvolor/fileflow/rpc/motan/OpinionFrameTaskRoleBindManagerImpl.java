/*
 * Serves Motan RPC queries for bindings between opinion frames and task roles. Both methods set
 * the tenant on the thread and fetch entities from OpinionFrameTaskRoleBindService, either by item
 * and task definition key or by item alone. They then copy nine fields of each entity into a new
 * model, keeping the service's order.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.OpinionFrameTaskRoleBind;
import net.garvolor.fileflow.service.OpinionFrameTaskRoleBindService;
import net.garvolor.model.itemAdmin.OpinionFrameTaskRoleBindModel;
import net.garvolor.rpc.itemAdmin.OpinionFrameTaskRoleBindManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OpinionFrameTaskRoleBindManagerImpl implements OpinionFrameTaskRoleBindManager {

    @Resource(name = "opinionFrameTaskRoleBindService")
    private OpinionFrameTaskRoleBindService opinionFrameTaskRoleBindService;

    /**
     * Prints a line to standard output each time an instance is built.
     */
    public OpinionFrameTaskRoleBindManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.OpinionFrameTaskRoleBindManagerImpl...");
    }

    @Override
    public List<OpinionFrameTaskRoleBindModel> findByItemIdAndTaskDefKey(String tenantId, String userId, String itemId, String taskDefKey) {
        // The tenant goes on the thread first, since the service call receives only the item and
        // task key.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<OpinionFrameTaskRoleBind> list = opinionFrameTaskRoleBindService.findByItemIdAndTaskDefKey(itemId, taskDefKey);
        // If the service returns an empty list, the result is an empty list.
        List<OpinionFrameTaskRoleBindModel> modelList = new ArrayList<>();
        // Each entity yields exactly one model. Fields are copied one by one, so a field added to
        // both types must be added here and in findByItemId.
        for (OpinionFrameTaskRoleBind o : list) {
            OpinionFrameTaskRoleBindModel model = new OpinionFrameTaskRoleBindModel();
            model.setCreateDate(o.getCreateDate());
            model.setId(o.getId());
            model.setItemId(o.getItemId());
            model.setModifyDate(o.getModifyDate());
            model.setOpinionFrameMark(o.getOpinionFrameMark());
            model.setOpinionFrameName(o.getOpinionFrameName());
            model.setRoleId(o.getRoleId());
            model.setTaskDefKey(o.getTaskDefKey());
            model.setTaskDefName(o.getTaskDefName());
            modelList.add(model);
        }
        return modelList;
    }

    @Override
    public List<OpinionFrameTaskRoleBindModel> findByItemId(String tenantId, String userId, String itemId) {
        // Same tenant-first order as findByItemIdAndTaskDefKey, without the task key filter.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<OpinionFrameTaskRoleBind> list = opinionFrameTaskRoleBindService.findByItemId(itemId);
        List<OpinionFrameTaskRoleBindModel> modelList = new ArrayList<>();
        // This repeats the field copy of findByItemIdAndTaskDefKey; keep the two lists of setters
        // in step.
        for (OpinionFrameTaskRoleBind o : list) {
            OpinionFrameTaskRoleBindModel model = new OpinionFrameTaskRoleBindModel();
            model.setCreateDate(o.getCreateDate());
            model.setId(o.getId());
            model.setItemId(o.getItemId());
            model.setModifyDate(o.getModifyDate());
            model.setOpinionFrameMark(o.getOpinionFrameMark());
            model.setOpinionFrameName(o.getOpinionFrameName());
            model.setRoleId(o.getRoleId());
            model.setTaskDefKey(o.getTaskDefKey());
            model.setTaskDefName(o.getTaskDefName());
            modelList.add(model);
        }
        return modelList;
    }

}
