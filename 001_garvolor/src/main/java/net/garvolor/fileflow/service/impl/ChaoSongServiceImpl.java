package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ChaoSong;
import net.garvolor.fileflow.repository.jpa.ChaoSongRepository;
import net.garvolor.fileflow.service.ChaoSongService;
import net.garvolor.model.Department;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.model.itemAdmin.DataQueryModel;
import net.garvolor.model.itemAdmin.ItemModel;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.model.processAdmin.HistoricVariableInstanceModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.itemAdmin.DataQueryManager;
import net.garvolor.rpc.itemAdmin.ItemManager;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.GroupManager;
import net.garvolor.rpc.org.OrganizationManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.org.PositionManager;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.rpc.processAdmin.HistoricVariableManager;
import net.garvolor.rpc.processAdmin.TaskManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.util.ListUtil;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only is the default for every method here; only methods marked readOnly = false get a
 * writable transaction when called from outside the bean.
 */
@Service(value = "chaoSongService")
@Transactional(readOnly = true)
public class ChaoSongServiceImpl implements ChaoSongService {

    /**
     * Every time string this class writes or parses uses this pattern, and changeStatus(String,
     * Integer) parses createTime back with it, so stored create times must keep it. One instance
     * is shared by all calls on this bean.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private ChaoSongRepository chaoSongRepository;

    /**
     * Each manager below is a remote Motan reference built from the shared
     * y9MotanBasicRefererConfig. Every call on one is a network round trip, and the list methods
     * make one or more such calls per row.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    TaskManager taskManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    VariableManager variableManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricProcessManager historicProcessManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricVariableManager historicVariableManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    GroupManager groupManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PositionManager positionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OrganizationManager organizationManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    ItemManager itemManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private DataQueryManager dataQueryManager;

    /**
     * Splits a millisecond span into days, hours, minutes and seconds for display. Example:
     * 90061000 ms is 90061 s, which prints as "1 天  1 小时 1 分 1 秒 ". Hours wrap at 24 and days are
     * not capped, so 49 hours prints as 2 days 1 hour.
     */
    public static String countTime(long time) {
        int second = (int) (time / 1000 % 60);// 秒
        int minute = (int) (time / 1000 / 60 % 60); // 分钟
        int hour = (int) (time / 1000 / 60 / 60 % 24); // 小时
        int day = (int) (time / 1000 / 60 / 60 / 24); // 天
        StringBuilder currentTime = new StringBuilder();
        currentTime.append(day).append(" 天").append("  ").append(hour).append(" 小时 ").append(minute).append(" 分 ")
            .append(second).append(" 秒 ");

        return currentTime.toString();// 用时
    }

    @Override
    public ChaoSong findOne(String id) {
        // Returns null for an unknown id; the changeStatus methods use the result without a null
        // check.
        return chaoSongRepository.findById(id).orElse(null);
    }

    /**
     * Not marked readOnly = false, so an external call runs under the class-level read-only
     * setting. The this.save calls in the write methods are self-calls that bypass the Spring
     * proxy, so they run inside the caller's writable transaction.
     */
    @Override
    public ChaoSong save(ChaoSong chaoSong) {
        return chaoSongRepository.save(chaoSong);
    }

    /**
     * Used by both create methods to store a whole batch in one call.
     */
    @Transactional(readOnly = false)
    @Override
    public void save(List<ChaoSong> chaoSongList) {
        chaoSongRepository.saveAll(chaoSongList);
    }

    @Override
    public Map<String, Object> getTodoByUserId(String userId, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        // Callers pass a 1-based page, PageRequest takes a 0-based index. A page below 1 or rows
        // below 1 makes PageRequest.of throw IllegalArgumentException.
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getTodoByUserId(userId, pageable);
        csList = pageList.getContent();
        // One remote lookup per row. ended is reset first and set only when the process instance
        // has an end time. getById must return a model for every row, or the loop fails on
        // getEndTime.
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    @Override
    public Map<String, Object> getTodoByUserIdAndSystemName(String userId, String systemName, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getTodoByUserIdAndSystemName(userId, systemName, pageable);
        csList = pageList.getContent();
        // Per row this fills start time, current task names and the neibu flag, costing up to
        // three remote calls.
        for (ChaoSong cs : csList) {
            String taskName = "";
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            cs.setStartTime(sdf.format(hpim.getStartTime()));
            Date endTime = hpim.getEndTime();
            // While the process runs, taskName lists the names of its current tasks joined with 、.
            // The duplicate check uses contains on the joined string, so a name that already
            // appears inside it, even as part of a longer name, is not added again. A running
            // process with no tasks keeps an empty task name.
            if (endTime == null) {// 流程未结束
                List<TaskModel> taskList = taskManager.findByProcessInstanceId(tenantId, userId, cs.getProcessInstanceId(), true);
                for (TaskModel task : taskList) {
                    if (StringUtils.isEmpty(taskName)) {
                        taskName = task.getName();
                    } else {
                        if (!taskName.contains(task.getName())) {
                            taskName = Y9Util.genCustomStr(taskName, task.getName(), "、");
                        }
                    }
                }
            } else {
                cs.setEnded(true);
                taskName = "流程结束";
            }
            cs.setTaskName(taskName);
            HistoricVariableInstanceModel neibuM = historicVariableManager.getByProcessInstanceIdAndVariableName(tenantId, userId, cs.getProcessInstanceId(), "neibu");
            // The neibu variable is optional; when absent the row gets an empty string. When
            // present its value must be a String, or the cast throws.
            String neibu = neibuM != null ? (String) neibuM.getValue() : "";
            cs.setNeibu(neibu);
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    @Override
    public Map<String, Object> getTodoByUserIdAndSystemNameAndTitle(String userId, String systemName, String title,
        int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        // The title reaches the repository already wrapped in % on both sides.
        Page<ChaoSong> pageList =
            chaoSongRepository.getTodoByUserIdAndSystemNameAndTitle(userId, systemName, "%" + title + "%", pageable);
        csList = pageList.getContent();
        for (ChaoSong cs : csList) {
            String taskName = "";
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            cs.setStartTime(sdf.format(hpim.getStartTime()));
            Date endTime = hpim.getEndTime();
            if (endTime == null) {// 流程未结束
                List<TaskModel> taskList = taskManager.findByProcessInstanceId(tenantId, userId, cs.getProcessInstanceId(), true);
                for (TaskModel task : taskList) {
                    if (StringUtils.isEmpty(taskName)) {
                        taskName = task.getName();
                    } else {
                        if (!taskName.contains(task.getName())) {
                            taskName = Y9Util.genCustomStr(taskName, task.getName(), "、");
                        }
                    }
                }
            } else {
                cs.setEnded(true);
                taskName = "流程结束";
            }
            cs.setTaskName(taskName);
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    @Override
    public Map<String, Object> getTodoByUserIdsAndSystemName(List<String> userIds, String systemName, int rows,
        int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getTodoByUserIdsAndSystemName(userIds, systemName, pageable);
        csList = pageList.getContent();
        // With several user ids there is no single caller to pass, so the process lookup gets an
        // empty user id.
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, "", cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    @Override
    public Map<String, Object> getTodoByUserIdAndItemId(String userId, String itemId, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getTodoByUserIdAndItemId(userId, itemId, pageable);
        csList = pageList.getContent();
        for (ChaoSong cs : csList) {
            String taskName = "";
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            cs.setStartTime(sdf.format(hpim.getStartTime()));
            Date endTime = hpim.getEndTime();
            if (endTime == null) {// 流程未结束
                List<TaskModel> taskList = taskManager.findByProcessInstanceId(tenantId, userId, cs.getProcessInstanceId(), true);
                for (TaskModel task : taskList) {
                    if (StringUtils.isEmpty(taskName)) {
                        taskName = task.getName();
                    } else {
                        if (!taskName.contains(task.getName())) {
                            taskName = Y9Util.genCustomStr(taskName, task.getName(), "、");
                        }
                    }
                }
            } else {
                cs.setEnded(true);
                taskName = "流程结束";
            }
            cs.setTaskName(taskName);
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    @Override
    public Map<String, Object> getTodoByUserIdAndItemIdAndTitle(String userId, String itemId, String title, int rows,
        int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList =
            chaoSongRepository.getTodoByUserIdAndItemIdAndTitle(userId, itemId, "%" + title + "%", pageable);
        csList = pageList.getContent();
        for (ChaoSong cs : csList) {
            String taskName = "";
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime == null) {// 流程未结束
                List<TaskModel> taskList = taskManager.findByProcessInstanceId(tenantId, userId, cs.getProcessInstanceId(), true);
                for (TaskModel task : taskList) {
                    if (StringUtils.isEmpty(taskName)) {
                        taskName = task.getName();
                    } else {
                        if (!taskName.contains(task.getName())) {
                            taskName = Y9Util.genCustomStr(taskName, task.getName(), "、");
                        }
                    }
                }
            } else {
                cs.setEnded(true);
                taskName = "流程结束";
            }
            cs.setTaskName(taskName);
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    @Override
    public Map<String, Object> getTodoByUserIdsAndItemId(List<String> userIds, String itemId, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getTodoByUserIdsAndItemId(userIds, itemId, pageable);
        csList = pageList.getContent();
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, "", cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    /**
     * Unpaged list for one user and one process instance, with the same ended flag as the paged
     * lists.
     */
    @Override
    public List<ChaoSong> list4ProcessInstanceId(String userId, String processInstanceId) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        List<ChaoSong> csList = chaoSongRepository.getTodoByUserIdAndProcessInstanceId(userId, processInstanceId);
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        return csList;
    }

    @Override
    public Map<String, Object> getDoneByUserId(String userId, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getDoneByUserId(userId, pageable);
        csList = pageList.getContent();
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    @Override
    public Map<String, Object> getDoneByUserIdAndSystemName(String userId, String systemName, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getDoneByUserIdAndSystemName(userId, systemName, pageable);
        csList = pageList.getContent();
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, "", cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    /**
     * Unpaged: the full result list is loaded and every entry costs one remote lookup.
     */
    @Override
    public List<ChaoSong> getDoneByUserIdAndSystemName(String userId, String systemName) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        List<ChaoSong> csList = chaoSongRepository.getDoneByUserIdAndSystemName(userId, systemName);
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        return csList;
    }

    /**
     * Overload for several users; like the other multi-user methods it passes an empty user id to
     * the process lookup.
     */
    @Override
    public List<ChaoSong> getDoneByUserIdAndSystemName(List<String> userIds, String systemName) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        List<ChaoSong> csList = chaoSongRepository.getDoneByUserIdAndSystemName(userIds, systemName);
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, "", cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        return csList;
    }

    @Override
    public Map<String, Object> getDoneByUserIdAndItemId(String userId, String itemId, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getDoneByUserIdAndItemId(userId, itemId, pageable);
        csList = pageList.getContent();
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    @Override
    public List<ChaoSong> getDoneByUserIdAndItemId(String userId, String itemId) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        List<ChaoSong> csList = chaoSongRepository.getDoneByUserIdAndItemId(userId, itemId);
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, userId, cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        return csList;
    }

    @Override
    public List<ChaoSong> getDoneByUserIdAndItemId(List<String> userIds, String itemId) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        List<ChaoSong> csList = chaoSongRepository.getDoneByUserIdAndItemId(userIds, itemId);
        for (ChaoSong cs : csList) {
            cs.setEnded(false);
            HistoricProcessInstanceModel hpim =
                historicProcessManager.getById(tenantId, "", cs.getProcessInstanceId());
            Date endTime = hpim.getEndTime();
            if (endTime != null) {
                cs.setEnded(true);
            }
        }
        return csList;
    }

    @Transactional(readOnly = false)
    @Override
    public void changeStatus(String[] ids, Integer status) {
        for (String id : ids) {
            ChaoSong cs = this.findOne(id);
            cs.setStatus(status);
            cs.setReadTime(sdf.format(new Date()));
            this.save(cs);
        }
    }

    @Transactional(readOnly = false)
    @Override
    public void changeStatus(String id, Integer status) {
        // The id must exist. Duration is read time minus create time in milliseconds, and remark
        // is the same span in words. Both times go through the shared pattern, so the span has
        // whole-second precision. Example: created at 09:00:00 and read at 10:30:15 on the same
        // day gives 5415000 ms and "0 天  1 小时 30 分 15 秒 ".
        ChaoSong cs = this.findOne(id);
        cs.setStatus(status);
        String readTime = sdf.format(new Date());
        cs.setReadTime(readTime);
        String createTime = cs.getCreateTime();
        Long time;
        try {
            Long time1 = sdf.parse(readTime).getTime();
            Long time2 = sdf.parse(createTime).getTime();
            time = time1 - time2;
            String remark = countTime(time);
            BigInteger duration = new BigInteger(time.toString());
            cs.setDuration(duration);
            cs.setRemark(remark);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.save(cs);
    }

    @Transactional(readOnly = false)
    @Override
    public Map<String, Object> save(String processInstanceId, String taskId, String users, String userCut) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", false);
        map.put("msg", "知会失败!");

        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String personId = person.getId();
            String personName = person.getName();
            // The documentTitle process variable is only a fallback; when a DataQueryModel exists
            // for the process, its title is used instead.
            String title = (String)variableManager.getVariableByProcessInstanceId(tenantId, person.getId(), processInstanceId, "documentTitle");
            DataQueryModel dataQueryModel = dataQueryManager.findByProcessInstanceId(tenantId, personId, processInstanceId);
            if (null != dataQueryModel) {
                title = dataQueryModel.getDocumentTitle();
            }
            List<String> orgUnitList = Arrays.asList(users.split(";"));
            List<ChaoSong> csList = new ArrayList<>();
            List<String> userIdListAdd = new ArrayList<>();
            List<String> userIdListCut = new ArrayList<>();
            for (String orgUnitStr : orgUnitList) {
                String orgUnitArr[] = orgUnitStr.split(":");
                Integer type = Integer.valueOf(orgUnitArr[0]);
                String orgUnitId = orgUnitArr[1];
                List<Person> personListTemp = new ArrayList<>();
                if (2 == type) {// 部门
                    personListTemp = departmentManager.getAllPersonsByDisabled(tenantId, orgUnitId, false);
                    for (Person personTemp : personListTemp) {
                        userIdListAdd.add(personTemp.getId());
                    }
                } else if (3 == type) {// 人员
                    userIdListAdd.add(orgUnitId);
                } else if (5 == type) {// 群组
                    personListTemp = groupManager.getPersons(tenantId, orgUnitId);
                    for (Person personTemp : personListTemp) {
                        userIdListAdd.add(personTemp.getId());
                    }
                } else if (6 == type) {// 岗位
                    personListTemp = positionManager.getPersons(tenantId, orgUnitId);
                    for (Person personTemp : personListTemp) {
                        userIdListAdd.add(personTemp.getId());
                    }
                } else if (7 == type) {// 组织机构
                    List<Department> deptListTemp = organizationManager.getDepartments(tenantId, orgUnitId);
                    for (Department deptTemp : deptListTemp) {
                        List<Person> personList = departmentManager.getAllPersonsByDisabled(tenantId, deptTemp.getId(), false);
                        for (Person p : personList) {
                            userIdListAdd.add(p.getId());
                        }
                    }
                }
            }

            List<String> orgUnitList4Cut = new ArrayList<>();
            // userCut is optional; when it is null or empty nothing is subtracted.
            if (StringUtils.isNotEmpty(userCut)) {
                orgUnitList4Cut = Arrays.asList(userCut.split(";"));
            }
            for (String orgUnitStr : orgUnitList4Cut) {
                String orgUnitArr[] = orgUnitStr.split(":");
                Integer type = Integer.valueOf(orgUnitArr[0]);
                String orgUnitId = orgUnitArr[1];
                List<Person> personListTemp = new ArrayList<>();
                if (2 == type) {// 部门
                    personListTemp = departmentManager.getAllPersonsByDisabled(tenantId, orgUnitId, false);
                    for (Person personTemp : personListTemp) {
                        userIdListCut.add(personTemp.getId());
                    }
                } else if (3 == type) {// 人员
                    userIdListCut.add(orgUnitId);
                } else if (5 == type) {// 群组
                    personListTemp = groupManager.getPersons(tenantId, orgUnitId);
                    for (Person personTemp : personListTemp) {
                        userIdListCut.add(personTemp.getId());
                    }
                } else if (6 == type) {// 岗位
                    personListTemp = positionManager.getPersons(tenantId, orgUnitId);
                    for (Person personTemp : personListTemp) {
                        userIdListCut.add(personTemp.getId());
                    }
                } else if (7 == type) {// 组织机构
                    List<Department> deptListTemp = organizationManager.getDepartments(tenantId, orgUnitId);
                    for (Department deptTemp : deptListTemp) {
                        List<Person> personList = departmentManager.getAllPersonsByDisabled(tenantId, deptTemp.getId(), false);
                        for (Person p : personList) {
                            userIdListCut.add(p.getId());
                        }
                    }
                }
            }
            // Subtraction runs before de-duplication, and removeAll drops every occurrence. A
            // person reached through both lists therefore gets no record, however many add entries
            // name them. Example: add names a department holding A and B plus person A, cut names
            // person A, and only B gets a record.
            userIdListAdd.removeAll(userIdListCut);
            ListUtil.removeDuplicateWithOrder(userIdListAdd);
            // One record per remaining person. Each id is looked up again through personManager
            // for the display name; if that lookup yields null, getName throws and the whole call
            // reports failure.
            for (String userId : userIdListAdd) {
                Person personTemp = personManager.getPerson(tenantId, userId);
                ChaoSong cs = new ChaoSong();
                cs.setId(Y9Guid.genGuid());
                cs.setCreateTime(sdf.format(new Date()));
                cs.setProcessInstanceId(processInstanceId);
                cs.setTaskId(taskId);
                cs.setSenderId(personId);
                cs.setSenderName(personName);
                // Every new record starts with status 2, the field the changeStatus methods
                // overwrite later.
                cs.setStatus(2);
                cs.setTenantId(tenantId);
                cs.setTitle(title);
                cs.setUserId(userId);
                cs.setUserName(personTemp.getName());
                csList.add(cs);
            }
            // Records are stored before the chaoSong process variable is set. Because exceptions
            // are caught below and not rethrown, a failure in that variable update does not roll
            // back the saved rows, yet the caller still receives success false.
            this.save(csList);
            variableManager.setVariableByProcessInstanceId(tenantId, processInstanceId, "chaoSong", true);
            map.put("success", true);
            map.put("msg", "知会成功!");
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    @Transactional(readOnly = false)
    @Override
    public Map<String, Object> save4Position(String itemId, String processInstanceId, String taskId,
        String positionIds, String opinionContent) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", false);
        map.put("msg", "知会失败!");
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String personId = person.getId();
            String personName = person.getName();
            String title = (String)variableManager.getVariableByProcessInstanceId(tenantId, person.getId(), processInstanceId, "documentTitle");
            DataQueryModel dataQueryModel = dataQueryManager.findByProcessInstanceId(tenantId, personId, processInstanceId);
            if (null != dataQueryModel) {
                title = dataQueryModel.getDocumentTitle();
            }
            // The serial number is stored on every record and returned to the caller.
            String processSerialNumber = (String)variableManager.getVariableByProcessInstanceId(tenantId, person.getId(), processInstanceId, "processSerialNumber");
            List<String> positionIdList = Arrays.asList(positionIds.split(";"));
            List<ChaoSong> csList = new ArrayList<>();
            ItemModel itemModel = itemManager.getByItemId(tenantId, personId, itemId);
            // A missing item yields 无 for both system name and item name instead of failing.
            String systemName = itemModel == null ? "无" : itemModel.getSystemName();
            String itemName = itemModel == null ? "无" : itemModel.getName();
            // The process start time is copied onto every record. getById must return a model, or
            // the call ends in the catch with the failure map.
            HistoricProcessInstanceModel hpim = historicProcessManager.getById(tenantId, personId, processInstanceId);
            Date startTime = hpim.getStartTime();
            // Generated once per call, so every record created by this call shares the same
            // opinionGroup.
            String opinionGroup = Y9Guid.genGuid();
            for (String positionId : positionIdList) {
                Position positionTemp = positionManager.getPosition(tenantId, positionId);
                String readPersonName = "无人员";
                List<Person> personList = positionManager.getPersons(tenantId, positionId);
                if (!personList.isEmpty()) {
                    readPersonName = positionManager.getPersons(tenantId, positionId).get(0).getName();
                }
                ChaoSong cs = new ChaoSong();
                cs.setId(Y9Guid.genGuid());
                cs.setCreateTime(sdf.format(new Date()));
                cs.setProcessInstanceId(processInstanceId);
                cs.setProcessSerialNumber(processSerialNumber);
                cs.setTaskId(taskId);
                cs.setSenderId(personId);
                cs.setSenderName(personName);
                cs.setStatus(2);
                cs.setTenantId(tenantId);
                cs.setTitle(title);
                cs.setUserId(positionId);
                cs.setUserName(positionTemp.getName() + "(" + readPersonName + ")");
                cs.setItemId(itemId);
                cs.setSystemName(systemName);
                cs.setItemName(itemName);
                cs.setStartTime(sdf.format(startTime));
                cs.setOpinionGroup(opinionGroup);
                cs.setOpinionContent(opinionContent);
                csList.add(cs);
            }
            this.save(csList);
            // On success the map also carries tenant, person, title, system name, position ids and
            // serial number for the caller. On failure it holds only success and msg.
            map.put("success", true);
            map.put("tenantId", tenantId);
            map.put("personId", person.getId());
            map.put("title", title);
            map.put("systemName", systemName);
            map.put("positionIds", positionIds);
            map.put("processSerialNumber", processSerialNumber);
            map.put("msg", "知会成功!");
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public List<ChaoSong> findByTaskId(String taskId) {
        // Newest first by createTime.
        Sort sort = Sort.by(Direction.DESC, "createTime");
        return chaoSongRepository.findByTaskId(taskId, sort);
    }

    @Override
    public int getTodoCountByUserId(String userId) {
        return chaoSongRepository.getTodoCountByUserId(userId);
    }

    @Override
    public int getTodoCountByUserIdAndSystemName(String userId, String systemName) {
        return chaoSongRepository.getTodoCountByUserIdAndSystemName(userId, systemName);
    }

    @Override
    public int getTodoCountByUserIdAndItemId(String userId, String itemId) {
        return chaoSongRepository.getTodoCountByUserIdAndItemId(userId, itemId);
    }

    @Override
    public int getDoneCountByUserId(String userId) {
        return chaoSongRepository.getDoneCountByUserId(userId);
    }

    @Override
    public int getTodoCount4NewByUserId(String userId) {
        return chaoSongRepository.getTodoCount4NewByUserId(userId);
    }

    @Override
    public List<ChaoSong> listAllByProcessInstanceId(String processInstanceId) {
        List<ChaoSong> csList = chaoSongRepository.getListByProcessInstanceId(processInstanceId);
        return csList;
    }

    @Override
    public List<ChaoSong> listAllByProcessInstanceIdOrderByReadTime(String processInstanceId) {
        List<ChaoSong> csList = chaoSongRepository.listAllByProcessInstanceIdOrderByReadTime(processInstanceId);
        return csList;
    }

    @Transactional(readOnly = false)
    @Override
    public void deleteById(String id) {
        // Errors are printed and swallowed, so callers cannot tell whether a row was removed.
        try {
            chaoSongRepository.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
