/*
 * Records and lists copy notices (ChaoSong rows) that send a workflow document to other people,
 * and tracks whether each copy has been read, followed or deleted. The paged list methods query
 * the repository with a Pageable sorted newest first, then call historicProcessManager once per
 * row to set the ended flag, and some of them also fill start time and current task names. They
 * return a map with the keys currpage, totalpages, total and rows. The create methods turn
 * ";"-separated org-unit strings into person or position ids, build one row per id and store the
 * batch with save(List). Many later methods route their static xxx_aroundBodyN body through
 * around(), which runs it inside the transaction aspect. All of this shares the one synchronized
 * sdf formatter and the tenant, person and department held in Y9LoginPersonHolder or
 * Y9ThreadLocalHolder.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.math.BigInteger;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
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
import net.garvolor.y9.Y9ThreadLocalHolder;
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
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.jdbc.core.JdbcTemplate;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Resource;
import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.service.ActRuVariableService;
import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.rpc.sms.SmsHttpManager;
import net.garvolor.rpc.assistSetting.CustomGroupManager;
import net.garvolor.model.assistSetting.CustomGroupMemberModel;
import net.garvolor.y9.Y9Context;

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
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
        // Only the two core methods are overridden, because DateFormat.format(Date) and
        // DateFormat.parse(String), the calls used throughout this class, both delegate to them.
        // SimpleDateFormat keeps a mutable Calendar inside, so making these two methods
        // synchronized serializes every format and parse on the single instance that concurrent
        // requests to this singleton bean share.
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }

        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }
    };

    /**
     * All ChaoSong persistence goes through this repository, including the Specification-based
     * findAll and count used by the year-filtered lists further down.
     */
    @Autowired
    private ChaoSongRepository chaoSongRepository;

    /**
     * Each manager below is a remote Motan reference built from the shared
     * y9MotanBasicRefererConfig. Every call on one is a network round trip, and the list methods
     * make one or more such calls per row.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    TaskManager taskManager;

    /**
     * Reads the documentTitle and processSerialNumber process variables, and writes the chaoSong
     * flag on a process or on a running task.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    VariableManager variableManager;

    /**
     * Source of the ended flag in every list: each row's process instance is fetched here and
     * counts as ended when its end time is set. Both a three-argument overload (with a user id)
     * and a two-argument overload of getById are used.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricProcessManager historicProcessManager;

    /**
     * Supplies the optional neibu variable for one list, and lets setVariableLocal_aroundBody24
     * check whether a task already has a historic chaoSong variable.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricVariableManager historicVariableManager;

    /**
     * Expands a department id into its persons for both create paths. Every call here passes false
     * as the last argument.
     */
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

    /**
     * When it returns a model for the process, the document title comes from that model rather
     * than from the process variable.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private DataQueryManager dataQueryManager;

    /**
     * Splits a millisecond span into days, hours, minutes and seconds for display. Example:
     * 90061000 ms is 90061 s, which prints as "1 天  1 小时 1 分 1 秒 ". Hours wrap at 24 and days are
     * not capped, so 49 hours prints as 2 days 1 hour.
     */
    public static String countTime(long time) {
        // The long is divided before each int cast, so every part stays small for any realistic
        // span. A negative span, where read time is earlier than create time, gives negative parts
        // because Java's % keeps the sign: -61000 ms prints 0 days, 0 hours, -1 minute and -1
        // second.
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

    /**
     * Paged to-do copies for one user, narrowed to the department that deptId() resolves. The
     * result map has the same four keys as every other paged method in this class.
     */
    @Override
    public Map<String, Object> getTodoByUserId(String userId, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        // Callers pass a 1-based page, PageRequest takes a 0-based index. A page below 1 or rows
        // below 1 makes PageRequest.of throw IllegalArgumentException.
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        // deptId() reads Y9ThreadLocalHolder while the tenant above comes from
        // Y9LoginPersonHolder, so both holders must be filled for this call.
        Page<ChaoSong> pageList = chaoSongRepository.getTodoByUserId(userId, deptId(), pageable);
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
        // currpage echoes the 1-based page the caller asked for, not the index inside pageList.
        // Example: page 3 with rows 10 queries index 2 and reports currpage 3.
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", csList);
        return ret_map;
    }

    /**
     * Unlike getTodoByUserId, no department filter is applied; rows are narrowed by system name
     * only. Each row also gets start time, task names and neibu.
     */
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
            // sdf.format needs a non-null start time, so a process model without one makes the
            // whole call fail.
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

    /**
     * Same enrichment as the system-name list, minus the neibu variable. The title filter is
     * applied in the repository query.
     */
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

    /**
     * Several receivers at once. The repository takes the whole id list, and each row is only
     * checked for ended.
     */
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

    /**
     * Same row enrichment as getTodoByUserIdAndSystemName, minus neibu, with the item id as the
     * filter.
     */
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

    /**
     * Title-filtered item list. It fills task names and the ended flag but, unlike the unfiltered
     * item list, sets no start time.
     */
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

    /**
     * Multi-user item list with only the ended flag. Like the other multi-user methods it passes
     * an empty user id to the process lookup.
     */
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

    /**
     * Done counterpart of getTodoByUserId. It is also narrowed to deptId(), so the same two
     * holders must be set.
     */
    @Override
    public Map<String, Object> getDoneByUserId(String userId, int rows, int page) {
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<ChaoSong> csList = new ArrayList<ChaoSong>();
        Sort sort = Sort.by(Direction.DESC, "createTime");
        Pageable pageable = PageRequest.of(page - 1, rows, sort);
        Page<ChaoSong> pageList = chaoSongRepository.getDoneByUserId(userId, deptId(), pageable);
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

    /**
     * Paged done list by system name. The lookup below passes an empty user id even though a
     * single userId is at hand, unlike the unpaged single-user overload.
     */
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

    /**
     * Done list for one user and one item, with only the ended flag per row.
     */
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

    /**
     * Unpaged item-done list; every row costs one remote lookup, which uses the caller's user id.
     */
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

    /**
     * Multi-user unpaged item-done list, with an empty user id for each process lookup.
     */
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
        // The work happens in changeStatus_aroundBody14. around() hands the closure, which carries
        // this, ids and status, to the transaction aspect, and the aspect applies the readOnly =
        // false setting of this method before the body runs.
        around(new ChangeStatusArrayClosure(new Object[] {this, ids, status}), "changeStatus", String[].class, Integer.class);
    }

    /**
     * Sets status and read time for each id in array order; unlike the single-id version it
     * computes no duration or remark. An unknown id gives a null row and setStatus throws, which
     * stops the loop and leaves the transaction with a runtime exception; Spring's transaction
     * support rolls back on those by default.
     */
    static final void changeStatus_aroundBody14(ChaoSongServiceImpl ajc$this, String[] ids, Integer status) {
        for (String id : ids) {
            ChaoSong cs = ajc$this.findOne(id);
            cs.setStatus(status);
            cs.setReadTime(ajc$this.sdf.format(new Date()));
            ajc$this.save(cs);
        }
    }

    @Transactional(readOnly = false)
    @Override
    public void changeStatus(String id, Integer status) {
        // Delegates to changeStatus_aroundBody16 through around(), with String.class and
        // Integer.class selecting this overload's signature.
        around(new ChangeStatusClosure(new Object[] {this, id, status}), "changeStatus", String.class, Integer.class);
    }

    static final void changeStatus_aroundBody16(ChaoSongServiceImpl ajc$this, String id, Integer status) {
        SimpleDateFormat sdf = ajc$this.sdf;
        // The id must exist. Duration is read time minus create time in milliseconds, and remark
        // is the same span in words. Both times go through the shared pattern, so the span has
        // whole-second precision. Example: created at 09:00:00 and read at 10:30:15 on the same
        // day gives 5415000 ms and "0 天  1 小时 30 分 15 秒 ".
        ChaoSong cs = ajc$this.findOne(id);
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
            // Duration is stored as a BigInteger built from the decimal text of the long. For the
            // 5415000 ms example it holds 5415000.
            BigInteger duration = new BigInteger(time.toString());
            cs.setDuration(duration);
            cs.setRemark(remark);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ajc$this.save(cs);
    }

    @Transactional(readOnly = false)
    @Override
    public Map<String, Object> save(String processInstanceId, String taskId, String users, String userCut) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The map starts in the failure state, so any exception caught below returns success false
        // with 知会失败.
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
            // users holds entries "type:id" separated by ";". Example: "2:D1;3:P7" adds every
            // person of department D1 plus person P7. Type codes other than 2, 3, 5, 6 and 7 add
            // nothing, and an entry without a colon or with a non-numeric type throws, which ends
            // in the catch with the failure map.
            List<String> orgUnitList = Arrays.asList(users.split(";"));
            List<ChaoSong> csList = new ArrayList<>();
            List<String> userIdListAdd = new ArrayList<>();
            List<String> userIdListCut = new ArrayList<>();
            for (String orgUnitStr : orgUnitList) {
                String orgUnitArr[] = orgUnitStr.split(":");
                Integer type = Integer.valueOf(orgUnitArr[0]);
                String orgUnitId = orgUnitArr[1];
                List<Person> personListTemp = new ArrayList<>();
                // The Integer type is unboxed for each == test. The five branches are exclusive,
                // so each entry takes at most one of them.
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
                    // Type 7 walks the departments that getDepartments returns for the
                    // organization and collects the persons of each. Only those departments are
                    // visited.
                    List<Department> deptListTemp = organizationManager.getDepartments(tenantId, orgUnitId);
                    for (Department deptTemp : deptListTemp) {
                        List<Person> personList = departmentManager.getAllPersonsByDisabled(tenantId, deptTemp.getId(), false);
                        for (Person p : personList) {
                            userIdListAdd.add(p.getId());
                        }
                    }
                }
            }

            // The cut string uses the same "type:id" grammar and branch set as users, but fills
            // userIdListCut.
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
                // The sender's own id is not excluded, so the sender can appear among the
                // receivers when users reaches them.
                Person personTemp = personManager.getPerson(tenantId, userId);
                ChaoSong cs = new ChaoSong();
                // Each row gets a fresh id and the current time in the shared pattern, which
                // changeStatus(String, Integer) later parses back.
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
            // Records are stored before the chaoSong process variable is set. Exceptions are
            // caught below and not rethrown; the transaction is marked for rollback, so a failure
            // in that variable update discards the saved rows and the caller receives success false.
            this.save(csList);
            variableManager.setVariableByProcessInstanceId(tenantId, processInstanceId, "chaoSong", true);
            map.put("success", true);
            map.put("msg", "知会成功!");
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }

        return map;
    }

    /**
     * Creates one row per position rather than per person: the position id is stored as userId,
     * and the display name shows the position together with one holder.
     */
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
            // positionIds holds ids separated by ";". Each entry is used as it stands, so an empty
            // entry reaches getPosition as an empty id.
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
                // A null position makes getName throw when userName is built below, which sends
                // the whole call to the catch.
                Position positionTemp = positionManager.getPosition(tenantId, positionId);
                String readPersonName = "无人员";
                List<Person> personList = positionManager.getPersons(tenantId, positionId);
                if (!personList.isEmpty()) {
                    // The holder list is fetched a second time here, so each position costs three
                    // remote calls, and only the first holder's name is shown. Example: a position
                    // named Clerk with holders X and Y gets userName "Clerk(X)"; one with no
                    // holders gets "Clerk(无人员)".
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
                // The process start time is formatted once per row with the shared pattern, so
                // every row of a call shows the same start time.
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
        return chaoSongRepository.findByTaskIdAndDeleteFlagFalse(taskId, sort);
    }

    @Override
    public int getTodoCountByUserId(String userId) {
        // The int from the body comes back boxed through around(), so the Integer cast unboxes it.
        return (Integer) around(new GetTodoCountByUserIdClosure(new Object[] {this, userId}), "getTodoCountByUserId", String.class);
    }

    /**
     * Narrowed by deptId(), like the other single-user counts that take no item or system name.
     */
    static final int getTodoCountByUserId_aroundBody30(ChaoSongServiceImpl ajc$this, String userId) {
        return ajc$this.chaoSongRepository.getTodoCountByUserId(userId, deptId());
    }

    /**
     * These two counts call the repository directly rather than going through around(), so no
     * department filter applies to them.
     */
    @Override
    public int getTodoCountByUserIdAndSystemName(String userId, String systemName) {
        return chaoSongRepository.getTodoCountByUserIdAndSystemName(userId, systemName);
    }

    @Override
    public int getTodoCountByUserIdAndItemId(String userId, String itemId) {
        return chaoSongRepository.getTodoCountByUserIdAndItemId(userId, itemId);
    }

    /**
     * Department-narrowed done count. The year-aware overload below counts through
     * ChaoSongSpecification instead.
     */
    @Override
    public int getDoneCountByUserId(String userId) {
        return chaoSongRepository.getDoneCountByUserId(userId, deptId());
    }

    @Override
    public int getTodoCount4NewByUserId(String userId) {
        return (Integer) around(new GetTodoCount4NewByUserIdClosure(new Object[] {this, userId}), "getTodoCount4NewByUserId", String.class);
    }

    static final int getTodoCount4NewByUserId_aroundBody34(ChaoSongServiceImpl ajc$this, String userId) {
        return ajc$this.chaoSongRepository.getTodoCount4NewByUserId(userId);
    }

    /**
     * Plain pass-through with no ended flag or enrichment; the order is whatever the repository
     * method returns.
     */
    @Override
    public List<ChaoSong> listAllByProcessInstanceId(String processInstanceId) {
        List<ChaoSong> csList = chaoSongRepository.findByProcessInstanceId(processInstanceId);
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

    /*
     * The user + department edition (002's callers). Each public method runs its body, the static
     * xxx_aroundBodyN, through its closure and the transaction aspect, as the woven class does.
     */
    @Autowired
    private ActRuVariableService actRuVariableService;

    /**
     * Builds the document view that detail returns, opened in the done mode.
     */
    @Autowired
    private DocumentService documentService;

    /**
     * Sends the batch SMS at the end of saveCopies when both switches allow it.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private SmsHttpManager smsHttpManager;

    /**
     * Resolves the members of a sender's custom group for the "7:" entries in saveCopies.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private CustomGroupManager customGroupManager;

    /**
     * Tenant-scoped JDBC access, used only for the raw insert into ACT_HI_VARINST in
     * setVariableLocal_aroundBody24.
     */
    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    /**
     * Cache of static parts keyed by method name plus Arrays.toString of the parameter types, so
     * overloads get separate entries. Example key: "changeStatus[class java.lang.String, class
     * java.lang.Integer]". Primitive types print as plain names such as int.
     */
    private static final Map<String, StaticPart> AJC_TJP = new ConcurrentHashMap<>();

    /**
     * name and types must match a public method of this class exactly, because getMethod finds
     * only public methods and treats int and Integer as different types. A mismatch throws
     * IllegalStateException the first time that key is built. Parameter names are filled with
     * empty strings and the signature declares no exceptions.
     */
    private Object around(AroundClosure closure, String name, Class<?>... types) {
        StaticPart tjp = AJC_TJP.computeIfAbsent(name + Arrays.toString(types), k -> {
            try {
                Method m = ChaoSongServiceImpl.class.getMethod(name, types);
                String[] names = new String[types.length];
                Arrays.fill(names, "");
                Factory factory = new Factory("ChaoSongServiceImpl.java", ChaoSongServiceImpl.class);
                return factory.makeSJP("method-execution", factory.makeMethodSig(m.getModifiers(), name,
                    ChaoSongServiceImpl.class, types, names, new Class[0], m.getReturnType()), 0);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        });
        // The aspect's around advice receives this bean, the closure holding the arguments, and
        // the static part. It takes the transaction settings from the method that the static
        // part's signature names, so the @Transactional on that public method, or the class
        // default, governs the body.
        return AnnotationTransactionAspect.aspectOf()
            .ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this, closure, tjp);
    }

    /** One page of the user's rows in the current department, with the ended flag. */
    private Map<String, Object> page(Page<ChaoSong> pageList, int page) {
        // The tenant comes from Y9ThreadLocalHolder, as in every around-body method, and not from
        // Y9LoginPersonHolder.
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        for (ChaoSong cs : pageList.getContent()) {
            // This uses the two-argument getById with no user id. A null model is tolerated and
            // leaves ended false, where the older loops would throw.
            HistoricProcessInstanceModel hpim = historicProcessManager.getById(tenantId, cs.getProcessInstanceId());
            cs.setEnded(hpim != null && hpim.getEndTime() != null);
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // page is echoed as the caller passed it, while pageable clamps it. Example: page 0
        // queries the first page but reports currpage 0.
        map.put("currpage", page);
        map.put("totalpages", pageList.getTotalPages());
        map.put("total", pageList.getTotalElements());
        map.put("rows", pageList.getContent());
        return map;
    }

    /** The department the user acts in: the one the caller set, else the person's own (the REST entries set none). */
    private static String deptId() {
        String deptId = Y9ThreadLocalHolder.getDeptId();
        // When no department was set, getPerson must return a person, or getParentID throws.
        return deptId != null ? deptId : Y9ThreadLocalHolder.getPerson().getParentID();
    }

    private static Pageable pageable(int page, int rows) {
        // Clamps bad input instead of throwing, which the direct PageRequest.of calls above do.
        // Examples: pageable(0, 0) gives index 0 and size 10; pageable(3, 20) gives index 2 and
        // size 20. Callers holding Integer values unbox them here, so a null page or rows throws
        // NullPointerException.
        return PageRequest.of(page < 1 ? 0 : page - 1, rows < 1 ? 10 : rows, Sort.by(Direction.DESC, "createTime"));
    }

    @Override
    public Map<String, Object> getDoneByUserId(String userId, String year, int rows, int page) {
        return (Map<String, Object>) around(new GetDoneByUserIdClosure(new Object[] {this, userId, year, rows, page}),
            "getDoneByUserId", String.class, String.class, int.class, int.class);
    }

    /**
     * Calls the search body directly rather than through around(), so it runs inside the
     * transaction already opened for getDoneByUserId. The empty string takes the place of the
     * name.
     */
    static final Map<String, Object> getDoneByUserId_aroundBody8(ChaoSongServiceImpl ajc$this, String userId, String year, int rows, int page) {
        return getDoneByUserIdSearch_aroundBody12(ajc$this, userId, year, "", rows, page);
    }

    @Override
    public Map<String, Object> getTodoByUserIdSearch(String userId, String name, int rows, int page) {
        return (Map<String, Object>) around(new GetTodoByUserIdSearchClosure(new Object[] {this, userId, name, rows, page}),
            "getTodoByUserIdSearch", String.class, String.class, int.class, int.class);
    }

    static final Map<String, Object> getTodoByUserIdSearch_aroundBody10(ChaoSongServiceImpl ajc$this, String userId, String name, int rows, int page) {
        // Rows are narrowed to deptId() and a title LIKE pattern. A null name becomes %null%
        // because the string is not defaulted here.
        return ajc$this.page(ajc$this.chaoSongRepository.getTodoByUserIdAndTitleLike(userId, deptId(),
            "%" + name + "%", pageable(page, rows)), page);
    }

    @Override
    public Map<String, Object> getDoneByUserIdSearch(String userId, String year, String name, int rows, int page) {
        return (Map<String, Object>) around(new GetDoneByUserIdSearchClosure(new Object[] {this, userId, year, name, rows, page}),
            "getDoneByUserIdSearch", String.class, String.class, String.class, int.class, int.class);
    }

    static final Map<String, Object> getDoneByUserIdSearch_aroundBody12(ChaoSongServiceImpl ajc$this, String userId, String year, String name, int rows, int page) {
        // The arguments follow the order used by personChaoSongList_aroundBody50: user,
        // department, title, file type, status, followed and year. Status 1 is the value
        // personChaoSongDoneList forces, and the file type and followed filters are null here.
        ChaoSongSpecification spec = new ChaoSongSpecification(userId, deptId(), name, null, 1, null, year);
        return ajc$this.page(ajc$this.chaoSongRepository.findAll(spec, pageable(page, rows)), page);
    }

    @Override
    @Transactional(readOnly = false)
    public void changeStatusNotRead(String id, Integer status) {
        around(new ChangeStatusNotReadClosure(new Object[] {this, id, status}), "changeStatusNotRead", String.class, Integer.class);
    }

    static final void changeStatusNotRead_aroundBody18(ChaoSongServiceImpl ajc$this, String id, Integer status) {
        // Only the repository update runs; unlike changeStatus, no read time, duration or remark
        // is computed.
        ajc$this.chaoSongRepository.updateStatusNotRead(id, status);
    }

    @Override
    public Map<String, Object> detail(String processInstanceId) {
        return (Map<String, Object>) around(new DetailClosure(new Object[] {this, processInstanceId}), "detail", String.class);
    }

    /** The document as the done box opens it. */
    static final Map<String, Object> detail_aroundBody20(ChaoSongServiceImpl ajc$this, String processInstanceId) {
        ActRuVariable actRuVariable = ajc$this.actRuVariableService.findByProcessInstanceId(processInstanceId);
        // When no runtime variable row exists, the document opens with an empty item id.
        String itemId = actRuVariable == null ? "" : actRuVariable.getItemId();
        return ajc$this.documentService.edit("done", "", processInstanceId, itemId);
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> save(String processInstanceId, String taskId, String users, String itemId, String systemName,
        String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic) {
        return (Map<String, Object>) around(new SaveClosure(new Object[] {this, processInstanceId, taskId, users, itemId, systemName,
            isSendSms, isShuMing, smsContent, smsPersonId, isPublic}), "save", String.class, String.class, String.class, String.class,
            String.class, String.class, String.class, String.class, String.class, boolean.class);
    }

    static final Map<String, Object> save_aroundBody22(ChaoSongServiceImpl ajc$this, String processInstanceId, String taskId, String users,
        String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic) {
        Person person = Y9ThreadLocalHolder.getPerson();
        try {
            // A task the engine still finds gets a task-local chaoSong variable. A missing or
            // id-less task, for example one already completed, gets a history row through
            // setVariableLocal instead. Any failure in this marking step is printed, and the
            // copies are still created below.
            TaskModel taskModel = ajc$this.taskManager.findById(Y9ThreadLocalHolder.getTenantId(), person.getId(), taskId);
            if (taskModel == null || taskModel.getId() == null) {
                // This is a plain Java call, so it runs setVariableLocal's own around() within the
                // current transaction.
                ajc$this.setVariableLocal(taskId, processInstanceId);
            } else {
                ajc$this.variableManager.setVariableLocal(Y9ThreadLocalHolder.getTenantId(), person.getId(), taskId, "chaoSong", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isShuMing is accepted by this method but not passed on to saveCopies.
        return ajc$this.saveCopies(processInstanceId, taskId, users, itemId, systemName, isSendSms, smsContent, smsPersonId, isPublic);
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> yuejianChaoSongSave(String processInstanceId, String taskId, String users, String itemId,
        String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic) {
        return (Map<String, Object>) around(new YuejianChaoSongSaveClosure(new Object[] {this, processInstanceId, taskId, users, itemId,
            systemName, isSendSms, isShuMing, smsContent, smsPersonId, isPublic}), "yuejianChaoSongSave", String.class, String.class,
            String.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class);
    }

    /** A copy of a document read (阅件): the copies only, the task keeps no chaoSong variable. */
    static final Map<String, Object> yuejianChaoSongSave_aroundBody42(ChaoSongServiceImpl ajc$this, String processInstanceId, String taskId,
        String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId,
        boolean isPublic) {
        return ajc$this.saveCopies(processInstanceId, taskId, users, itemId, systemName, isSendSms, smsContent, smsPersonId, isPublic);
    }

    /**
     * One unread row per person of users ("2:deptId" all persons of a department, "3:personId:deptId" a person,
     * "7:groupId" the members of the sender's custom group), the
     * persons named in y9.app.itemAdmin.quzhangOrShujiId awaiting review (userDeptId "1"); SMS when isSendSms is "true"
     * and y9.app.itemAdmin.smsSwitch is on (to the persons of smsPersonId when it is given).
     */
    private Map<String, Object> saveCopies(String processInstanceId, String taskId, String users, String itemId, String systemName,
        String isSendSms, String smsContent, String smsPersonId, boolean isPublic) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        map.put("msg", "抄送失败");
        try {
            Person person = Y9ThreadLocalHolder.getPerson();
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            // The runtime variable row supplies the title and document number. Without it the
            // title falls back to the documentTitle process variable, and the document number
            // stays null.
            ActRuVariable actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
            String title = actRuVariable != null ? actRuVariable.getTitle()
                : (String) variableManager.getVariableByProcessInstanceId(tenantId, person.getId(), processInstanceId, "documentTitle");
            List<String> userIdListAdd = new ArrayList<>();
            // A null users string throws here and the call returns the failure map. Entries with
            // types other than 2, 3 and 7 add nothing.
            for (String orgUnitStr : users.split(";")) {
                String[] orgUnitArr = orgUnitStr.split(":");
                if ("2".equals(orgUnitArr[0])) {
                    for (Person p : departmentManager.getAllPersonsByDisabled(tenantId, orgUnitArr[1], false)) {
                        // Each entry is stored as "personId:deptId", so the same person reached
                        // through two departments keeps two entries and two rows. Example: "P1:D1"
                        // and "P1:D2" both survive the de-duplication below.
                        userIdListAdd.add(p.getId() + ":" + p.getParentID());
                    }
                } else if ("3".equals(orgUnitArr[0])) {
                    // A third part on a "3:" entry fixes the department. Without one, the person's
                    // parent is fetched, and a null person there throws and ends the call.
                    userIdListAdd.add(orgUnitArr[1] + ":"
                        + (orgUnitArr.length > 2 ? orgUnitArr[2] : personManager.getPerson(tenantId, orgUnitArr[1]).getParentID()));
                } else if ("7".equals(orgUnitArr[0])) {
                    for (CustomGroupMemberModel member : customGroupManager.findCustomGroupMemberByGroupId(tenantId, person.getId(),
                        orgUnitArr[1])) {
                        // Only members of type Department are expanded into persons; any other
                        // member is taken as a single person, together with the parent id stored
                        // on the member.
                        if ("Department".equals(member.getMemberType())) {
                            for (Person p : departmentManager.getAllPersonsByDisabled(tenantId, member.getMemberId(), false)) {
                                userIdListAdd.add(p.getId() + ":" + p.getParentID());
                            }
                        } else {
                            userIdListAdd.add(member.getMemberId() + ":" + member.getParentId());
                        }
                    }
                }
            }
            ListUtil.removeDuplicateWithOrder(userIdListAdd);
            // defaultString turns a missing property into "" so contains below never sees null.
            // The check is a substring test on the whole property text, so an id found anywhere in
            // it routes the row to review with userDeptId "1".
            String quzhangOrShujiId = StringUtils.defaultString(Y9Context.getProperty("y9.app.itemAdmin.quzhangOrShujiId"));
            List<String> mobile = new ArrayList<>();
            List<ChaoSong> csList = new ArrayList<>();
            for (String userIds : userIdListAdd) {
                String[] id = userIds.split(":");
                Person personTemp = personManager.getPerson(tenantId, id[0]);
                // Missing, id-less or disabled persons are skipped entirely: they get no row and
                // no SMS, and they are not counted in the message.
                if (personTemp == null || personTemp.getId() == null || personTemp.isDisabled()) {
                    continue;
                }
                ChaoSong cs = new ChaoSong();
                cs.setId(Y9Guid.genGuid());
                cs.setCreateTime(sdf.format(new Date()));
                cs.setProcessInstanceId(processInstanceId);
                cs.setTaskId(taskId);
                cs.setSenderId(person.getId());
                cs.setSenderName(person.getName());
                // New rows here start with status 0 and the new marker 1, unlike the status 2 rows
                // written by the older create methods.
                cs.setStatus(0);
                cs.setIsNew(1);
                cs.setTenantId(tenantId);
                cs.setTitle(title);
                cs.setDocNumber(actRuVariable == null ? null : actRuVariable.getDocNumber());
                cs.setUserId(id[0]);
                cs.setUserDeptId(quzhangOrShujiId.contains(id[0]) ? "1" : id[1]);
                cs.setUserName(personTemp.getName());
                cs.setPublic(isPublic);
                cs.setGuanzhu(false);
                cs.setDeleteFlag(false);
                cs.setItemId(StringUtils.isNotEmpty(itemId) ? itemId : null);
                cs.setSystemName(StringUtils.isNotEmpty(systemName) ? systemName : null);
                // A mobile number is collected when it is present and smsPersonId is blank or
                // contains this person's id. That check is also a substring test on the joined id
                // text.
                if (StringUtils.isNotEmpty(personTemp.getMobile())
                    && (StringUtils.isBlank(smsPersonId) || smsPersonId.contains(personTemp.getId()))) {
                    mobile.add(personTemp.getMobile());
                }
                csList.add(cs);
            }
            save(csList);
            map.put("success", true);
            // The count is the number of rows actually built, after skipped persons. Example: five
            // entries with one disabled person give 本次成功抄送给[4人].
            map.put("msg", "本次成功抄送给[" + csList.size() + "人]");
            // The SMS runs after the rows are saved and after success is put into the map, so an
            // SMS failure is printed and the map still reports success. The text is smsContent
            // followed by "--" and the sender's name.
            if ("true".equals(isSendSms) && "true".equals(Y9Context.getProperty("y9.app.itemAdmin.smsSwitch"))) {
                smsHttpManager.sendSmsHttpList(tenantId, person.getId(), mobile, smsContent + "--" + person.getName(), "公文抄送");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public void setVariableLocal(String taskId, String processInstanceId) {
        // The body writes the history row only when the task has none yet, so repeated calls add
        // at most one chaoSong row per task.
        around(new SetVariableLocalClosure(new Object[] {this, taskId, processInstanceId}), "setVariableLocal", String.class, String.class);
    }

    /** Marks a finished task as copied: the chaoSong variable written into the engine's history. */
    static final void setVariableLocal_aroundBody24(ChaoSongServiceImpl ajc$this, String taskId, String processInstanceId) {
        // A local formatter is used here instead of the shared sdf; its pattern matches the
        // TO_TIMESTAMP format in the SQL below.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        HistoricVariableInstanceModel obj = ajc$this.historicVariableManager.getByTaskIdAndVariableName(Y9ThreadLocalHolder.getTenantId(),
            Y9ThreadLocalHolder.getPerson().getId(), taskId, "chaoSong", "");
        if (obj == null) {
            // The insert writes revision 1, the boolean type with LONG_ set to 1 for true, and
            // both timestamps from the same time string. The third placeholder receives the
            // process instance id as EXECUTION_ID_.
            String sql2 = "INSERT INTO ACT_HI_VARINST (ID_,REV_,PROC_INST_ID_,EXECUTION_ID_,TASK_ID_,NAME_,VAR_TYPE_,SCOPE_ID_,SUB_SCOPE_ID_,SCOPE_TYPE_,BYTEARRAY_ID_,DOUBLE_,LONG_,TEXT_,TEXT2_,CREATE_TIME_,LAST_UPDATED_TIME_) VALUES ("
                + "?" + ",'1'," + "?," + "?," + "?"
                + ","+ "'chaoSong'" + ",'boolean',NULL,NULL,NULL,NULL,NULL,1,NULL,NULL,"
                + "TO_TIMESTAMP (?,'YYYY-MM-DD HH24:MI:SS'),"
                + "TO_TIMESTAMP (?,'YYYY-MM-DD HH24:MI:SS'))";
            // The arguments fill the placeholders in order: new id, process instance, execution
            // (the process instance again), task, create time and update time.
            ajc$this.jdbcTemplate.update(sql2, Y9Guid.genGuid(), processInstanceId, processInstanceId, taskId, time, time);
        }
    }

    @Override
    public Map<String, Object> findByTaskId(String taskId, String name, Integer page, Integer rows) {
        return (Map<String, Object>) around(new FindByTaskIdClosure(new Object[] {this, taskId, name, page, rows}), "findByTaskId",
            String.class, String.class, Integer.class, Integer.class);
    }

    /** The copies sent from a task, by receiver name. */
    static final Map<String, Object> findByTaskId_aroundBody26(ChaoSongServiceImpl ajc$this, String taskId, String name, Integer page, Integer rows) {
        // defaultString turns a null name into "", so the pattern becomes %% and matches every
        // receiver.
        return ajc$this.page(ajc$this.chaoSongRepository.findByTaskId(taskId, "%" + StringUtils.defaultString(name) + "%",
            pageable(page, rows)), page);
    }

    @Override
    public Map<String, Object> findByTaskIdAndIsOwn(String processInstanceId, String taskId, String assigneeId, String name, Boolean isOwn,
        Integer page, Integer rows) {
        return (Map<String, Object>) around(new FindByTaskIdAndIsOwnClosure(new Object[] {this, processInstanceId, taskId, assigneeId, name,
            isOwn, page, rows}), "findByTaskIdAndIsOwn", String.class, String.class, String.class, String.class, Boolean.class,
            Integer.class, Integer.class);
    }

    /** The copies of a task that the assignee sent (isOwn) or that others sent. */
    static final Map<String, Object> findByTaskIdAndIsOwn_aroundBody28(ChaoSongServiceImpl ajc$this, String processInstanceId, String taskId,
        String assigneeId, String name, Boolean isOwn, Integer page, Integer rows) {
        String userName = "%" + StringUtils.defaultString(name) + "%";
        // Boolean.TRUE.equals treats a null isOwn like false, so null lists the copies that others
        // sent.
        Page<ChaoSong> pageList = Boolean.TRUE.equals(isOwn)
            ? ajc$this.chaoSongRepository.findByTaskId4Own(taskId, userName, assigneeId, pageable(page, rows))
            : ajc$this.chaoSongRepository.findByTaskId4Other(taskId, userName, assigneeId, pageable(page, rows));
        return ajc$this.page(pageList, page);
    }

    @Override
    public int getDoneCountByUserId(String userId, String year) {
        return (Integer) around(new GetDoneCountByUserIdClosure(new Object[] {this, userId, year}), "getDoneCountByUserId", String.class,
            String.class);
    }

    static final int getDoneCountByUserId_aroundBody32(ChaoSongServiceImpl ajc$this, String userId, String year) {
        // The specification count is a long; the int cast keeps only the low 32 bits.
        return (int) ajc$this.chaoSongRepository.count(new ChaoSongSpecification(userId, deptId(), null, null, 1, null, year));
    }

    @Override
    @Transactional(readOnly = false)
    public boolean deleteByProcessInstanceId(String processInstanceId) {
        return (Boolean) around(new DeleteByProcessInstanceIdClosure(new Object[] {this, processInstanceId}), "deleteByProcessInstanceId",
            String.class);
    }

    static final boolean deleteByProcessInstanceId_aroundBody36(ChaoSongServiceImpl ajc$this, String processInstanceId) {
        // Every row of the process is loaded and then deleted, and the method always returns true.
        // Unlike deleteById(id, processInstanceId), it leaves the chaoSong process variable
        // untouched.
        ajc$this.chaoSongRepository.deleteAll(ajc$this.chaoSongRepository.findByProcessInstanceId(processInstanceId));
        return true;
    }

    @Override
    public Map<String, Object> getChaoSongListByUserIdAndProcessInstanceId(Integer page, Integer rows, String userId, String processInstanceId,
        String name) {
        return (Map<String, Object>) around(new GetChaoSongListByUserIdAndProcessInstanceIdClosure(new Object[] {this, page, rows, userId,
            processInstanceId, name}), "getChaoSongListByUserIdAndProcessInstanceId", Integer.class, Integer.class, String.class,
            String.class, String.class);
    }

    /** The copies of a document that the user sent, by receiver name. */
    static final Map<String, Object> getChaoSongListByUserIdAndProcessInstanceId_aroundBody38(ChaoSongServiceImpl ajc$this, Integer page,
        Integer rows, String userId, String processInstanceId, String name) {
        // The receiver-name pattern is built the same way as in findByTaskId_aroundBody26, so a
        // null name matches all rows.
        return ajc$this.page(ajc$this.chaoSongRepository.getChaoSongListByUserIdAndProcessInstanceId(userId, processInstanceId,
            "%" + StringUtils.defaultString(name) + "%", pageable(page, rows)), page);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteById(String id, String processInstanceId) {
        around(new DeleteByIdClosure(new Object[] {this, id, processInstanceId}), "deleteById", String.class, String.class);
    }

    /** Deletes the copy; a document whose copies are all gone loses its chaoSong variable. */
    static final void deleteById_aroundBody40(ChaoSongServiceImpl ajc$this, String id, String processInstanceId) {
        ajc$this.chaoSongRepository.deleteById(id);
        // The flag is cleared only when this deletion leaves the process with no rows. A failure
        // while clearing is printed, and the deletion itself stands.
        if (ajc$this.chaoSongRepository.findByProcessInstanceId(processInstanceId).isEmpty()) {
            try {
                ajc$this.variableManager.setVariableByProcessInstanceId(Y9ThreadLocalHolder.getTenantId(), processInstanceId, "chaoSong", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCountByUserIdAndProcessInstanceId(String userId, String processInstanceId) {
        return (Integer) around(new GetCountByUserIdAndProcessInstanceIdClosure(new Object[] {this, userId, processInstanceId}),
            "getCountByUserIdAndProcessInstanceId", String.class, String.class);
    }

    static final int getCountByUserIdAndProcessInstanceId_aroundBody44(ChaoSongServiceImpl ajc$this, String userId, String processInstanceId) {
        return ajc$this.chaoSongRepository.getCountByUserIdAndProcessInstanceId(userId, processInstanceId);
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> saveGuanZhuByProcessInstanceId(String processInstanceId, Integer isGuanZhu) {
        return (Map<String, Object>) around(new SaveGuanZhuByProcessInstanceIdClosure(new Object[] {this, processInstanceId, isGuanZhu}),
            "saveGuanZhuByProcessInstanceId", String.class, Integer.class);
    }

    /** Follows (1) or unfollows the user's copies of the document. */
    static final Map<String, Object> saveGuanZhuByProcessInstanceId_aroundBody46(ChaoSongServiceImpl ajc$this, String processInstanceId,
        Integer isGuanZhu) {
        // Only the value 1 means follow; null or any other number unfollows.
        boolean guanzhu = Integer.valueOf(1).equals(isGuanZhu);
        // Only rows received by the signed-in person change, with one update statement per row.
        for (ChaoSong cs : ajc$this.chaoSongRepository.findByUserIdAndProcessInstanceId(Y9ThreadLocalHolder.getPerson().getId(),
            processInstanceId)) {
            ajc$this.chaoSongRepository.updateGuanZhu(cs.getId(), guanzhu);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("success", true);
        map.put("msg", guanzhu ? "关注成功" : "取消关注成功");
        return map;
    }

    @Override
    public Map<String, Object> listAll(String userId, String documentTitle, String year, int rows, int page) {
        return (Map<String, Object>) around(new ListAllClosure(new Object[] {this, userId, documentTitle, year, rows, page}), "listAll",
            String.class, String.class, String.class, int.class, int.class);
    }

    static final Map<String, Object> listAll_aroundBody48(ChaoSongServiceImpl ajc$this, String userId, String documentTitle, String year,
        int rows, int page) {
        // Same specification as the done search, but with a null status and documentTitle in the
        // title slot.
        ChaoSongSpecification spec = new ChaoSongSpecification(userId, deptId(), documentTitle, null, null, null, year);
        return ajc$this.page(ajc$this.chaoSongRepository.findAll(spec, pageable(page, rows)), page);
    }

    @Override
    public Map<String, Object> personChaoSongList(String title, String fileType, Integer status, Boolean guanzhu, String year, Integer rows,
        Integer page) {
        return (Map<String, Object>) around(new PersonChaoSongListClosure(new Object[] {this, title, fileType, status, guanzhu, year, rows,
            page}), "personChaoSongList", String.class, String.class, Integer.class, Boolean.class, String.class, Integer.class, Integer.class);
    }

    /** The signed-in person's copies in the current department, filtered (ChaoSongSpecification). */
    static final Map<String, Object> personChaoSongList_aroundBody50(ChaoSongServiceImpl ajc$this, String title, String fileType,
        Integer status, Boolean guanzhu, String year, Integer rows, Integer page) {
        // Every filter is passed through to the specification as given, in the order user,
        // department, title, file type, status, followed, year.
        ChaoSongSpecification spec = new ChaoSongSpecification(Y9ThreadLocalHolder.getPerson().getId(), deptId(),
            title, fileType, status, guanzhu, year);
        return ajc$this.page(ajc$this.chaoSongRepository.findAll(spec, pageable(page, rows)), page);
    }

    @Override
    public Map<String, Object> personChaoSongDoneList(String title, String fileType, Integer status, Boolean guanzhu, String year,
        Integer rows, Integer page) {
        return (Map<String, Object>) around(new PersonChaoSongDoneListClosure(new Object[] {this, title, fileType, status, guanzhu, year,
            rows, page}), "personChaoSongDoneList", String.class, String.class, Integer.class, Boolean.class, String.class, Integer.class,
            Integer.class);
    }

    /** The read copies of personChaoSongList. */
    static final Map<String, Object> personChaoSongDoneList_aroundBody52(ChaoSongServiceImpl ajc$this, String title, String fileType,
        Integer status, Boolean guanzhu, String year, Integer rows, Integer page) {
        // The caller's status is replaced by 1, and the rest is delegated within the same
        // transaction.
        return personChaoSongList_aroundBody50(ajc$this, title, fileType, 1, guanzhu, year, rows, page);
    }

    @Override
    public long countShenHe(String shuJiIdOrQuZhangId) {
        return (Long) around(new CountShenHeClosure(new Object[] {this, shuJiIdOrQuZhangId}), "countShenHe", String.class);
    }

    static final long countShenHe_aroundBody54(ChaoSongServiceImpl ajc$this, String shuJiIdOrQuZhangId) {
        return ajc$this.chaoSongRepository.countShenHe(shuJiIdOrQuZhangId);
    }

    @Override
    public Map<String, Object> chaoSongShenheList(String title, Integer rows, Integer page) {
        return (Map<String, Object>) around(new ChaoSongShenheListClosure(new Object[] {this, title, rows, page}), "chaoSongShenheList",
            String.class, Integer.class, Integer.class);
    }

    /** The signed-in leader's copies awaiting review. */
    static final Map<String, Object> chaoSongShenheList_aroundBody56(ChaoSongServiceImpl ajc$this, String title, Integer rows, Integer page) {
        // The cast holds because pageable always builds its result with PageRequest.of.
        return ajc$this.page(ajc$this.chaoSongRepository.chaoSongShenheList(Y9ThreadLocalHolder.getPerson().getId(),
            "%" + StringUtils.defaultString(title) + "%", (PageRequest) pageable(page, rows)), page);
    }

    @Override
    public Map<String, Object> chaoSongPiShiList(String title, String year, Integer rows, Integer page) {
        return (Map<String, Object>) around(new ChaoSongPiShiListClosure(new Object[] {this, title, year, rows, page}), "chaoSongPiShiList",
            String.class, String.class, Integer.class, Integer.class);
    }

    /**
     * The signed-in leader's reviewed copies that were passed on for instruction (批示阅件); a year keeps
     * those created in it, as in ChaoSongSpecification.
     */
    static final Map<String, Object> chaoSongPiShiList_aroundBody58(ChaoSongServiceImpl ajc$this, String title, String year, Integer rows,
        Integer page) {
        String userId = Y9ThreadLocalHolder.getPerson().getId();
        String tt = "%" + StringUtils.defaultString(title) + "%";
        PageRequest pageRequest = (PageRequest) pageable(page, rows);
        // A blank year uses the query without a year filter. Otherwise the year text followed by %
        // is passed as a prefix pattern.
        return ajc$this.page(StringUtils.isBlank(year) ? ajc$this.chaoSongRepository.chaoSongPiShiList(userId, tt, pageRequest)
            : ajc$this.chaoSongRepository.chaoSongPiShiList(userId, tt, year + "%", pageRequest), page);
    }

    @Override
    public int countPishiYueJian(String shuJiIdOrQuZhangId) {
        return (Integer) around(new CountPishiYueJianClosure(new Object[] {this, shuJiIdOrQuZhangId}), "countPishiYueJian", String.class);
    }

    static final int countPishiYueJian_aroundBody60(ChaoSongServiceImpl ajc$this, String shuJiIdOrQuZhangId) {
        return ajc$this.chaoSongRepository.countPishiYueJian(shuJiIdOrQuZhangId);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateUserDeptId(String id) {
        around(new UpdateUserDeptIdClosure(new Object[] {this, id}), "updateUserDeptId", String.class);
    }

    /** A reviewed copy moves into the reviewer's department inbox. */
    static final void updateUserDeptId_aroundBody62(ChaoSongServiceImpl ajc$this, String id) {
        // The row's department becomes the signed-in reviewer's parent, replacing the "1" marker
        // that saveCopies writes for copies awaiting review.
        ajc$this.chaoSongRepository.updateUserDeptId(id, Y9ThreadLocalHolder.getPerson().getParentID());
    }

    @Override
    @Transactional(readOnly = false)
    public void updateTitle(String processInstanceId, String title) {
        around(new UpdateTitleClosure(new Object[] {this, processInstanceId, title}), "updateTitle", String.class, String.class);
    }

    static final void updateTitle_aroundBody64(ChaoSongServiceImpl ajc$this, String processInstanceId, String title) {
        ajc$this.chaoSongRepository.updateTitle(processInstanceId, title);
    }

    @Override
    @Transactional(readOnly = false)
    public void updateTenantId(String taskId, String personId) {
        around(new UpdateTenantIdClosure(new Object[] {this, taskId, personId}), "updateTenantId", String.class, String.class);
    }

    /** Marks the person's copies of a task as passed on for instruction (tenant id + "true"). */
    static final void updateTenantId_aroundBody66(ChaoSongServiceImpl ajc$this, String taskId, String personId) {
        for (ChaoSong cs : ajc$this.chaoSongRepository.findByTaskIdAndUserId(taskId, personId)) {
            // Each of the person's rows on the task is updated separately, and the new value is
            // the current tenant id with the text "true" appended.
            ajc$this.chaoSongRepository.updateTenantId(cs.getId(), Y9ThreadLocalHolder.getTenantId() + "true");
        }
    }
}
