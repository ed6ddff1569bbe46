/*
 * Stores, lists, updates and deletes ChaoSongInfo records (one per recipient of a process
 * instance) in an Elasticsearch repository, and returns paged results as plain maps for callers.
 * The two send methods parse a "type:id" recipient string. They expand departments recursively and
 * custom groups through the org RPC managers, build deduplicated "personId:deptId" keys, and then
 * save one unread record per enabled person in a single batch. The list methods build a bool query
 * from the caller's filters and the thread-local user, department or tenant, then page it with a
 * descending sort. Each hit is enriched with an ActRuVariable lookup for serial number, document
 * level and the "done" item box. A userDeptId of "1", and a tenantId suffixed with "true", act as
 * markers that move records between the ordinary lists, the shenhe list and the pishi list.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.service.ActRuVariableService;
import net.garvolor.fileflow.service.ChaoSongInfoService;
import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.model.assistSetting.CustomGroupMemberModel;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.model.processAdmin.HistoricVariableInstanceModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.nosql.elastic.entity.ChaoSongInfo;
import net.garvolor.nosql.elastic.repository.ChaoSongInfoRepository;
import net.garvolor.rpc.assistSetting.CustomGroupManager;
import net.garvolor.rpc.datacenter.OfficeDoneInfoManager;
import net.garvolor.rpc.flowable.OfficeFollowManager;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.GroupManager;
import net.garvolor.rpc.org.OrganizationManager;
import net.garvolor.rpc.org.PersonLinkManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.org.PositionManager;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.rpc.processAdmin.HistoricTaskManager;
import net.garvolor.rpc.processAdmin.HistoricVariableManager;
import net.garvolor.rpc.processAdmin.TaskManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.rpc.sms.SmsHttpManager;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "chaoSongInfoService". Most collaborators are remote Motan
 * referers. Almost every query method reads the current tenant, person or department from
 * Y9ThreadLocalHolder, so these methods expect to run on a request thread where that context has
 * been set.
 */
@Service("chaoSongInfoService")
public class ChaoSongInfoServiceImpl implements ChaoSongInfoService {

    /**
     * Elasticsearch repository that holds every ChaoSongInfo record. All reads, searches, counts,
     * saves and deletes in this class go through it, except the history-variable insert in
     * setVariableLocal.
     */
    @Autowired
    private ChaoSongInfoRepository chaoSongInfoRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OfficeFollowManager officeFollowManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricProcessManager historicProcessManager;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private ActRuVariableService actRuVariableService;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    TaskManager taskManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    VariableManager variableManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricVariableManager historicVariableManager;

    /**
     * Used to walk the department tree (direct persons, person links, sub-departments) and to
     * resolve a department and its bureau when building the "deptName" column.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    GroupManager groupManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PositionManager positionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OrganizationManager organizationManager;

    /**
     * Used both to check recipients (existence, disabled flag, mobile, name) before a record is
     * created and to find a person's parent and bureau for rows whose userDeptId is "1".
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    CustomGroupManager customGroupManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    SmsHttpManager smsHttpManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonLinkManager personLinkManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricTaskManager historicTaskManager;

    /**
     * The tenant-scoped JDBC template is used only by setVariableLocal, which writes a row
     * straight into the workflow history variable table when the task is no longer active.
     */
    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OfficeDoneInfoManager officeDoneInfoManager;

    @Override
    public ChaoSongInfo findOne(String id) {
        // Returns null instead of throwing when no record has this id. deleteByIds and other
        // callers receive that null as is.
        return chaoSongInfoRepository.findById(id).orElse(null);
    }

    @Override
    public ChaoSongInfo save(ChaoSongInfo chaoSong) {
        return chaoSongInfoRepository.save(chaoSong);
    }

    @Override
    public void save(List<ChaoSongInfo> chaoSongList) {
        // Both send methods persist their recipients through this one batch call, so no records
        // are written until every recipient has been resolved.
        chaoSongInfoRepository.saveAll(chaoSongList);
    }

    @Override
    public Map<String, Object> getTodoByUserId(String userId, String name, int rows, int page) {
        // The department comes from the thread context rather than from a parameter. A record
        // filed under userDeptId "1" therefore shows here only when the current department id is
        // itself "1".
        String deptId = Y9ThreadLocalHolder.getDeptId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<Map<String, Object>> listMap = new ArrayList<>();
        List<ChaoSongInfo> csList = new ArrayList<ChaoSongInfo>();
        // Page numbers below 1 are raised to 1 so that the zero-based PageRequest index below is
        // never negative.
        if (page < 1) {
            page = 1;
        }
        try {
            // Sorting descending on guanzhuFlag first puts followed records (true) ahead of the
            // others. Within each group, the newest createTime comes first.
            Sort sort = new Sort(Sort.Direction.DESC, new String[] {
                "guanzhuFlag", "createTime"
            });
            // PageRequest is zero-based. For example, page 3 with rows 10 gives index 2, which
            // returns hits 21 to 30.
            PageRequest pageable = PageRequest.of(page - 1, rows, sort);
            // Term queries need exact matches on userId, userDeptId and status. All three must
            // hold.
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("userId", userId));
            builder.must(QueryBuilders.termQuery("userDeptId", deptId));
            builder.must(QueryBuilders.termQuery("status", 0));

            // The two wildcard clauses sit in their own bool with only should clauses, so at least
            // one of them must match. Nesting that bool under must turns the keyword into a
            // required "docNumber or title contains name" condition.
            if (StringUtils.isNotBlank(name)) {
                BoolQueryBuilder builder21 = QueryBuilders.boolQuery()
                    .should(QueryBuilders.wildcardQuery("docNumber", "*" + name + "*"));
                builder21.should(QueryBuilders.wildcardQuery("title", "*" + name + "*"));
                builder.must(builder21);
            }
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            csList = pageList.getContent();

            ChaoSongInfo cs = null;
            Map<String, Object> map;

            // Serial numbers continue across pages. With page 3 and rows 10, num starts at 20, so
            // the first row gets serialNumber 21.
            int num = (page - 1) * rows;
            // The stored createTime has the pattern in sdf1. It is parsed and then re-rendered in
            // the shorter two-digit-year form of sdf for display.
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ActRuVariable actRuVariable = null;
            // These are declared outside the loop. A row whose process has no ActRuVariable
            // therefore keeps the serial number and level of the previous row that had one, and
            // only rows before any match get "" and "无".
            String processSerialNumber = "", level = "无";
            for (Iterator iterator = csList.iterator(); iterator.hasNext();) {
                cs = (ChaoSongInfo)iterator.next();
                map = new HashMap<String, Object>();
                map.put("serialNumber", num + 1);
                map.put("id", cs.getId());
                // This catches only ParseException from createTime. If parsing fails, the keys
                // after createTime are skipped, but the map still goes into rows with just
                // serialNumber and id.
                try {
                    String processInstanceId = cs.getProcessInstanceId();
                    map.put("createTime", sdf.format(sdf1.parse(cs.getCreateTime())));
                    map.put("processInstanceId", cs.getProcessInstanceId());
                    map.put("senderName", cs.getSenderName());
                    map.put("readTime", cs.getReadTime());
                    map.put("title", cs.getTitle());
                    map.put("status", cs.getStatus());
                    map.put("isNew", cs.getIsNew());
                    map.put("banjie", false);

                    map.put("itemId", cs.getItemId());
                    map.put("systemName", cs.getSystemName());
                    map.put("tenantId", cs.getTenantId());
                    map.put("isPublic", cs.isPublicFlag());

                    // One ActRuVariable lookup per hit. A page of rows records costs rows extra
                    // calls.
                    actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
                    if (actRuVariable != null) {
                        processSerialNumber = actRuVariable.getProcessSerialNumber();
                        level = actRuVariable.getDocLevel();

                        // The banjie flag starts false for every row and is raised only when the
                        // process variable's item box is exactly "done".
                        if (actRuVariable.getItemBox() != null && actRuVariable.getItemBox().equals("done")) {
                            map.put("banjie", true);
                        }
                    }
                    map.put("processSerialNumber", processSerialNumber);
                    // The follow flag is sent as the strings "1" and "0", not as a boolean. The
                    // document number is sent as "" when blank so that the column is never null.
                    map.put("isGuanzhu", cs.isGuanzhuFlag() ? "1" : "0");
                    map.put("number", StringUtils.isBlank(cs.getDocNumber()) ? "":cs.getDocNumber());
                    map.put("level", level);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                num += 1;
                listMap.add(map);
            }
            // The page map is filled only after the whole page has been built. Any failure before
            // this point returns the empty map created at the top.
            ret_map.put("currpage", page);
            ret_map.put("totalpages", pageList.getTotalPages());
            ret_map.put("total", pageList.getTotalElements());
            ret_map.put("rows", listMap);
            return ret_map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_map;
    }

    @Override
    public Map<String, Object> getTodoreqByUserId(String userId, String name, Integer isreq, int rows, int page) {
        String deptId = Y9ThreadLocalHolder.getDeptId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<Map<String, Object>> listMap = new ArrayList<>();
        List<ChaoSongInfo> csList = new ArrayList<ChaoSongInfo>();
        // Page numbers below 1 are clamped to 1 here as well, before the zero-based page index is
        // derived.
        if (page < 1) {
            page = 1;
        }
        try {
            Sort sort = new Sort(Sort.Direction.DESC, new String[] {
                "guanzhuFlag", "createTime"
            });
            PageRequest pageable = PageRequest.of(page - 1, rows, sort);
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("userId", userId));
            builder.must(QueryBuilders.termQuery("userDeptId", deptId));
            builder.must(QueryBuilders.termQuery("status", 0));

            if (StringUtils.isNotBlank(name)) {
                BoolQueryBuilder builder21 = QueryBuilders.boolQuery()
                    .should(QueryBuilders.wildcardQuery("docNumber", "*" + name + "*"));
                builder21.should(QueryBuilders.wildcardQuery("title", "*" + name + "*"));
                builder.must(builder21);
            }
            // isreq is unboxed here, so a null value throws. The outer catch then turns that into
            // an empty map.
            if (isreq == 1) {
                builder.must(QueryBuilders.matchQuery("reqreadFlag", true));
            } else {
                // mustNot on "true" keeps records whose flag is false and also records that have
                // no reqreadFlag value at all.
                builder.mustNot(QueryBuilders.matchQuery("reqreadFlag", true));
            }
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            csList = pageList.getContent();
            ChaoSongInfo cs = null;
            Map<String, Object> map;

            // The serial number starts at the first position of the requested page. For example,
            // page 2 with rows 15 starts at 16.
            int num = (page - 1) * rows;
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ActRuVariable actRuVariable = null;
            // As in the unflagged listing, these values carry over from the previous row when a
            // process has no ActRuVariable.
            String processSerialNumber = "", level = "无";
            for (Iterator iterator = csList.iterator(); iterator.hasNext();) {
                cs = (ChaoSongInfo)iterator.next();
                map = new HashMap<String, Object>();
                map.put("serialNumber", num + 1);
                map.put("id", cs.getId());
                // A ParseException on createTime leaves the row with only serialNumber and id, but
                // it is still added and still counted.
                try {
                    String processInstanceId = cs.getProcessInstanceId();
                    map.put("createTime", sdf.format(sdf1.parse(cs.getCreateTime())));
                    map.put("processInstanceId", cs.getProcessInstanceId());
                    map.put("senderName", cs.getSenderName());
                    map.put("readTime", cs.getReadTime());
                    map.put("title", cs.getTitle());
                    map.put("status", cs.getStatus());
                    map.put("isNew", cs.getIsNew());
                    map.put("banjie", false);

                    map.put("itemId", cs.getItemId());
                    map.put("systemName", cs.getSystemName());
                    map.put("tenantId", cs.getTenantId());
                    map.put("isPublic", cs.isPublicFlag());

                    // Per-row process variable lookup that supplies processSerialNumber, level and
                    // the banjie flag.
                    actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
                    if (actRuVariable != null) {
                        processSerialNumber = actRuVariable.getProcessSerialNumber();
                        level = actRuVariable.getDocLevel();

                        if (actRuVariable.getItemBox() != null && actRuVariable.getItemBox().equals("done")) {
                            map.put("banjie", true);
                        }
                    }
                    map.put("processSerialNumber", processSerialNumber);
                    map.put("isGuanzhu", cs.isGuanzhuFlag() ? "1" : "0");
                    map.put("number", StringUtils.isBlank(cs.getDocNumber()) ? "":cs.getDocNumber());
                    map.put("level", level);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                num += 1;
                listMap.add(map);
            }
            // The page keys are written only on success. Any failure leaves the map empty.
            ret_map.put("currpage", page);
            ret_map.put("totalpages", pageList.getTotalPages());
            ret_map.put("total", pageList.getTotalElements());
            ret_map.put("rows", listMap);
            return ret_map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_map;
    }

    @Override
    public Map<String, Object> getDoneByUserId(String userId, String name, int rows, int page) {
        String deptId = Y9ThreadLocalHolder.getDeptId();
        Map<String, Object> ret_map = new HashMap<>();
        List<Map<String, Object>> listMap = new ArrayList<>();
        try {
            List<ChaoSongInfo> csList = new ArrayList<ChaoSongInfo>();

            Sort sort = new Sort(Sort.Direction.DESC, new String[] {
                "guanzhuFlag", "createTime"
            });
            // No clamp is applied here, so page must already be at least 1. Page 0 gives a
            // negative index, which PageRequest.of rejects. The outer catch then returns an empty
            // map.
            PageRequest pageable = PageRequest.of(page - 1, rows, sort);
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("userId", userId));
            builder.must(QueryBuilders.termQuery("userDeptId", deptId));
            builder.must(QueryBuilders.termQuery("status", 1));

            if (StringUtils.isNotBlank(name)) {
                BoolQueryBuilder builder21 = QueryBuilders.boolQuery()
                    .should(QueryBuilders.wildcardQuery("docNumber", "*" + name + "*"));
                builder21.should(QueryBuilders.wildcardQuery("title", "*" + name + "*"));
                builder.must(builder21);
            }
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            csList = pageList.getContent();
            ChaoSongInfo cs = null;
            Map<String, Object> map;

            // The first serial number on a page is (page - 1) * rows + 1. For example, page 4 with
            // rows 5 starts at 16.
            int num = (page - 1) * rows;
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ActRuVariable actRuVariable = null;
            String processSerialNumber = "", level = "无";
            for (Iterator iterator = csList.iterator(); iterator.hasNext();) {
                cs = (ChaoSongInfo)iterator.next();
                map = new HashMap<String, Object>();
                map.put("serialNumber", num + 1);
                map.put("id", cs.getId());
                try {
                    String processInstanceId = cs.getProcessInstanceId();
                    map.put("createTime", sdf.format(sdf1.parse(cs.getCreateTime())));
                    map.put("processInstanceId", cs.getProcessInstanceId());
                    map.put("senderName", cs.getSenderName());
                    // Both timestamps go through the same parse-and-format pair, so read records
                    // are expected to carry readTime in the stored pattern. A ParseException here
                    // leaves the row with only its first keys.
                    map.put("readTime", sdf.format(sdf1.parse(cs.getReadTime())));
                    map.put("title", cs.getTitle());
                    map.put("status", cs.getStatus());
                    map.put("isNew", cs.getIsNew());
                    map.put("banjie", false);

                    map.put("itemId", cs.getItemId());
                    map.put("systemName", cs.getSystemName());
                    map.put("tenantId", cs.getTenantId());
                    map.put("isPublic", cs.isPublicFlag());

                    // The same per-row ActRuVariable enrichment as the other user lists, with
                    // processSerialNumber and level carried over when absent.
                    actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
                    if (actRuVariable != null) {
                        processSerialNumber = actRuVariable.getProcessSerialNumber();
                        level = actRuVariable.getDocLevel();

                        if (actRuVariable.getItemBox() != null && actRuVariable.getItemBox().equals("done")) {
                            map.put("banjie", true);
                        }
                    }
                    map.put("processSerialNumber", processSerialNumber);
                    map.put("isGuanzhu", cs.isGuanzhuFlag() ? "1" : "0");
                    map.put("number", StringUtils.isBlank(cs.getDocNumber()) ? "":cs.getDocNumber());
                    map.put("level", level);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                num += 1;
                listMap.add(map);
            }

            // The page keys are filled after all rows are built. An exception before this point
            // returns an empty map.
            ret_map.put("currpage", page);
            ret_map.put("totalpages", pageList.getTotalPages());
            ret_map.put("total", pageList.getTotalElements());
            ret_map.put("rows", listMap);
            return ret_map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_map;
    }

    @Override
    public void changeStatus(String[] ids, Integer status) {
        ChaoSongInfo chaoSong = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String id : ids) {
            chaoSong = chaoSongInfoRepository.findById(id).orElse(null);
            if (chaoSong != null) {
                chaoSong.setStatus(status);
                // readTime is stamped whatever the new status value is, including when a record is
                // set back to 0.
                chaoSong.setReadTime(sdf.format(new Date()));
                chaoSongInfoRepository.save(chaoSong);
            }
        }
    }

    @Override
    public void changeStatus(String id, Integer status) {
        ChaoSongInfo chaoSong = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        chaoSong = chaoSongInfoRepository.findById(id).orElse(null);
        if (chaoSong != null) {
            chaoSong.setStatus(status);
            chaoSong.setReadTime(sdf.format(new Date()));
            chaoSongInfoRepository.save(chaoSong);
        }
    }

    @Override
    public Map<String, Object> detail(String processInstanceId) {
        Map<String, Object> returnMap = new HashMap<>();
        String itembox = "done";
        String taskId = "";

        // There is no try block here. The process instance must have an ActRuVariable row,
        // otherwise reading its item id throws to the caller.
        ActRuVariable actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
        String itemId = actRuVariable.getItemId();
        returnMap = documentService.edit(itembox, taskId, processInstanceId, itemId);

        return returnMap;
    }

    @Override
    public Map<String, Object> save(String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms,
        String isShuMing, String smsContent, String smsPersonId, boolean isPublic, boolean requiredRead) {
        Map<String, Object> map = new HashMap<>();
        // The result starts out as failure. Any exception caught below returns this map unchanged,
        // so success true means the batch save completed.
        map.put("success", false);
        map.put("msg", "抄送失败");
        try {
            // The sender, tenant and later the custom-group owner all come from the thread
            // context. The sender's id and name are copied onto every record.
            Person person = Y9ThreadLocalHolder.getPerson();
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String personId = person.getId();
            String personName = person.getName();
            String title = "";

            // Title and document number are read once from the process variables and copied onto
            // every record. A process without an ActRuVariable throws here and takes the failure
            // path.
            ActRuVariable actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
            // 公文标题
            title = actRuVariable.getTitle();
            String number = actRuVariable.getDocNumber();

            // users is a ";"-separated list of entries "type:id". Entries of type 3 carry a third
            // part, the department id. An example is "2:deptA;3:personB:deptC;7:groupD".
            List<String> orgUnitList = Arrays.asList(users.split(";"));

            // Entries are "personId:deptId" strings, and contains() deduplicates them. The same
            // person reached under two departments yields two keys and so two records.
            List<String> userIdListAdd = new ArrayList<String>();

            TaskModel taskModel;
            // A task still active in the task service gets its local variable set over RPC.
            // Otherwise the history variable is written directly by setVariableLocal. Failures
            // here are only printed, so the send continues either way.
            try {
                taskModel = taskManager.findById(tenantId, person.getId(), taskId);
                if (taskModel == null || taskModel.getId() == null) {
                    setVariableLocal(taskId, processInstanceId);
                } else {
                    variableManager.setVariableLocal(tenantId, person.getId(), taskId, "chaoSong", true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Person personTemp = null;
            List<Person> personListTemp = new ArrayList<>();
            Integer type = -1;
            String orgUnitId = "";
            for (String orgUnitStr : orgUnitList) {
                // The first part must be an integer type code and the second the org unit id. A
                // malformed entry throws, which aborts the whole send before anything is saved.
                String[] orgUnitArr = orgUnitStr.split(":");
                type = Integer.valueOf(orgUnitArr[0]);
                orgUnitId = orgUnitArr[1];
                personListTemp = new ArrayList<>();

                // Type 2 is a department. Every person in it and in its sub-departments is added
                // with the parent id set by the recursive walk, and disabled persons are skipped.
                if (2 == type) {// 部门
                    personListTemp = getAllPersonsByDeptId(orgUnitId);
                    for (Person personTemp2 : personListTemp) {
                        // For persons reached through a person link, recursionAllPersons has
                        // already replaced parentID with the link's department, so the key names
                        // that department.
                        String id = personTemp2.getId() + ":" + personTemp2.getParentID();
                        if (!userIdListAdd.contains(id) && !personTemp2.isDisabled()) {
                            userIdListAdd.add(id);
                        }
                    }
                } else if (3 == type) {// 人员
                    // Type 3 is a single person, and the department comes from the third part of
                    // the entry. getPerson must return a person here, because its disabled flag is
                    // read without a null check.
                    personTemp = personManager.getPerson(tenantId, orgUnitId);
                    String id = orgUnitId + ":" + orgUnitArr[2];
                    if (!userIdListAdd.contains(id) && !personTemp.isDisabled()) {
                        userIdListAdd.add(id);
                    }
                } else if (7 == type) {// 自定义组
                    // Type 7 is a custom group owned by the sender. Members are expanded by member
                    // type, and member types other than Department, Person and PersonLink add
                    // nothing.
                    List<CustomGroupMemberModel> member = customGroupManager.findCustomGroupMemberByGroupId(tenantId, personId, orgUnitId);
                    for (CustomGroupMemberModel customGroupMember : member) {
                        if (customGroupMember.getMemberType().equals("Department")) {
                            personListTemp = getAllPersonsByDeptId(customGroupMember.getMemberId());
                            for (Person personTemp2 : personListTemp) {
                                String id = personTemp2.getId() + ":" + personTemp2.getParentID();
                                if (!userIdListAdd.contains(id) && !personTemp2.isDisabled()) {
                                    userIdListAdd.add(id);
                                }
                            }
                        } else if (customGroupMember.getMemberType().equals("Person")) {
                            personTemp = personManager.getPerson(tenantId, customGroupMember.getMemberId());
                            // For a Person member, the department is the person's own parent. An
                            // unknown person yields an empty key and is then skipped by the guard
                            // below.
                            String id = personTemp == null ? "" : customGroupMember.getMemberId() + ":" + personTemp.getParentID();
                            if (personTemp != null && personTemp.getId() != null && !userIdListAdd.contains(id) && !personTemp.isDisabled()) {
                                userIdListAdd.add(id);
                            }
                        } else if (customGroupMember.getMemberType().equals("PersonLink")) {
                            PersonLink pl = personLinkManager.findByPersonLinkId(tenantId, customGroupMember.getMemberId());
                            // A PersonLink member contributes the linked person's id paired with
                            // the link's department. Links that are disabled or deleted are
                            // skipped.
                            String id = pl == null ? "" : pl.getPersonId() + ":" + pl.getParentID();
                            if (pl != null && pl.getId() != null && !pl.getDisabled() && !pl.getDeleted() && !userIdListAdd.contains(id)) {
                                userIdListAdd.add(id);
                            }
                        }
                    }
                }
            }
            ChaoSongInfo cs = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The property value is searched with String.contains. Each recipient id is therefore
            // matched by substring against the raw configured text.
            String quzhangOrShujiId = Y9Context.getProperty("y9.app.itemAdmin.quzhangOrShujiId");
            List<String> mobile = new ArrayList<String>();
            List<ChaoSongInfo> csiList = new ArrayList<ChaoSongInfo>();
            // The second pass fetches each person again and creates a record only if the person
            // still exists and is not disabled. Keys that fail this check produce no record.
            for (String userIds : userIdListAdd) {
                String[] id = userIds.split(":");
                personTemp = personManager.getPerson(tenantId, id[0]);
                if (personTemp != null && personTemp.getId() != null && !personTemp.isDisabled()) {
                    cs = new ChaoSongInfo();
                    cs.setId(Y9Guid.genGuid());
                    cs.setCreateTime(sdf.format(new Date()));
                    cs.setProcessInstanceId(processInstanceId);
                    cs.setTaskId(taskId);
                    cs.setSenderId(personId);
                    cs.setSenderName(personName);
                    // New records start unread (status 0) and new (isNew 1). The unread lists and
                    // getTodoCount4NewByUserId count them in that state.
                    cs.setStatus(0);
                    cs.setIsNew(1);
                    cs.setTenantId(tenantId);
                    cs.setTitle(title);
                    cs.setReqreadFlag(requiredRead);

                    cs.setUserDeptId(id[1]);
                    cs.setDocNumber(number);
                    // A listed recipient's record gets userDeptId "1" in place of the real
                    // department. It then drops out of the department-scoped lists and appears in
                    // chaoSongShenheList and countShenHe.
                    if (quzhangOrShujiId.contains(id[0])) {
                        // 用userDeptId=1的来约定抄送至区长办和机要的件要放在区长路件箱
                        cs.setUserDeptId("1");
                    }
                    cs.setUserId(id[0]);
                    cs.setPublicFlag(isPublic);
                    cs.setUserName(personTemp.getName());
                    if (StringUtils.isNotEmpty(itemId)) {
                        cs.setItemId(itemId);
                    }
                    if (StringUtils.isNotEmpty(systemName)) {
                        cs.setSystemName(systemName);
                    }
                    // Only persons with a mobile number are texted. When smsPersonId is given, a
                    // person's mobile is collected only if their id occurs within that string.
                    // When smsPersonId is blank, every recipient with a mobile is collected.
                    if (StringUtils.isNotEmpty(personTemp.getMobile())) {
                        if (StringUtils.isNotBlank(smsPersonId)) {
                            if (smsPersonId.contains(personTemp.getId())) {
                                mobile.add(personTemp.getMobile());
                            }
                        } else {
                            mobile.add(personTemp.getMobile());
                        }
                    }
                    csiList.add(cs);
                }
            }
            // A single batch save. Up to this point nothing is persisted except the task variable
            // written earlier.
            save(csiList);
            map.put("success", true);
            // The count in the message is the number of deduplicated person-department keys. It
            // also includes keys whose person failed the enabled check in the second pass.
            map.put("msg", "本次成功抄送给[" + userIdListAdd.size() + "人]");
            // SMS goes out only when isSendSms is exactly "true" and the smsSwitch property is
            // also "true". The sender's name is appended after "--", so "Please read" becomes
            // "Please read--" followed by the sender's name.
            if (StringUtils.isNotBlank(isSendSms) && isSendSms.equals("true")) {
                smsContent += "--" + person.getName();
                String smsSwitch = Y9Context.getProperty("y9.app.itemAdmin.smsSwitch");
                if (StringUtils.isNotBlank(smsSwitch) && smsSwitch.equals("true")) {
                    smsHttpManager.sendSmsHttpList(tenantId, personId, mobile, smsContent, "公文抄送");
                } else {
                    System.out.println("*********************y9.app.itemAdmin.smsSwitch开关未打开**********************************");
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public Map<String, Object> findByTaskId(String taskId, String name, Integer page, Integer rows) {
        Map<String, Object> res_map = new HashMap<>();

        try {
            // page and rows are unboxed. page must be at least 1, because this method applies no
            // clamp.
            Pageable pageable = PageRequest.of(page - 1, rows, new Sort(Sort.Direction.DESC, new String[] {
                "createTime"
            }));
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("taskId", taskId));
            if (StringUtils.isNotBlank(name)) {
                builder.must(QueryBuilders.wildcardQuery("userName", "*" + name + "*"));
            }
            Map<String, Object> map;
            List<Map<String, Object>> listMap = new ArrayList<>();

            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            for (ChaoSongInfo cs : pageList.getContent()) {
                map = new HashMap<String, Object>();
                map.put("id", cs.getId());
                map.put("createTime", cs.getCreateTime());
                map.put("senderName", cs.getSenderName());
                map.put("userName", cs.getUserName());
                map.put("readTime", cs.getReadTime());
                map.put("status", cs.getStatus());
                OrgUnit parent = null;
                String deptId = cs.getUserDeptId();
                // 取得部门名称
                map.put("deptName", "");
                // The label is empty when no department is stored. For the "1" marker, the
                // recipient's parent unit and bureau are looked up by person. Otherwise they are
                // looked up by the stored department id.
                if (StringUtils.isNotBlank(deptId)) {
                    if (deptId.equals("1")) {
                        parent = personManager.getParent(Y9ThreadLocalHolder.getTenantId(), cs.getUserId());
                        OrgUnit orgUnit = personManager.getBureau(Y9ThreadLocalHolder.getTenantId(), cs.getUserId());
                        String orgname = orgUnit != null ? orgUnit.getName() : "";
                        String deptname = parent != null ? parent.getName() : "";
                        // The bureau is appended after ">>" only when it differs from the unit. A
                        // department "Office" under bureau "City Bureau" shows "Office>>City
                        // Bureau", while a department that is itself the bureau shows just its
                        // name.
                        if (orgUnit != null && parent != null) {
                            if (!parent.getId().equals(orgUnit.getId())) {
                                deptname = deptname + ">>" + orgname;
                            }
                        }
                        map.put("deptName", deptname);
                    } else {
                        // Each row costs two department RPC calls. A department or bureau that
                        // cannot be found gives an empty part, not an error.
                        Department department = departmentManager.getDepartment(Y9ThreadLocalHolder.getTenantId(), deptId);
                        OrgUnit orgUnit = departmentManager.getBureau(Y9ThreadLocalHolder.getTenantId(), deptId);
                        String orgname = orgUnit != null ? orgUnit.getName() : "";
                        String deptname = department != null ? department.getName() : "";
                        if (orgUnit != null && department != null) {
                            if (!department.getId().equals(orgUnit.getId())) {
                                deptname = deptname + ">>" + orgname;
                            }
                        }
                        map.put("deptName", deptname);
                    }
                }
                listMap.add(map);
            }
            res_map.put("rows", listMap);
            res_map.put("currpage", page);
            res_map.put("totalpages", pageList.getTotalPages());
            res_map.put("total", pageList.getTotalElements());
            return res_map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res_map;
    }

    @Override
    public Map<String, Object> findByTaskIdAndIsOwn(String processInstanceId, String taskId, String assigneeId, String name,
        Boolean isOwn, Integer page, Integer rows) {
        Map<String, Object> res_map = new HashMap<String, Object>();

        try {
            // Only the first ":"-separated part of assigneeId is used as the sender id. A blank
            // assigneeId gives "".
            String userId = StringUtils.isNotBlank(assigneeId) ? assigneeId.split(":")[0] : "";
            Pageable pageable = PageRequest.of(page - 1, rows, new Sort(Sort.Direction.DESC, new String[] {
                "createTime"
            }));
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("taskId", taskId));
            // isOwn is unboxed here, so null throws. The outer catch then returns an empty map.
            if (isOwn) {
                builder.must(QueryBuilders.termQuery("senderId", userId));
            } else {
                builder.mustNot(QueryBuilders.termQuery("senderId", userId));
            }
            if (StringUtils.isNotBlank(name)) {
                builder.must(QueryBuilders.wildcardQuery("userName", "*" + name + "*"));
            }
            Map<String, Object> map;
            List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            for (ChaoSongInfo cs : pageList.getContent()) {
                map = new HashMap<String, Object>();
                map.put("id", cs.getId());
                map.put("createTime", cs.getCreateTime());
                map.put("senderName", cs.getSenderName());
                map.put("userName", cs.getUserName());
                map.put("readTime", cs.getReadTime());
                map.put("status", cs.getStatus());
                OrgUnit parent = null;
                String deptId = cs.getUserDeptId();
                // 取得部门名称
                map.put("deptName", "");
                // The department label follows the same rule as findByTaskId. The "1" marker
                // resolves through the person, other values through the department, and the bureau
                // is appended after ">>" when it differs.
                if (StringUtils.isNotBlank(deptId)) {
                    if (deptId.equals("1")) {
                        parent = personManager.getParent(Y9ThreadLocalHolder.getTenantId(), cs.getUserId());
                        OrgUnit orgUnit = personManager.getBureau(Y9ThreadLocalHolder.getTenantId(), cs.getUserId());
                        String orgname = orgUnit != null ? orgUnit.getName() : "";
                        String deptname = parent != null ? parent.getName() : "";
                        if (orgUnit != null && parent != null) {
                            if (!parent.getId().equals(orgUnit.getId())) {
                                deptname = deptname + ">>" + orgname;
                            }
                        }
                        map.put("deptName", deptname);
                    } else {
                        Department department = departmentManager.getDepartment(Y9ThreadLocalHolder.getTenantId(), deptId);
                        OrgUnit orgUnit = departmentManager.getBureau(Y9ThreadLocalHolder.getTenantId(), deptId);
                        String orgname = orgUnit != null ? orgUnit.getName() : "";
                        String deptname = department != null ? department.getName() : "";
                        if (orgUnit != null && department != null) {
                            if (!department.getId().equals(orgUnit.getId())) {
                                deptname = deptname + ">>" + orgname;
                            }
                        }
                        map.put("deptName", deptname);
                    }
                }
                listMap.add(map);
            }
            res_map.put("rows", listMap);
            // The page keys are written after all rows. An exception before this point returns an
            // empty map.
            res_map.put("currpage", page);
            res_map.put("totalpages", pageList.getTotalPages());
            res_map.put("total", pageList.getTotalElements());
            return res_map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res_map;
    }

    @Override
    public int getTodoCountByUserId(String userId) {
        // Unread records of the user in the thread's department. Records marked with userDeptId
        // "1" are counted here only if the current department id is "1".
        return chaoSongInfoRepository.countByUserIdAndUserDeptIdAndStatus(userId, Y9ThreadLocalHolder.getDeptId(), 0);
    }

    @Override
    public int getTodoreqCountByUserId(String userId) {
        // Unread records in the thread's department that are flagged as required reading.
        return chaoSongInfoRepository.countByUserIdAndUserDeptIdAndStatusAndReqreadFlag(userId, Y9ThreadLocalHolder.getDeptId(), 0, true);
    }

    @Override
    public int getTodonoreqCountByUserId(String userId) {
        // Unread records in the thread's department whose required-read flag is not true. This
        // mirrors the split used in getTodoreqByUserId.
        return chaoSongInfoRepository.countByUserIdAndUserDeptIdAndStatusAndReqreadFlagNot(userId, Y9ThreadLocalHolder.getDeptId(), 0, true);
    }

    @Override
    public int getDoneCountByUserId(String userId) {
        // Read records (status 1) of the user in the thread's department.
        return chaoSongInfoRepository.countByUserIdAndUserDeptIdAndStatus(userId, Y9ThreadLocalHolder.getDeptId(), 1);
    }

    @Override
    public int getTodoCount4NewByUserId(String userId) {
        // Records still marked new for the user. Unlike the other counts, this one is not limited
        // to any department.
        return chaoSongInfoRepository.countByUserIdAndIsNew(userId, 1);
    }

    @Override
    public boolean deleteByProcessInstanceId(String processInstanceId) {
        // Removes every record of the process instance and returns whatever the repository's
        // derived delete reports.
        return chaoSongInfoRepository.deleteByProcessInstanceId(processInstanceId);
    }

    @Override
    public void deleteById(String id) {
        chaoSongInfoRepository.deleteById(id);
    }

    @Override
    public void deleteByIds(String[] ids) {
        // Each id is loaded through findOne and the results are deleted in one repository call. An
        // id with no record contributes findOne's null to the list.
        List<ChaoSongInfo> csiList = new ArrayList<ChaoSongInfo>();
        for (String id : ids) {
            csiList.add(findOne(id));
        }
        chaoSongInfoRepository.deleteAll(csiList);
    }

    @Override
    public Map<String, Object> getChaoSongListByUserIdAndProcessInstanceId(Integer page, Integer rows, String userId, String processInstanceId,
        String name) {
        Map<String, Object> res_map = new HashMap<String, Object>();
        Map<String, Object> map;
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

        try {
            Sort sort = new Sort(Sort.Direction.DESC, new String[] {
                "createTime"
            });
            PageRequest pageable = PageRequest.of(page - 1, rows, sort);
            // The three term queries must all hold: this process instance, this sender, and status
            // 0.
            BoolQueryBuilder builder = QueryBuilders.boolQuery()
                .must(QueryBuilders.termQuery("processInstanceId", processInstanceId));
            builder.must(QueryBuilders.termQuery("senderId", userId));
            builder.must(QueryBuilders.termQuery("status", 0));
            if (StringUtils.isNotBlank(name)) {
                builder.must(QueryBuilders.wildcardQuery("userName", "*" + name + "*"));
            }
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            for (ChaoSongInfo cs : pageList.getContent()) {
                map = new HashMap<String, Object>();
                map.put("id", cs.getId());
                map.put("createTime", cs.getCreateTime());
                map.put("senderName", cs.getSenderName());
                map.put("userName", cs.getUserName());
                map.put("readTime", cs.getReadTime());
                map.put("status", cs.getStatus());
                OrgUnit parent = null;
                String deptId = cs.getUserDeptId();
                // 取得部门名称
                map.put("deptName", "");
                // The department label is built as in findByTaskId, with two org lookups per row
                // and ">>" joining a differing bureau.
                if (StringUtils.isNotBlank(deptId)) {
                    if (deptId.equals("1")) {
                        parent = personManager.getParent(Y9ThreadLocalHolder.getTenantId(), cs.getUserId());
                        OrgUnit orgUnit = personManager.getBureau(Y9ThreadLocalHolder.getTenantId(), cs.getUserId());
                        String orgname = orgUnit != null ? orgUnit.getName() : "";
                        String deptname = parent != null ? parent.getName() : "";
                        if (orgUnit != null && parent != null) {
                            if (!parent.getId().equals(orgUnit.getId())) {
                                deptname = deptname + ">>" + orgname;
                            }
                        }
                        map.put("deptName", deptname);
                    } else {
                        Department department = departmentManager.getDepartment(Y9ThreadLocalHolder.getTenantId(), deptId);
                        OrgUnit orgUnit = departmentManager.getBureau(Y9ThreadLocalHolder.getTenantId(), deptId);
                        String orgname = orgUnit != null ? orgUnit.getName() : "";
                        String deptname = department != null ? department.getName() : "";
                        if (orgUnit != null && department != null) {
                            if (!department.getId().equals(orgUnit.getId())) {
                                deptname = deptname + ">>" + orgname;
                            }
                        }
                        map.put("deptName", deptname);
                    }
                }
                listMap.add(map);
            }

            res_map.put("currpage", page);
            res_map.put("totalpages", pageList.getTotalPages());
            res_map.put("total", pageList.getTotalElements());
            res_map.put("rows", listMap);
        } catch (Exception e) {
            // Unlike the other list methods, a failure here also adds success false, so callers
            // can tell an error from an empty page.
            res_map.put("success", false);
            e.printStackTrace();
        }
        return res_map;
    }

    @Override
    public Map<String, Object> yuejianChaoSongSave(String processInstanceId, String taskId, String users, String itemId, String systemName,
        String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic) {
        Map<String, Object> map = new HashMap<>();
        // This starts as the failure result, and any exception caught below returns it unchanged.
        map.put("success", false);
        map.put("msg", "抄送失败");
        try {
            Person person = Y9ThreadLocalHolder.getPerson();
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String personId = person.getId();
            String personName = person.getName();
            String title = "";

            ActRuVariable actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
            // 公文标题
            title = actRuVariable.getTitle();
            String number = actRuVariable.getDocNumber();

            // Same recipient format as save: ";"-separated "type:id" entries, where type 3 also
            // carries a department id as the third part.
            List<String> orgUnitList = Arrays.asList(users.split(";"));

            List<String> userIdListAdd = new ArrayList<String>();

            Person personTemp = null;
            List<Person> personListTemp = new ArrayList<>();
            Integer type = -1;
            String orgUnitId = "";
            // Type codes 2 (department), 3 (person) and 7 (custom group) are expanded. Any other
            // code adds no recipients.
            for (String orgUnitStr : orgUnitList) {
                String[] orgUnitArr = orgUnitStr.split(":");
                type = Integer.valueOf(orgUnitArr[0]);
                orgUnitId = orgUnitArr[1];
                personListTemp = new ArrayList<>();

                if (2 == type) {// 部门
                    personListTemp = getAllPersonsByDeptId(orgUnitId);
                    for (Person personTemp2 : personListTemp) {
                        String id = personTemp2.getId() + ":" + personTemp2.getParentID();
                        if (!userIdListAdd.contains(id) && !personTemp2.isDisabled()) {
                            userIdListAdd.add(id);
                        }
                    }
                } else if (3 == type) {// 人员
                    personTemp = personManager.getPerson(tenantId, orgUnitId);
                    String id = orgUnitId + ":" + orgUnitArr[2];
                    // The person must exist, because its disabled flag is read without a null
                    // check. A missing id throws and aborts the send.
                    if (!userIdListAdd.contains(id) && !personTemp.isDisabled()) {
                        userIdListAdd.add(id);
                    }
                } else if (7 == type) {// 自定义组
                    List<CustomGroupMemberModel> member = customGroupManager.findCustomGroupMemberByGroupId(tenantId, personId, orgUnitId);
                    for (CustomGroupMemberModel customGroupMember : member) {
                        if (customGroupMember.getMemberType().equals("Department")) {
                            personListTemp = getAllPersonsByDeptId(customGroupMember.getMemberId());
                            for (Person personTemp2 : personListTemp) {
                                String id = personTemp2.getId() + ":" + personTemp2.getParentID();
                                if (!userIdListAdd.contains(id) && !personTemp2.isDisabled()) {
                                    userIdListAdd.add(id);
                                }
                            }
                        } else if (customGroupMember.getMemberType().equals("Person")) {
                            personTemp = personManager.getPerson(tenantId, customGroupMember.getMemberId());
                            // The department in the key comes from the custom group entry rather
                            // than from the person's record, so it can differ from what save would
                            // file.
                            String id = customGroupMember.getMemberId() + ":" + customGroupMember.getParentId();
                            if (personTemp != null && personTemp.getId() != null && !userIdListAdd.contains(id) && !personTemp.isDisabled()) {
                                userIdListAdd.add(id);
                            }
                        } else if (customGroupMember.getMemberType().equals("PersonLink")) {
                            PersonLink pl = personLinkManager.findByPersonLinkId(tenantId, customGroupMember.getMemberId());
                            // A person link contributes the linked person's id with the link's
                            // department. Disabled or deleted links are skipped.
                            String id = pl == null ? "" : pl.getPersonId() + ":" + pl.getParentID();
                            if (pl != null && pl.getId() != null && !pl.getDisabled() && !pl.getDeleted() && !userIdListAdd.contains(id)) {
                                userIdListAdd.add(id);
                            }
                        }
                    }

                }
            }
            ChaoSongInfo cs = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The same substring test as in save decides which recipients are filed under
            // userDeptId "1".
            String quzhangOrShujiId = Y9Context.getProperty("y9.app.itemAdmin.quzhangOrShujiId");
            List<String> mobile = new ArrayList<String>();
            List<ChaoSongInfo> csList = new ArrayList<ChaoSongInfo>();
            // Only keys whose person still exists and is enabled become records, and only those
            // persons' mobile numbers are collected.
            for (String userIds : userIdListAdd) {
                String[] id = userIds.split(":");
                personTemp = personManager.getPerson(tenantId, id[0]);
                if (personTemp != null && personTemp.getId() != null && !personTemp.isDisabled()) {
                    cs = new ChaoSongInfo();
                    cs.setId(Y9Guid.genGuid());
                    cs.setCreateTime(sdf.format(new Date()));
                    cs.setProcessInstanceId(processInstanceId);
                    cs.setTaskId(taskId);
                    cs.setSenderId(personId);
                    cs.setSenderName(personName);
                    cs.setStatus(0);
                    cs.setIsNew(1);
                    cs.setTenantId(tenantId);
                    cs.setTitle(title);

                    cs.setDocNumber(number);
                    cs.setUserDeptId(id[1]);
                    // Matching recipients are filed under "1" instead of their department. That
                    // removes them from the department lists and places them in the shenhe list.
                    if (quzhangOrShujiId.contains(id[0])) {
                        // 用userDeptId=1的来约定抄送至区长办和机要的件要放在区长路件箱
                        cs.setUserDeptId("1");
                    }
                    cs.setUserId(id[0]);
                    cs.setPublicFlag(isPublic);
                    cs.setUserName(personTemp.getName());
                    if (StringUtils.isNotEmpty(itemId)) {
                        cs.setItemId(itemId);
                    }
                    if (StringUtils.isNotEmpty(systemName)) {
                        cs.setSystemName(systemName);
                    }
                    csList.add(cs);
                    // Mobile numbers are selected with the same rule as in save: all recipients
                    // with a mobile, or only those whose id occurs in smsPersonId when it is
                    // given.
                    if (StringUtils.isNotEmpty(personTemp.getMobile())) {
                        if (StringUtils.isNotBlank(smsPersonId)) {
                            if (smsPersonId.contains(personTemp.getId())) {
                                mobile.add(personTemp.getMobile());
                            }
                        } else {
                            mobile.add(personTemp.getMobile());
                        }
                    }
                }
            }

            save(csList);
            map.put("success", true);
            // The count is csList.size(), that is, the records actually created after the enabled
            // check.
            map.put("msg", "本次成功抄送给[" + csList.size() + "人]");
            // SMS needs both the isSendSms argument and the smsSwitch property to equal "true".
            // Otherwise a notice is printed and no message is sent.
            if (StringUtils.isNotBlank(isSendSms) && isSendSms.equals("true")) {
                smsContent += "--" + person.getName();
                String smsSwitch = Y9Context.getProperty("y9.app.itemAdmin.smsSwitch");
                if (StringUtils.isNotBlank(smsSwitch) && smsSwitch.equals("true")) {
                    smsHttpManager.sendSmsHttpList(tenantId, personId, mobile, smsContent, "公文抄送");
                } else {
                    System.out.println("*********************y9.app.itemAdmin.smsSwitch开关未打开**********************************");
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public int getCountByUserIdAndProcessInstanceId(String userId, String processInstanceId) {
        // Number of records the given user sent for the process instance, whatever their status.
        return chaoSongInfoRepository.countBySenderIdAndProcessInstanceId(userId, processInstanceId);
    }

    @Override
    public Map<String, Object> saveGuanZhuByProcessInstanceId(String processInstanceId, Integer isGuanZhu) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        map.put("msg", "关注失败");
        try {
            Person person = Y9ThreadLocalHolder.getPerson();
            String userId = person.getId();
            // The records are matched by user and process only, so the flag changes across all
            // departments the person received the document under.
            List<ChaoSongInfo> list = chaoSongInfoRepository.findByUserIdAndProcessInstanceId(userId, processInstanceId);
            // isGuanZhu is unboxed, so null throws and the failure map is returned. An empty
            // record list still reports success.
            if (isGuanZhu == 1) {
                for (ChaoSongInfo info : list) {
                    info.setGuanzhuFlag(true);
                }
                map.put("success", true);
                map.put("msg", "关注成功");
                chaoSongInfoRepository.saveAll(list);
            } else {
                for (ChaoSongInfo info : list) {
                    info.setGuanzhuFlag(false);
                }
                chaoSongInfoRepository.saveAll(list);
                map.put("success", true);
                map.put("msg", "取消关注成功");
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public Map<String, Object> listAll(String userId, String documentTitle, int rows, int page) {
        String deptId = Y9ThreadLocalHolder.getDeptId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<Map<String, Object>> listMap = new ArrayList<>();
        // Only DataAccessException is caught at this level. Other exceptions from query building
        // or the search reach the caller, while per-row failures are caught inside the loop.
        try {
            Sort sort = new Sort(Sort.Direction.DESC, new String[] {
                "guanzhuFlag", "createTime"
            });
            PageRequest pageable = PageRequest.of(page - 1, rows, sort);
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("userId", userId));
            builder.must(QueryBuilders.termQuery("userDeptId", deptId));
            if (StringUtils.isNotBlank(documentTitle)) {
                BoolQueryBuilder builder2 = QueryBuilders.boolQuery()
                    .should(QueryBuilders.wildcardQuery("docNumber", "*" + documentTitle + "*"));
                builder2.should(QueryBuilders.wildcardQuery("title", "*" + documentTitle + "*"));
                builder.must(builder2);
            }
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);

            ChaoSongInfo cs = null;
            Map<String, Object> map;

            // The serial number continues from the previous pages, for example starting at 11 for
            // page 2 with rows 10.
            int num = (page - 1) * rows;
            ActRuVariable actRuVariable = null;
            // processSerialNumber and level carry over from the last row whose process had an
            // ActRuVariable.
            String processSerialNumber = "", level = "无";
            for (Iterator iterator = pageList.getContent().iterator(); iterator.hasNext();) {
                cs = (ChaoSongInfo)iterator.next();
                map = new HashMap<String, Object>();
                map.put("serialNumber", num + 1);
                map.put("id", cs.getId());
                try {
                    String processInstanceId = cs.getProcessInstanceId();
                    map.put("createTime", cs.getCreateTime());
                    map.put("processInstanceId", cs.getProcessInstanceId());
                    map.put("senderName", cs.getSenderName());
                    map.put("readTime", cs.getReadTime());
                    map.put("title", cs.getTitle());
                    map.put("status", cs.getStatus());
                    map.put("banjie", false);
                    map.put("systemName", cs.getSystemName());

                    // Each row triggers its own ActRuVariable lookup. A row whose lookup throws
                    // keeps only the keys put before the failure.
                    actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
                    if (actRuVariable != null) {
                        processSerialNumber = actRuVariable.getProcessSerialNumber();
                        level = actRuVariable.getDocLevel();

                        if (actRuVariable.getItemBox() != null && actRuVariable.getItemBox().equals("done")) {
                            map.put("banjie", true);
                        }
                    }
                    map.put("processSerialNumber", processSerialNumber);
                    map.put("isGuanzhu", cs.isGuanzhuFlag() ? "1" : "0");
                    map.put("number", StringUtils.isBlank(cs.getDocNumber()) ? "":cs.getDocNumber());
                    map.put("level", level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                num += 1;
                listMap.add(map);
            }
            ret_map.put("currpage", page);
            ret_map.put("totalpages", pageList.getTotalPages());
            ret_map.put("total", pageList.getTotalElements());
            ret_map.put("rows", listMap);
            return ret_map;
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return ret_map;
    }

    @Override
    public Map<String, Object> monitor(Integer status, String documentTitle, int rows, int page) {
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<Map<String, Object>> listMap = new ArrayList<>();
        try {
            Sort sort = new Sort(Sort.Direction.DESC, new String[] {
                "createTime"
            });
            // status is unboxed here, and only DataAccessException is caught below. A null status
            // therefore throws to the caller.
            if (status == 1) {
                sort = new Sort(Sort.Direction.DESC, new String[] {
                    "readTime"
                });
            }
            PageRequest pageable = PageRequest.of(page - 1, rows, sort);
            // No user or department filter is applied, only the status term and the optional
            // keyword.
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("status", status));
            if (StringUtils.isNotBlank(documentTitle)) {
                BoolQueryBuilder builder2 = QueryBuilders.boolQuery()
                    .should(QueryBuilders.wildcardQuery("docNumber", "*" + documentTitle + "*"));
                builder2.should(QueryBuilders.wildcardQuery("title", "*" + documentTitle + "*"));
                builder.must(builder2);
            }
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);

            ChaoSongInfo cs = null;
            Map<String, Object> map;

            int num = (page - 1) * rows;
            ActRuVariable actRuVariable = null;
            // The default level here is "异常" rather than "无". Like the other lists, it carries
            // over from the last row that had a process variable.
            String processSerialNumber = "", level = "异常";
            for (Iterator iterator = pageList.getContent().iterator(); iterator.hasNext();) {
                cs = (ChaoSongInfo)iterator.next();
                map = new HashMap<String, Object>();
                map.put("serialNumber", num + 1);
                map.put("id", cs.getId());
                try {
                    String processInstanceId = cs.getProcessInstanceId();
                    map.put("createTime", cs.getCreateTime());
                    map.put("processInstanceId", cs.getProcessInstanceId());
                    map.put("userName", cs.getUserName());
                    map.put("senderName", cs.getSenderName());
                    map.put("readTime", cs.getReadTime());
                    map.put("title", cs.getTitle());
                    map.put("status", cs.getStatus());
                    map.put("banjie", false);
                    map.put("systemName", cs.getSystemName());
                    // The per-row process variable lookup supplies serial number, level and the
                    // banjie flag, as in the user lists.
                    actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
                    if (actRuVariable != null) {
                        processSerialNumber = actRuVariable.getProcessSerialNumber();
                        level = actRuVariable.getDocLevel();

                        if (actRuVariable.getItemBox() != null && actRuVariable.getItemBox().equals("done")) {
                            map.put("banjie", true);
                        }
                    }
                    map.put("processSerialNumber", processSerialNumber);
                    map.put("isGuanzhu", cs.isGuanzhuFlag() ? "1" : "0");
                    map.put("number", StringUtils.isBlank(cs.getDocNumber()) ? "":cs.getDocNumber());
                    map.put("level", level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                num += 1;
                listMap.add(map);
            }
            ret_map.put("currpage", page);
            ret_map.put("totalpages", pageList.getTotalPages());
            ret_map.put("total", pageList.getTotalElements());
            ret_map.put("rows", listMap);
            return ret_map;
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return ret_map;
    }

    @Override
    public void changeStatusNotRead(String id, Integer status) {
        ChaoSongInfo chaoSongInfo = chaoSongInfoRepository.findById(id).orElse(null);
        chaoSongInfo.setStatus(status);
        chaoSongInfo.setIsNew(0);
        // readTime becomes an empty string, not null. personChaoSongList then fails to parse it
        // for this row and returns that row with only part of its keys.
        chaoSongInfo.setReadTime("");
        chaoSongInfoRepository.save(chaoSongInfo);
    }

    @Override
    public Map<String, Object> personChaoSongList(String title, String fileType, Integer status, Boolean guanzhu, String year, Integer rows,
        Integer page) {
        String deptId = Y9ThreadLocalHolder.getDeptId();
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        String userId = Y9ThreadLocalHolder.getPerson().getId();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<Map<String, Object>> listMap = new ArrayList<>();
        List<ChaoSongInfo> csList = new ArrayList<ChaoSongInfo>();
        Sort sort = new Sort(Sort.Direction.DESC, new String[] {
            "createTime"
        });
        // This method has no outer try, so an invalid page or a failed search throws to the
        // caller.
        PageRequest pageable = PageRequest.of(page - 1, rows, sort);
        BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("userId", userId));
        builder.must(QueryBuilders.termQuery("userDeptId", deptId));
        if (StringUtils.isNotBlank(title)) {
            BoolQueryBuilder builder2 = QueryBuilders.boolQuery()
                .should(QueryBuilders.wildcardQuery("docNumber", "*" + title + "*"));
            builder2.should(QueryBuilders.wildcardQuery("title", "*" + title + "*"));
            builder.must(builder2);
        }
        if (StringUtils.isNotBlank(fileType)) {
            builder.must(QueryBuilders.termQuery("systemName", fileType));
        }
        // Only status values 0 and 1 add a filter. Any other non-null value lists every status.
        if (status != null) {
            if (status == 0) {
                builder.must(QueryBuilders.termQuery("status", 0));
            }
            if (status == 1) {
                builder.must(QueryBuilders.termQuery("status", 1));
            }
        }
        if (guanzhu != null) {
            builder.must(QueryBuilders.termQuery("guanzhuFlag", guanzhu));
        }
        // year is used as a prefix of the stored createTime string, which begins with a four-digit
        // year in the stored pattern, so a four-digit year selects that year's records.
        if (StringUtils.isNotBlank(year)) {
            builder.must(QueryBuilders.wildcardQuery("createTime", year + "*"));
        }
        Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
        csList = pageList.getContent();

        ChaoSongInfo cs = null;
        Map<String, Object> map;

        // The serial number begins at the start of the requested page.
        int num = (page - 1) * rows;
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ActRuVariable actRuVariable = null;
        // level carries over from the previous row when a process has no ActRuVariable.
        // processSerialNumber is not added to rows in this method.
        String level = "无";
        for (Iterator iterator = csList.iterator(); iterator.hasNext();) {
            cs = (ChaoSongInfo)iterator.next();
            map = new HashMap<String, Object>();
            map.put("serialNumber", num + 1);
            map.put("id", cs.getId());
            try {
                map.put("createTime", sdf.format(sdf1.parse(cs.getCreateTime())));
                map.put("processInstanceId", cs.getProcessInstanceId());
                map.put("senderName", cs.getSenderName());
                // A null readTime becomes "". Any other value must parse in the stored pattern,
                // and a failure jumps to the catch with the row only partly filled.
                map.put("readTime", cs.getReadTime() == null ? "" : sdf.format(sdf1.parse(cs.getReadTime())));
                map.put("title", cs.getTitle());
                map.put("status", cs.getStatus());
                map.put("isNew", cs.getIsNew());
                map.put("banjie", false);

                map.put("itemId", cs.getItemId());
                map.put("systemName", cs.getSystemName());
                map.put("tenantId", cs.getTenantId());
                map.put("isPublic", cs.isPublicFlag());
                if (cs.isGuanzhuFlag()) {
                    map.put("isGuanzhu", "1");
                } else {
                    map.put("isGuanzhu", "0");
                }

                String processInstanceId = cs.getProcessInstanceId();
                actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
                if (actRuVariable != null) {
                    level = actRuVariable.getDocLevel();

                    if (actRuVariable.getItemBox() != null && actRuVariable.getItemBox().equals("done")) {
                        map.put("banjie", true);
                    }
                }
                map.put("number", StringUtils.isBlank(cs.getDocNumber()) ? "":cs.getDocNumber());
                map.put("level", level);
                // One history lookup per row. A process with no history record, or with an end
                // time, is shown as banjie.
                HistoricProcessInstanceModel hpi = historicProcessManager.getById(tenantId, userId, processInstanceId);
                if (hpi == null || (hpi != null && hpi.getEndTime() != null)) {
                    map.put("banjie", true);
                }
                // num advances inside the try, so a row that fails does not consume a serial
                // number. The next row then reuses it.
                num += 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            listMap.add(map);
        }
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", listMap);
        return ret_map;
    }

    @Override
    public long countShenHe(String shuJiIdOrQuZhangId) {
        // Counts the records filed under the marker department "1" for the given person, in any
        // status.
        return chaoSongInfoRepository.countByUserIdAndUserDeptId(shuJiIdOrQuZhangId, "1");
    }

    @Override
    public Map<String, Object> chaoSongShenheList(String title, Integer rows, Integer page) {
        Person person = Y9ThreadLocalHolder.getPerson();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        List<Map<String, Object>> listMap = new ArrayList<>();
        List<ChaoSongInfo> csList = new ArrayList<ChaoSongInfo>();
        try {
            Sort sort = new Sort(Sort.Direction.DESC, new String[] {
                "guanzhuFlag", "createTime"
            });
            PageRequest pageable = PageRequest.of(page - 1, rows, sort);
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("userId", person.getId()));
            builder.must(QueryBuilders.termQuery("userDeptId", "1"));
            if (StringUtils.isNotBlank(title)) {
                BoolQueryBuilder builder2 = QueryBuilders.boolQuery()
                    .should(QueryBuilders.wildcardQuery("docNumber", "*" + title + "*"));
                builder2.should(QueryBuilders.wildcardQuery("title", "*" + title + "*"));
                builder.must(builder2);
            }
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            csList = pageList.getContent();

            ChaoSongInfo cs = null;
            Map<String, Object> map;

            // The first serial number on a page is (page - 1) * rows + 1.
            int num = (page - 1) * rows;
            ActRuVariable actRuVariable = null;
            String processSerialNumber = "", level = "无";
            for (Iterator iterator = csList.iterator(); iterator.hasNext();) {
                cs = (ChaoSongInfo)iterator.next();
                map = new HashMap<String, Object>();
                map.put("id", cs.getId());
                map.put("serialNumber", num + 1);
                try {
                    map.put("createTime", cs.getCreateTime());
                    map.put("processInstanceId", cs.getProcessInstanceId());
                    map.put("senderName", cs.getSenderName());
                    map.put("readTime", cs.getReadTime());
                    map.put("title", cs.getTitle());
                    map.put("status", cs.getStatus());
                    map.put("isNew", cs.getIsNew());
                    map.put("banjie", false);

                    map.put("itemId", cs.getItemId());
                    map.put("systemName", cs.getSystemName());
                    map.put("tenantId", cs.getTenantId());
                    map.put("isPublic", cs.isPublicFlag());

                    String processInstanceId = cs.getProcessInstanceId();
                    // The per-row process variable lookup supplies level, processSerialNumber and
                    // banjie. level and processSerialNumber carry over when the lookup finds
                    // nothing.
                    actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
                    if (actRuVariable != null) {
                        processSerialNumber = actRuVariable.getProcessSerialNumber();
                        level = actRuVariable.getDocLevel();

                        if (actRuVariable.getItemBox() != null && actRuVariable.getItemBox().equals("done")) {
                            map.put("banjie", true);
                        }
                    }
                    map.put("number", StringUtils.isBlank(cs.getDocNumber()) ? "":cs.getDocNumber());
                    map.put("level", level);
                    map.put("processSerialNumber", processSerialNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                num += 1;
                listMap.add(map);
            }
            ret_map.put("currpage", page);
            ret_map.put("totalpages", pageList.getTotalPages());
            ret_map.put("total", pageList.getTotalElements());
            ret_map.put("rows", listMap);
            return ret_map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_map;
    }

    @Override
    public Map<String, Object> chaoSongPiShiList(String title, Integer rows, Integer page) {
        List<Map<String, Object>> listMap = new ArrayList<>();
        List<ChaoSongInfo> csList = new ArrayList<ChaoSongInfo>();
        Person person = Y9ThreadLocalHolder.getPerson();
        Map<String, Object> ret_map = new HashMap<String, Object>();
        try {
            Sort sort = new Sort(Sort.Direction.DESC, new String[] {
                "guanzhuFlag", "createTime"
            });
            PageRequest pageable = PageRequest.of(page - 1, rows, sort);
            BoolQueryBuilder builder = QueryBuilders.boolQuery().must(QueryBuilders.termQuery("userId", person.getId()));
            // This wildcard matches tenant ids ending in "true", the form updateTenantId writes.
            // Records never passed through that method are excluded.
            builder.must(QueryBuilders.wildcardQuery("tenantId", "*true"));
            builder.mustNot(QueryBuilders.termQuery("userDeptId", "1"));
            if (StringUtils.isNotBlank(title)) {
                BoolQueryBuilder builder21 = QueryBuilders.boolQuery()
                    .should(QueryBuilders.wildcardQuery("docNumber", "*" + title + "*"));
                builder21.should(QueryBuilders.wildcardQuery("title", "*" + title + "*"));
                builder.must(builder21);
            }
            // Only DataAccessException is caught around this method's work, so other failures from
            // the search reach the caller.
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            csList = pageList.getContent();
            ChaoSongInfo cs = null;
            Map<String, Object> map;

            // Serial numbering continues across pages, as in the other lists.
            int num = (page - 1) * rows;
            ActRuVariable actRuVariable = null;
            String processSerialNumber = "", level = "无";
            for (Iterator iterator = csList.iterator(); iterator.hasNext();) {
                cs = (ChaoSongInfo)iterator.next();
                map = new HashMap<String, Object>();
                map.put("serialNumber", num + 1);
                map.put("id", cs.getId());
                try {
                    map.put("createTime", cs.getCreateTime());
                    map.put("processInstanceId", cs.getProcessInstanceId());
                    map.put("senderName", cs.getSenderName());
                    map.put("readTime", cs.getReadTime());
                    map.put("title", cs.getTitle());
                    map.put("banjie", false);

                    map.put("itemId", cs.getItemId());
                    map.put("systemName", cs.getSystemName());
                    map.put("tenantId", cs.getTenantId());

                    String processInstanceId = cs.getProcessInstanceId();
                    // A per-row lookup that supplies level, processSerialNumber and banjie, with
                    // carry-over when the process has no variable row.
                    actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
                    if (actRuVariable != null) {
                        processSerialNumber = actRuVariable.getProcessSerialNumber();
                        level = actRuVariable.getDocLevel();

                        if (actRuVariable.getItemBox() != null && actRuVariable.getItemBox().equals("done")) {
                            map.put("banjie", true);
                        }
                    }
                    map.put("number", StringUtils.isBlank(cs.getDocNumber()) ? "":cs.getDocNumber());
                    map.put("level", level);
                    map.put("processSerialNumber", processSerialNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                num += 1;
                listMap.add(map);
            }

            ret_map.put("currpage", page);
            ret_map.put("totalpages", pageList.getTotalPages());
            ret_map.put("total", pageList.getTotalElements());
            ret_map.put("rows", listMap);

            return ret_map;
        } catch (DataAccessException e) {
            e.printStackTrace();
        }
        return ret_map;
    }

    @Override
    public int countPishiYueJian(String shuJiIdOrQuZhangId) {
        try {
            // A page of size 1 is enough, because only the total hit count of the search is used.
            PageRequest pageable = PageRequest.of(0, 1);
            BoolQueryBuilder builder =
                QueryBuilders.boolQuery().must(QueryBuilders.termQuery("userId", shuJiIdOrQuZhangId));
            builder.must(QueryBuilders.wildcardQuery("tenantId", "*true"));
            builder.must(QueryBuilders.termQuery("status", 1));
            builder.mustNot(QueryBuilders.termQuery("userDeptId", "1"));
            Page<ChaoSongInfo> pageList = chaoSongInfoRepository.search(builder, pageable);
            // The total is cast to int. A null page gives 0, and any exception is printed and also
            // yields 0.
            return (int)(pageList != null ? pageList.getTotalElements() : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void updateUserDeptId(String id) {
        ChaoSongInfo chaoSongInfo = chaoSongInfoRepository.findById(id).orElse(null);
        if(chaoSongInfo!=null) {
            chaoSongInfo.setUserDeptId(Y9ThreadLocalHolder.getPerson().getParentID());
            chaoSongInfoRepository.save(chaoSongInfo);
        }
    }

    @Override
    public void updateTitle(String processInstanceId, String title) {
        try {
            List<ChaoSongInfo> list = chaoSongInfoRepository.findByProcessInstanceId(processInstanceId);
            for(ChaoSongInfo info : list) {
                info.setTitle(title);
            }
            chaoSongInfoRepository.saveAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTenantId(String taskId, String personId) {
        try {
            List<ChaoSongInfo> list = chaoSongInfoRepository.findByTaskIdAndUserId(taskId, personId);
            for(ChaoSongInfo info : list) {
                // The value is rebuilt from the thread's tenant id, not from the stored one, so
                // calling this again writes the same suffix once rather than stacking it.
                info.setTenantId(Y9ThreadLocalHolder.getTenantId() + "true");
            }
            chaoSongInfoRepository.saveAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the persons of a department and of all its sub-departments, depth-first, into one
     * list.
     */
    public List<Person> getAllPersonsByDeptId(String deptId) {
        List<Person> personList = new ArrayList<Person>();
        recursionAllPersons(deptId, personList);
        return personList;
    }

    /**
     * Adds the department's own persons, then persons reached through person links, then recurses
     * into each sub-department. Direct persons are added without a disabled check, so callers
     * filter on isDisabled themselves.
     */
    private void recursionAllPersons(String parentID, List<Person> personList) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        personList.addAll(departmentManager.getPersonsByParentID(tenantId, parentID));
        List<PersonLink> personLinkList = departmentManager.getPersonLinks(tenantId, parentID);
        Person personTemp = null;
        for (PersonLink personLink : personLinkList) {
            personTemp = personManager.getPerson(tenantId, personLink.getPersonId());
            // A linked person is added only if found, enabled and not already in the list by
            // equals. Its parentID is then overwritten with the link's department, so keys built
            // from it name that department.
            if (personTemp != null && !personTemp.isDisabled() && !personList.contains(personTemp)) {
                personTemp.setParentID(personLink.getParentID());
                personList.add(personTemp);
            }
        }
        List<Department> deptList = departmentManager.getSubDepartments(tenantId, parentID);
        for (Department dept : deptList) {
            recursionAllPersons(dept.getId(), personList);
        }
    }

    /**
     * Records that a cc was made from a task that is no longer active. If the history already
     * holds a "chaoSong" variable for the task, nothing is written, otherwise one history row is
     * inserted directly.
     */
    public void setVariableLocal(String taskId, String processInstanceId) {
        // The time string uses the same pattern that the TO_TIMESTAMP mask in the insert expects.
        // Changing one without the other breaks the insert.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        HistoricVariableInstanceModel obj = historicVariableManager.getByTaskIdAndVariableName(Y9ThreadLocalHolder.getTenantId(),
            Y9ThreadLocalHolder.getPerson().getId(), taskId, "chaoSong", "");

        if (obj == null) {
            // The row gets a fresh guid, revision 1, the process instance id in both the instance
            // and execution columns, the task id, the name "chaoSong", type boolean stored as
            // LONG_ 1, and the same time for creation and last update.
            String sql2 = "INSERT INTO ACT_HI_VARINST (ID_,REV_,PROC_INST_ID_,EXECUTION_ID_,TASK_ID_,NAME_,VAR_TYPE_,SCOPE_ID_,SUB_SCOPE_ID_,SCOPE_TYPE_,BYTEARRAY_ID_,DOUBLE_,LONG_,TEXT_,TEXT2_,CREATE_TIME_,LAST_UPDATED_TIME_) VALUES ("
                + "?" + ",'1'," + "?," + "?," + "?"
                + ","+ "'chaoSong'" + ",'boolean',NULL,NULL,NULL,NULL,NULL,1,NULL,NULL,"
                + "TO_TIMESTAMP (?,'YYYY-MM-DD HH24:MI:SS'),"
                + "TO_TIMESTAMP (?,'YYYY-MM-DD HH24:MI:SS'))";
            // The parameter order must follow the placeholders: id, process instance, execution,
            // task, then the two timestamps.
            jdbcTemplate.update(sql2, Y9Guid.genGuid(), processInstanceId, processInstanceId, taskId, time, time);
        }
    }

}
