/*
 * Rebuilds process-task history records from the remote HistoricTaskManager for one tenant fixed
 * in code. processTask fetches every historic task and passes each to syncProcessTask.
 * upProcessTask walks the existing ProcessTask records, fetches each one's historic task by id and
 * passes that to the same method. Both set the tenant on the login holder first and write a plain
 * text message once the loop finishes.
 */
package net.garvolor.fileflow.controller.rest;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import net.garvolor.fileflow.entity.ProcessTask;
import net.garvolor.fileflow.service.ProcessTaskService;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.rpc.processAdmin.HistoricTaskManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/services/rest/sync")
public class SyncProcessTaskController {

    /**
     * Remote reference resolved through the Motan referer configuration bean named here.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private HistoricTaskManager historicTaskManager;

    @Resource(name = "processTaskService")
    private ProcessTaskService processTaskService;

    /**
     * 描述：同步历程数据
     *
     * @param response 响应
     * @throws Exception 异常
     */
    @RequestMapping(value = "/processTask")
    @ResponseBody
    public void processTask(HttpServletResponse response) throws Exception {
        // The tenant is fixed in code rather than read from the request.
        String tenantId = "8b60c9b967c947e6b6b5a5fe37525cdb";
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Any exception in this loop propagates out of the method, so the success text is written
        // only when every task synced.
        List<HistoricTaskInstanceModel> list = historicTaskManager.getAllList(tenantId);
        for (HistoricTaskInstanceModel historicTaskInstanceModel : list) {
            processTaskService.syncProcessTask(tenantId, historicTaskInstanceModel);
        }
        response.getWriter().write("历程同步成功...");
    }

    /**
     * 描述：更新历程数据
     *
     * @param response 响应
     */
    @RequestMapping(value = "/upProcessTask")
    @ResponseBody
    public void upProcessTask(HttpServletResponse response) {
        String tenantId = "8b60c9b967c947e6b6b5a5fe37525cdb";
        try {
            // Fixed user id passed with each lookup.
            String userId = "8ae05acc257b4a499b5d153db99a2e77";
            Y9LoginPersonHolder.setTenantId(tenantId);
            List<ProcessTask> list = processTaskService.getAll();
            for (ProcessTask processTask : list) {
                // The record's own id is used as the historic task id for the lookup.
                HistoricTaskInstanceModel model =
                    historicTaskManager.getById(tenantId, userId, processTask.getId());
                processTaskService.syncProcessTask(tenantId, model);
            }
            response.getWriter().write("历程同步成功...");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
