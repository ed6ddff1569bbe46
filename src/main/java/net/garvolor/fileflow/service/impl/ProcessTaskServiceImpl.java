/*
 * Keeps a local table of ProcessTask rows that mirror the workflow engine's historic task
 * instances, keyed by the engine's task id. createProcessTask inserts a row when a task starts,
 * updataProcessTask fills in duration, end time and entrust name once a task finishes, and
 * syncProcessTask inserts or refreshes a row in one call. Each path builds the assignee label from
 * a remote position lookup, turns durations into text with countTime and formats times through one
 * shared formatter. The class is read-only by default, and the writing methods switch that off.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.garvolor.fileflow.entity.ProcessTask;
import net.garvolor.fileflow.repository.jpa.ProcessTaskRepository;
import net.garvolor.fileflow.service.ProcessTaskService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.model.processAdmin.HistoricVariableInstanceModel;
import net.garvolor.rpc.org.PositionManager;
import net.garvolor.rpc.processAdmin.HistoricVariableManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Queries run in read-only transactions, and every method that saves overrides this with readOnly
 * = false.
 */
@Transactional(readOnly = true)
@Service("processTaskService")
public class ProcessTaskServiceImpl implements ProcessTaskService {

    @Autowired
    private ProcessTaskRepository processTaskRepository;

    /**
     * Remote proxy built from the shared Motan referer config, used to resolve a position id to
     * its name and its persons.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PositionManager positionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private HistoricVariableManager historicVariableManager;

    /**
     * Static, so every thread shares it; SimpleDateFormat keeps mutable parsing state, which is
     * why formatTime locks on it.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Formats as "yyyy-MM-dd HH:mm:ss" while holding the formatter's lock, so concurrent calls
     * cannot corrupt each other's output.
     */
    private static String formatTime(Date date) {
        synchronized (sdf) {
            return sdf.format(date);
        }
    }

    @Transactional(readOnly = false)
    @Override
    public void saveEntity(ProcessTask processTask) {
        processTaskRepository.save(processTask);
    }

    @Override
    public ProcessTask findById(String id) {
        return processTaskRepository.findOneById(id);
    }

    @Transactional(readOnly = false)
    @Override
    public void updataProcessTask(HistoricTaskInstanceModel oldTask) {
        String id = oldTask.getId();
        Long duration = oldTask.getDuration();
        if (duration != null && duration > 0) {
            String countTime = countTime(duration);
            // Reads the task-scoped "entrustPersonName" variable for the current login tenant;
            // when it is absent, the row keeps whatever entrust name it already had.
            HistoricVariableInstanceModel entrustPersonNameModel =
                historicVariableManager.getByTaskIdAndVariable(Y9LoginPersonHolder.getTenantId(), id, "entrustPersonName");
            ProcessTask pt = processTaskRepository.findOneById(id);
            pt.setDuration(countTime);
            pt.setEndTime(formatTime(oldTask.getEndTime()));
            if (entrustPersonNameModel != null) {
                String entrustPersonName = (String)entrustPersonNameModel.getValue();
                pt.setEntrustPersonName(entrustPersonName);
            }
            processTaskRepository.save(pt);
        }
    }

    @Transactional(readOnly = false)
    @Override
    public void createProcessTask(HistoricTaskInstanceModel htim) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        ProcessTask pt = new ProcessTask();
        pt.setId(htim.getId());
        pt.setProcessInstanceId(htim.getProcessInstanceId());
        pt.setProcessDefinitionId(htim.getProcessDefinitionId());
        // Placeholder person label, kept when the position has no persons; otherwise the first
        // returned person's name is used.
        String name = "该岗位无人员";
        List<Person> persons = positionManager.getPersons(tenantId, htim.getAssignee());
        if (persons.size() > 0) {
            name = persons.get(0).getName();
        }
        // Produces a label of the form "PositionName(PersonName)", with the assignee treated as a
        // position id.
        pt.setAssignee(positionManager.getPosition(tenantId, htim.getAssignee()).getName() + "(" + name + ")");
        pt.setActionName(htim.getName());
        pt.setStartTime(formatTime(htim.getStartTime()));
        Long duration = htim.getDuration();
        // Duration and end time are written only when the engine supplies them, so a task that has
        // only started is stored without either.
        if (duration != null && duration > 0) {
            String countTime = countTime(duration);
            pt.setDuration(countTime);
        }
        if (htim.getEndTime() != null) {
            pt.setEndTime(formatTime(htim.getEndTime()));
        }
        processTaskRepository.save(pt);
    }

    @Override
    public List<ProcessTask> list(String processInstanceId) {
        return processTaskRepository.findAllByProcessInstanceId(processInstanceId);
    }

    @Override
    public List<ProcessTask> listByInstanceIdAndActionName(String processInstanceId, String actionName) {
        return processTaskRepository.findAllByProcessInstanceIdAndActionName(processInstanceId, actionName);
    }

    /**
     * Takes milliseconds and drops the sub-second part; for example, 90061000 ms becomes 90061 s,
     * which gives 1 day, 1 hour, 1 minute and 1 second.
     */
    public static String countTime(long time) {
        time = time / 1000;
        int second = (int)(time % 60);
        int minute = (int)(time / 60 % 60);
        // Hours wrap at 24 because whole days are counted separately by the next line.
        int hour = (int)(time / 3600 % 24);
        int day = (int)(time / 86400);
        String duration = String.valueOf(day) + " 天  " + hour + " 小时 " + minute + " 分 " + second + " 秒 ";
        return duration;
    }

    /**
     * 按任务id同步：不存在则新建，存在则更新办理人、环节名称、用时和结束时间
     */
    @Transactional(readOnly = false)
    @Override
    public void syncProcessTask(String tenantId, HistoricTaskInstanceModel htim) {
        // A missing row selects the insert branch, and an existing row selects the update branch.
        ProcessTask orElse = processTaskRepository.findById(htim.getId()).orElse(null);
        if (orElse == null) {
            ProcessTask pt = new ProcessTask();
            pt.setId(htim.getId());
            pt.setProcessInstanceId(htim.getProcessInstanceId());
            pt.setProcessDefinitionId(htim.getProcessDefinitionId());
            String name = "该岗位无人员";
            // Placeholder position label used when the assignee is null or the literal string
            // "null"; in that case neither remote lookup is made.
            String positionName = "岗位已删除";
            String assignee = htim.getAssignee();
            if (assignee != null && !"null".equals(assignee)) {
                positionName = positionManager.getPosition(tenantId, assignee).getName();
                List<Person> persons = positionManager.getPersons(tenantId, assignee);
                if (persons.size() > 0) {
                    name = persons.get(0).getName();
                }
            }
            pt.setAssignee(positionName + "(" + name + ")");
            pt.setActionName(htim.getName());
            pt.setStartTime(formatTime(htim.getStartTime()));
            Long duration = htim.getDuration();
            if (duration != null && duration > 0) {
                String countTime = countTime(duration);
                pt.setDuration(countTime);
            }
            if (htim.getEndTime() != null) {
                pt.setEndTime(formatTime(htim.getEndTime()));
            }
            processTaskRepository.save(pt);
        } else {
            String name = "该岗位无人员";
            String positionName = "岗位已删除";
            String assignee = htim.getAssignee();
            if (assignee != null && !"null".equals(assignee)) {
                positionName = positionManager.getPosition(tenantId, assignee).getName();
                List<Person> persons = positionManager.getPersons(tenantId, assignee);
                if (persons.size() > 0) {
                    name = persons.get(0).getName();
                }
            }
            orElse.setAssignee(positionName + "(" + name + ")");
            orElse.setActionName(htim.getName());
            Long duration = htim.getDuration();
            if (duration != null && duration > 0) {
                String countTime = countTime(duration);
                orElse.setDuration(countTime);
            }
            if (htim.getEndTime() != null) {
                orElse.setEndTime(formatTime(htim.getEndTime()));
            }
            processTaskRepository.save(orElse);
        }
    }

    @Override
    public List<ProcessTask> getAll() {
        List<ProcessTask> ptList = processTaskRepository.findAll();
        return ptList;
    }
}
