package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.DocumentCount;
import net.garvolor.fileflow.entity.KeShiDocumentCount;
import net.garvolor.fileflow.entity.charts.KeShiDocChart;
import net.garvolor.fileflow.repository.jpa.DocumentCountRepository;
import net.garvolor.fileflow.repository.jpa.KeShiDocChartRepository;
import net.garvolor.fileflow.repository.jpa.KeShiDocumentCountRepository;
import net.garvolor.fileflow.service.DocumentCountService;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.PersonLink;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.rpc.org.OrganizationManager;
import net.garvolor.rpc.org.PersonLinkManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.processAdmin.ProcessTodoManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name documentCountService; all reads go either through the JPA
 * repositories or as raw SQL through the injected JdbcTemplate, and organisation lookups go
 * through the remote Motan referers.
 */
@Service("documentCountService")
public class DocumentCountServiceImpl implements DocumentCountService {

    /**
     * Holds the per-person monthly rows, looked up by user, department, year and month before each
     * upsert.
     */
    @Autowired
    private DocumentCountRepository documentCountRepository;

    /**
     * Holds the per-department monthly rows, keyed by department, year and month.
     */
    @Autowired
    private KeShiDocumentCountRepository keShiDocumentCountRepository;

    /**
     * Used only to resolve the bureau of a department; a null result becomes an empty bureauId on
     * newly created rows.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private DepartmentManager departmentManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private OrganizationManager organizationManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private OrgUnitManager orgUnitManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PersonLinkManager personLinkManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private ProcessTodoManager processTodoManager;

    /**
     * Holds the yearly chart rows written by syncKeshiCount1, one per department and year.
     */
    @Autowired
    private KeShiDocChartRepository keShiDocChartRepository;

    /**
     * Every raw SQL statement in this class, both organisation tables and workflow history tables,
     * runs through this template.
     */
    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    /**
     * Saves and flushes immediately, so the row is written to the database before the method
     * returns.
     */
    public void saveDocCount(DocumentCount documentCount) {
        documentCountRepository.saveAndFlush(documentCount);
    }

    /**
     * Recomputes the per-person counts for the given month of the current year. Counts are queried
     * only for months 5 to 9; for any other month the rows are still created or updated, but with
     * every count set to zero. Each person gets one row per linked department plus one for the
     * PARENT_ID on their person record, so a department that appears in both places is written
     * twice and the second write wins.
     */
    @Override
    public Map<String, Object> tongbuDocCount(int months) {
        Map<String, Object> res_map = new HashMap<String, Object>();
        try {
            // One timestamp is shared by every row written in this run, so all rows from one pass
            // carry the same updateTime.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String time = sdf.format(date);
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            // Only people whose DELETED and DISABLED flags are the string '0' are processed;
            // PARENT_ID is their primary department.
            String sql = "SELECT t.ID,t.PARENT_ID,t.NAME FROM RC8_ORG_PERSON t where t.DELETED = '0' and t.DISABLED = '0'";
            List<Map<String, Object>> list = this.jdbcTemplate.queryForList(sql);
            Calendar cale = Calendar.getInstance();
            // The year is the current calendar year; the caller can choose the month only.
            Integer years = cale.get(Calendar.YEAR);
            for (Map<String, Object> map : list) {
                String userId = (String)map.get("ID");
                String parentId = (String)map.get("PARENT_ID");
                String name = (String)map.get("NAME");
                // Each link supplies one extra department the person belongs to, and a row is
                // written for each of them.
                List<PersonLink> plList = this.personLinkManager.getPersonLinks(tenantId, userId);
                for (PersonLink personLink : plList) {
                    // The end month wraps after December: months 12 gives endMonths 1, and
                    // getUserCount then moves the end date into the next year.
                    Integer endMonths = months == 12 ? 1 : months + 1;
                    int swTodo = 0, swDoing = 0, swDone = 0, fwTodo = 0, fwDoing = 0, fwDone = 0, bjTodo = 0,
                        bjDoing = 0, bjDone = 0;
                    // Only these five months trigger the history queries; for any other month the
                    // nine counters stay at zero and the saved row is zeroed.
                    if (months == 5 || months == 6 || months == 7 || months == 8 || months == 9) {
                        // The assignee is matched as "userId:departmentId", so task counts are
                        // split by the department the person acted for.
                        Map<String, Object> sm = this.getUserCount(years, months, endMonths, "shouwenliucheng",
                            userId + ":" + personLink.getParentID(), name);
                        Map<String, Object> fm = this.getUserCount(years, months, endMonths, "fawenliucheng",
                            userId + ":" + personLink.getParentID(), name);
                        Map<String, Object> zm = this.getUserCount(years, months, endMonths, "ziyouliucheng",
                            userId + ":" + personLink.getParentID(), name);
                        swTodo = (int)sm.get("todoCount");
                        swDoing = (int)sm.get("doingCount");
                        swDone = (int)sm.get("doneCount");
                        fwTodo = (int)fm.get("todoCount");
                        fwDoing = (int)fm.get("doingCount");
                        fwDone = (int)fm.get("doneCount");
                        bjTodo = (int)zm.get("todoCount");
                        bjDoing = (int)zm.get("doingCount");
                        bjDone = (int)zm.get("doneCount");
                    }

                    // The lookup uses user, department, year and month, so re-running the same
                    // month overwrites the existing row instead of adding a new one.
                    DocumentCount documentCount = documentCountRepository
                        .findByUserIdAndDeptIdAndYearsAndMonths(userId, personLink.getParentID(), years, months);
                    // A row counts as missing when the repository returns null or an entity with
                    // no id; only then are the identity fields and the bureau set, so the key
                    // fields of existing rows are never changed.
                    if (documentCount == null || documentCount.getId() == null) {
                        OrgUnit orgUnit = this.departmentManager.getBureau(tenantId, personLink.getParentID());
                        documentCount = new DocumentCount();
                        documentCount.setId(Y9Guid.genGuid());
                        documentCount.setUserId(userId);
                        documentCount.setDeptId(personLink.getParentID());
                        documentCount.setBureauId(orgUnit != null ? orgUnit.getId() : "");
                        documentCount.setYears(years);
                        documentCount.setMonths(months);
                    }
                    documentCount.setAllDoing(bjDoing + swDoing + fwDoing);
                    documentCount.setAllDone(bjDone + swDone + fwDone);
                    documentCount.setAllTodo(bjTodo + swTodo + fwTodo);
                    documentCount
                        .setAllCount(documentCount.getAllDoing() + documentCount.getAllDone() + documentCount.getAllTodo());

                    documentCount.setBjCount(bjDoing + bjDone + bjTodo);
                    documentCount.setBjDoing(bjDoing);
                    documentCount.setBjDone(bjDone);
                    documentCount.setBjTodo(bjTodo);

                    documentCount.setFwCount(fwDoing + fwDone + fwTodo);
                    documentCount.setFwDoing(fwDoing);
                    documentCount.setFwDone(fwDone);
                    documentCount.setFwTodo(fwTodo);

                    documentCount.setSwCount(swDoing + swDone + swTodo);
                    documentCount.setSwDoing(swDoing);
                    documentCount.setSwDone(swDone);
                    documentCount.setSwTodo(swTodo);

                    documentCount.setUpdateTime(time);
                    this.documentCountRepository.saveAndFlush(documentCount);
                }
                // Second write for the same person, keyed by the primary PARENT_ID rather than a
                // linked department, using the same month gate.
                Integer endMonths = months == 12 ? 1 : months + 1;
                int swTodo = 0, swDoing = 0, swDone = 0, fwTodo = 0, fwDoing = 0, fwDone = 0, bjTodo = 0, bjDoing = 0,
                    bjDone = 0;
                if (months == 5 || months == 6 || months == 7 || months == 8 || months == 9) {
                    Map<String, Object> sm = this.getUserCount(years, months, endMonths, "shouwenliucheng",
                        userId + ":" + parentId, name);
                    Map<String, Object> fm = this.getUserCount(years, months, endMonths, "fawenliucheng",
                        userId + ":" + parentId, name);
                    Map<String, Object> zm = this.getUserCount(years, months, endMonths, "ziyouliucheng",
                        userId + ":" + parentId, name);
                    swTodo = (int)sm.get("todoCount");
                    swDoing = (int)sm.get("doingCount");
                    swDone = (int)sm.get("doneCount");
                    fwTodo = (int)fm.get("todoCount");
                    fwDoing = (int)fm.get("doingCount");
                    fwDone = (int)fm.get("doneCount");
                    bjTodo = (int)zm.get("todoCount");
                    bjDoing = (int)zm.get("doingCount");
                    bjDone = (int)zm.get("doneCount");
                }

                // Same upsert rule as the linked-department rows, but the department is the
                // person's PARENT_ID.
                DocumentCount documentCount =
                    documentCountRepository.findByUserIdAndDeptIdAndYearsAndMonths(userId, parentId, years, months);
                if (documentCount == null || documentCount.getId() == null) {
                    OrgUnit orgUnit = this.departmentManager.getBureau(tenantId, parentId);
                    documentCount = new DocumentCount();
                    documentCount.setId(Y9Guid.genGuid());
                    documentCount.setUserId(userId);
                    documentCount.setDeptId(parentId);
                    documentCount.setBureauId(orgUnit != null ? orgUnit.getId() : "");
                    documentCount.setYears(years);
                    documentCount.setMonths(months);
                }
                documentCount.setAllDoing(bjDoing + swDoing + fwDoing);
                documentCount.setAllDone(bjDone + swDone + fwDone);
                documentCount.setAllTodo(bjTodo + swTodo + fwTodo);
                documentCount.setAllCount(documentCount.getAllDoing() + documentCount.getAllDone() + documentCount.getAllTodo());

                documentCount.setBjCount(bjDoing + bjDone + bjTodo);
                documentCount.setBjDoing(bjDoing);
                documentCount.setBjDone(bjDone);
                documentCount.setBjTodo(bjTodo);

                documentCount.setFwCount(fwDoing + fwDone + fwTodo);
                documentCount.setFwDoing(fwDoing);
                documentCount.setFwDone(fwDone);
                documentCount.setFwTodo(fwTodo);

                documentCount.setSwCount(swDoing + swDone + swTodo);
                documentCount.setSwDoing(swDoing);
                documentCount.setSwDone(swDone);
                documentCount.setSwTodo(swTodo);

                documentCount.setUpdateTime(time);
                this.documentCountRepository.saveAndFlush(documentCount);
            }

            // The success message is returned only after every person has been processed.
            res_map.put("msg", "更新成功");
            return res_map;
        } catch (Exception e) {
            e.printStackTrace();
            res_map.put("msg", "更新失败");
        }
        return res_map;
    }

    /**
     * Same per-person upsert as tongbuDocCount, but for the current month, and without the month
     * gate: counts are always queried.
     */
    @Override
    public Map<String, Object> syncDocCount() {
        Map<String, Object> res_map = new HashMap<String, Object>();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String time = sdf.format(date);
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String sql = "SELECT t.ID,t.PARENT_ID,t.NAME FROM RC8_ORG_PERSON t where t.DELETED = '0' and t.DISABLED = '0'";
            List<Map<String, Object>> list = this.jdbcTemplate.queryForList(sql);
            Calendar cale = Calendar.getInstance();
            Integer years = cale.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so one is added to get 1 to 12 as stored in the rows.
            Integer months = cale.get(Calendar.MONTH) + 1;
            // Computed once outside the loop, because year and month do not change within a run.
            Integer endMonths = months == 12 ? 1 : months + 1;
            for (Map<String, Object> map : list) {
                String userId = (String)map.get("ID");
                String parentId = (String)map.get("PARENT_ID");
                String name = (String)map.get("NAME");
                List<PersonLink> plList = this.personLinkManager.getPersonLinks(tenantId, userId);

                // One row per linked department, keyed by the link's parent id.
                for (PersonLink personLink : plList) {
                    Map<String, Object> sm = this.getUserCount(years, months, endMonths, "shouwenliucheng",
                        userId + ":" + personLink.getParentID(), name);
                    Map<String, Object> fm = this.getUserCount(years, months, endMonths, "fawenliucheng",
                        userId + ":" + personLink.getParentID(), name);
                    Map<String, Object> zm = this.getUserCount(years, months, endMonths, "ziyouliucheng",
                        userId + ":" + personLink.getParentID(), name);
                    // If getUserCount caught an error, its map is empty; unboxing the null value
                    // then throws NullPointerException and the pass ends with the failure message.
                    int swTodo = (int)sm.get("todoCount");
                    int swDoing = (int)sm.get("doingCount");
                    int swDone = (int)sm.get("doneCount");
                    int fwTodo = (int)fm.get("todoCount");
                    int fwDoing = (int)fm.get("doingCount");
                    int fwDone = (int)fm.get("doneCount");
                    int bjTodo = (int)zm.get("todoCount");
                    int bjDoing = (int)zm.get("doingCount");
                    int bjDone = (int)zm.get("doneCount");

                    DocumentCount documentCount = documentCountRepository
                        .findByUserIdAndDeptIdAndYearsAndMonths(userId, personLink.getParentID(), years, months);
                    if (documentCount == null || documentCount.getId() == null) {
                        OrgUnit orgUnit = this.departmentManager.getBureau(tenantId, personLink.getParentID());
                        documentCount = new DocumentCount();
                        documentCount.setId(Y9Guid.genGuid());
                        documentCount.setUserId(userId);
                        documentCount.setDeptId(personLink.getParentID());
                        documentCount.setBureauId(orgUnit != null ? orgUnit.getId() : "");
                        documentCount.setYears(years);
                        documentCount.setMonths(months);
                    }
                    documentCount.setAllDoing(bjDoing + swDoing + fwDoing);
                    documentCount.setAllDone(bjDone + swDone + fwDone);
                    documentCount.setAllTodo(bjTodo + swTodo + fwTodo);
                    documentCount
                        .setAllCount(documentCount.getAllDoing() + documentCount.getAllDone() + documentCount.getAllTodo());

                    documentCount.setBjCount(bjDoing + bjDone + bjTodo);
                    documentCount.setBjDoing(bjDoing);
                    documentCount.setBjDone(bjDone);
                    documentCount.setBjTodo(bjTodo);

                    documentCount.setFwCount(fwDoing + fwDone + fwTodo);
                    documentCount.setFwDoing(fwDoing);
                    documentCount.setFwDone(fwDone);
                    documentCount.setFwTodo(fwTodo);

                    documentCount.setSwCount(swDoing + swDone + swTodo);
                    documentCount.setSwDoing(swDoing);
                    documentCount.setSwDone(swDone);
                    documentCount.setSwTodo(swTodo);
                    documentCount.setUpdateTime(time);
                    this.documentCountRepository.saveAndFlush(documentCount);
                }

                // Second write for the person's primary PARENT_ID, with the same three queries.
                Map<String, Object> sm = this.getUserCount(years, months, endMonths, "shouwenliucheng",
                    userId + ":" + parentId, name);
                Map<String, Object> fm = this.getUserCount(years, months, endMonths, "fawenliucheng",
                    userId + ":" + parentId, name);
                Map<String, Object> zm = this.getUserCount(years, months, endMonths, "ziyouliucheng",
                    userId + ":" + parentId, name);
                int swTodo = (int)sm.get("todoCount");
                int swDoing = (int)sm.get("doingCount");
                int swDone = (int)sm.get("doneCount");
                int fwTodo = (int)fm.get("todoCount");
                int fwDoing = (int)fm.get("doingCount");
                int fwDone = (int)fm.get("doneCount");
                int bjTodo = (int)zm.get("todoCount");
                int bjDoing = (int)zm.get("doingCount");
                int bjDone = (int)zm.get("doneCount");

                // Existing rows for this user, department, year and month are updated in place;
                // otherwise a new row is created.
                DocumentCount documentCount =
                    documentCountRepository.findByUserIdAndDeptIdAndYearsAndMonths(userId, parentId, years, months);
                if (documentCount == null || documentCount.getId() == null) {
                    OrgUnit orgUnit = this.departmentManager.getBureau(tenantId, parentId);
                    documentCount = new DocumentCount();
                    documentCount.setId(Y9Guid.genGuid());
                    documentCount.setUserId(userId);
                    documentCount.setDeptId(parentId);
                    documentCount.setBureauId(orgUnit != null ? orgUnit.getId() : "");
                    documentCount.setYears(years);
                    documentCount.setMonths(months);
                }
                documentCount.setAllDoing(bjDoing + swDoing + fwDoing);
                documentCount.setAllDone(bjDone + swDone + fwDone);
                documentCount.setAllTodo(bjTodo + swTodo + fwTodo);
                documentCount.setAllCount(documentCount.getAllDoing() + documentCount.getAllDone() + documentCount.getAllTodo());
                documentCount.setBjCount(bjDoing + bjDone + bjTodo);
                documentCount.setBjDoing(bjDoing);
                documentCount.setBjDone(bjDone);
                documentCount.setBjTodo(bjTodo);
                documentCount.setFwCount(fwDoing + fwDone + fwTodo);
                documentCount.setFwDoing(fwDoing);
                documentCount.setFwDone(fwDone);
                documentCount.setFwTodo(fwTodo);
                documentCount.setSwCount(swDoing + swDone + swTodo);
                documentCount.setSwDoing(swDoing);
                documentCount.setSwDone(swDone);
                documentCount.setSwTodo(swTodo);
                documentCount.setUpdateTime(time);
                this.documentCountRepository.saveAndFlush(documentCount);
            }

            res_map.put("msg", "更新成功");
            return res_map;
        } catch (Exception e) {
            e.printStackTrace();
            res_map.put("msg", "更新失败");
        }
        return res_map;
    }

    public Map<String, Object> getUserCount(Integer years, Integer months, Integer endMonths, String processDefinitionKey,
        String userId, String userName) {
        Map<String, Object> res_map = new HashMap<String, Object>();
        // The month is zero-padded to two digits. For example, year Y and months 3 give date1
        // "Y-03-01" and date2 "Y-04-01", while months 10 and endMonths 11 need no padding.
        String date1 = years + "-" + months + "-01";
        String date2 = years + "-" + endMonths + "-01";
        if (months < 10) {
            date1 = years + "-0" + months + "-01";
        }
        if (endMonths < 10) {
            // Only the December case reaches here with endMonths 1. The year is raised so the
            // range runs from "Y-12-01" to "(Y+1)-01-01". The caller's Integer is not affected,
            // since only the local parameter is reassigned.
            if (months == 12 && endMonths == 1) {
                years = years + 1;
            }
            date2 = years + "-0" + endMonths + "-01";
        }
        try {
            String todosql
                = "SELECT COUNT (*) FROM ( SELECT DISTINCT t.PROC_INST_ID_ FROM ACT_HI_TASKINST T WHERE T .ASSIGNEE_ = ?"
                    + " AND T.PROC_DEF_ID_ LIKE ?"
                    + " and t.TASK_DEF_KEY_ != 'xinjian' and t.TASK_DEF_KEY_ != 'qicao' AND T .START_TIME_ >= TO_DATE ("
                    + "?, 'yyyy-MM-dd') AND T .START_TIME_ < TO_DATE (?, 'yyyy-MM-dd'))";

            Integer todocount = this.jdbcTemplate.queryForObject(todosql, Integer.class, userId,
                processDefinitionKey + "%", date1, date2);

            // Doing counts instances with a task for this assignee that ended within the month,
            // using END_TIME_ rather than START_TIME_.
            String doingsql
                = "SELECT COUNT (*) FROM ( SELECT DISTINCT t.PROC_INST_ID_ FROM ACT_HI_TASKINST T WHERE T .ASSIGNEE_ = ?"
                    + " AND T.PROC_DEF_ID_ LIKE ?"
                    + " AND T .END_TIME_ IS NOT NULL AND T .END_TIME_ >= TO_DATE (?, 'yyyy-MM-dd') AND T .END_TIME_ < TO_DATE ("
                    + "?, 'yyyy-MM-dd'))";
            Integer doingcount = this.jdbcTemplate.queryForObject(doingsql, Integer.class, userId,
                processDefinitionKey + "%", date1, date2);

            // Done is the doing query narrowed by the join on the history variable user4Complete:
            // its string value must equal the person's name, which is bound as the fifth
            // parameter.
            String donesql
                = "SELECT COUNT (*) FROM (SELECT DISTINCT T .PROC_INST_ID_ FROM ACT_HI_TASKINST T INNER JOIN ACT_HI_VARINST A1 ON T .PROC_INST_ID_ = A1.PROC_INST_ID_ WHERE T .ASSIGNEE_ = ?"
                    + " AND T.PROC_DEF_ID_ LIKE ? AND T .END_TIME_ IS NOT NULL AND T .END_TIME_ >= TO_DATE ("
                    + "?, 'yyyy-MM-dd')" + " AND T .END_TIME_ < TO_DATE (?"
                    + ", 'yyyy-MM-dd') AND (A1.NAME_ = 'user4Complete' AND A1.VAR_TYPE_ = 'string' AND A1.TEXT_ = ? ))";

            Integer donecount = this.jdbcTemplate.queryForObject(donesql, Integer.class, userId,
                processDefinitionKey + "%", date1, date2, userName);

            res_map.put("todoCount", todocount);
            res_map.put("doingCount", doingcount);
            res_map.put("doneCount", donecount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res_map;
    }

    @Override
    public Map<String, Object> tongbuKeshiCount(int months) {
        Map<String, Object> res_map = new HashMap<String, Object>();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String time = sdf.format(date);
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            // Lists active departments; unlike the person query, the flags are compared as numbers
            // here.
            String sql = "SELECT t.ID FROM RC8_ORG_DEPARTMENT t where t.DELETED = 0 and t.DISABLED = 0";
            List<Map<String, Object>> list = this.jdbcTemplate.queryForList(sql);
            Calendar cale = Calendar.getInstance();
            Integer years = cale.get(Calendar.YEAR);
            for (Map<String, Object> map : list) {
                String deptId = (String)map.get("ID");
                // Same December wrap as in the per-person pass; getKeShiCount moves the end year.
                Integer endMonths = months == 12 ? 1 : months + 1;
                int swTodo = 0, swDoing = 0, swDone = 0, fwTodo = 0, fwDoing = 0, fwDone = 0, bjTodo = 0, bjDoing = 0,
                    bjDone = 0;

                if (months == 5 || months == 6 || months == 7 || months == 8 || months == 9) {
                    Map<String, Object> sm = this.getKeShiCount(years, months, endMonths, "shouwenliucheng", deptId);
                    Map<String, Object> fm = this.getKeShiCount(years, months, endMonths, "fawenliucheng", deptId);
                    Map<String, Object> zm = this.getKeShiCount(years, months, endMonths, "ziyouliucheng", deptId);
                    swTodo = (int)sm.get("todoCount");
                    swDoing = (int)sm.get("doingCount");
                    // Done counts are fixed at zero, so for example swCount becomes swDoing +
                    // swTodo.
                    swDone = 0;
                    fwTodo = (int)fm.get("todoCount");
                    fwDoing = (int)fm.get("doingCount");
                    fwDone = 0;
                    bjTodo = (int)zm.get("todoCount");
                    bjDoing = (int)zm.get("doingCount");
                    bjDone = 0;
                }

                // One row per department, year and month; a repeated run for the month updates it.
                KeShiDocumentCount documentCount =
                    keShiDocumentCountRepository.findByDeptIdAndYearsAndMonths(deptId, years, months);
                if (documentCount == null || documentCount.getId() == null) {
                    OrgUnit orgUnit = this.departmentManager.getBureau(tenantId, deptId);
                    documentCount = new KeShiDocumentCount();
                    documentCount.setId(Y9Guid.genGuid());
                    documentCount.setDeptId(deptId);
                    documentCount.setBureauId(orgUnit != null ? orgUnit.getId() : "");
                    documentCount.setYears(years);
                    documentCount.setMonths(months);
                }
                documentCount.setAllDoing(bjDoing + swDoing + fwDoing);
                documentCount.setAllDone(bjDone + swDone + fwDone);
                documentCount.setAllTodo(bjTodo + swTodo + fwTodo);
                documentCount
                    .setAllCount(documentCount.getAllDoing() + documentCount.getAllDone() + documentCount.getAllTodo());

                documentCount.setBjCount(bjDoing + bjDone + bjTodo);
                documentCount.setBjDoing(bjDoing);
                documentCount.setBjDone(bjDone);
                documentCount.setBjTodo(bjTodo);

                documentCount.setFwCount(fwDoing + fwDone + fwTodo);
                documentCount.setFwDoing(fwDoing);
                documentCount.setFwDone(fwDone);
                documentCount.setFwTodo(fwTodo);

                documentCount.setSwCount(swDoing + swDone + swTodo);
                documentCount.setSwDoing(swDoing);
                documentCount.setSwDone(swDone);
                documentCount.setSwTodo(swTodo);
                documentCount.setUpdateTime(time);
                // Saved without an explicit flush, unlike the per-person rows.
                this.keShiDocumentCountRepository.save(documentCount);
            }

            res_map.put("msg", "更新成功");
            return res_map;
        } catch (Exception e) {
            e.printStackTrace();
            res_map.put("msg", "更新失败");
        }
        return res_map;
    }

    /**
     * Per-department pass for the current month, with counts queried in every month and done
     * counts fixed at zero.
     */
    @Override
    public Map<String, Object> keshiCountSync() {
        Map<String, Object> res_map = new HashMap<String, Object>();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String time = sdf.format(date);
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String sql = "SELECT t.ID FROM RC8_ORG_DEPARTMENT t where t.DELETED = 0 and t.DISABLED = 0";
            List<Map<String, Object>> list = this.jdbcTemplate.queryForList(sql);
            Calendar cale = Calendar.getInstance();
            Integer years = cale.get(Calendar.YEAR);
            // Zero-based Calendar month plus one gives the stored 1 to 12 value.
            Integer months = cale.get(Calendar.MONTH) + 1;
            Integer endMonths = months == 12 ? 1 : months + 1;
            for (Map<String, Object> map : list) {
                String deptId = (String)map.get("ID");
                Map<String, Object> sm = this.getKeShiCount(years, months, endMonths, "shouwenliucheng", deptId);
                Map<String, Object> fm = this.getKeShiCount(years, months, endMonths, "fawenliucheng", deptId);
                Map<String, Object> zm = this.getKeShiCount(years, months, endMonths, "ziyouliucheng", deptId);
                int swTodo = (int)sm.get("todoCount");
                int swDoing = (int)sm.get("doingCount");
                // There is no done figure per department, so all three done values are zero and
                // allDone is stored as zero.
                int swDone = 0;
                int fwTodo = (int)fm.get("todoCount");
                int fwDoing = (int)fm.get("doingCount");
                int fwDone = 0;
                int bjTodo = (int)zm.get("todoCount");
                int bjDoing = (int)zm.get("doingCount");
                int bjDone = 0;

                // An existing row for the department and month is reused; only new rows get an id,
                // a bureau and a period.
                KeShiDocumentCount documentCount =
                    keShiDocumentCountRepository.findByDeptIdAndYearsAndMonths(deptId, years, months);
                if (documentCount == null || documentCount.getId() == null) {
                    OrgUnit orgUnit = this.departmentManager.getBureau(tenantId, deptId);
                    documentCount = new KeShiDocumentCount();
                    documentCount.setId(Y9Guid.genGuid());
                    documentCount.setDeptId(deptId);
                    documentCount.setBureauId(orgUnit != null ? orgUnit.getId() : "");
                    documentCount.setYears(years);
                    documentCount.setMonths(months);
                }
                documentCount.setAllDoing(bjDoing + swDoing + fwDoing);
                documentCount.setAllDone(bjDone + swDone + fwDone);
                documentCount.setAllTodo(bjTodo + swTodo + fwTodo);
                documentCount
                    .setAllCount(documentCount.getAllDoing() + documentCount.getAllDone() + documentCount.getAllTodo());

                documentCount.setBjCount(bjDoing + bjDone + bjTodo);
                documentCount.setBjDoing(bjDoing);
                documentCount.setBjDone(bjDone);
                documentCount.setBjTodo(bjTodo);

                documentCount.setFwCount(fwDoing + fwDone + fwTodo);
                documentCount.setFwDoing(fwDoing);
                documentCount.setFwDone(fwDone);
                documentCount.setFwTodo(fwTodo);

                documentCount.setSwCount(swDoing + swDone + swTodo);
                documentCount.setSwDoing(swDoing);
                documentCount.setSwDone(swDone);
                documentCount.setSwTodo(swTodo);
                documentCount.setUpdateTime(time);
                this.keShiDocumentCountRepository.save(documentCount);
            }

            res_map.put("msg", "更新成功");
            return res_map;
        } catch (Exception e) {
            e.printStackTrace();
            res_map.put("msg", "更新失败");
        }
        return res_map;
    }

    /**
     * Same date window as getUserCount, but the assignee is matched with LIKE on a trailing
     * department id, so every "userId:deptId" assignee of that department is counted together.
     */
    public Map<String, Object> getKeShiCount(Integer years, Integer months, Integer endMonths, String processDefinitionKey,
        String deptId) {
        Map<String, Object> res_map = new HashMap<String, Object>();
        // For example, months 9 and endMonths 10 give "Y-09-01" and "Y-10-01"; only date1 needs
        // the leading zero.
        String date1 = years + "-" + months + "-01";
        String date2 = years + "-" + endMonths + "-01";
        if (months < 10) {
            date1 = years + "-0" + months + "-01";
        }
        if (endMonths < 10) {
            if (months == 12 && endMonths == 1) {
                years = years + 1;
            }
            date2 = years + "-0" + endMonths + "-01";
        }
        try {
            String todosql
                = "SELECT COUNT (*) FROM ( SELECT DISTINCT t.PROC_INST_ID_ FROM ACT_HI_TASKINST T WHERE T .ASSIGNEE_ like ?"
                    + " AND T.PROC_DEF_ID_ LIKE ?"
                    + " and t.TASK_DEF_KEY_ != 'xinjian' and t.TASK_DEF_KEY_ != 'qicao' AND T .START_TIME_ >= TO_DATE ("
                    + "?, 'yyyy-MM-dd') AND T .START_TIME_ < TO_DATE (?, 'yyyy-MM-dd'))";

            // The pattern "%" + deptId matches any assignee that ends with the department id,
            // which fits the "userId:departmentId" form used for people.
            Integer todocount = this.jdbcTemplate.queryForObject(todosql, Integer.class, "%" + deptId,
                processDefinitionKey + "%", date1, date2);

            String doingsql
                = "SELECT COUNT (*) FROM ( SELECT DISTINCT t.PROC_INST_ID_ FROM ACT_HI_TASKINST T WHERE T .ASSIGNEE_ like ?"
                    + " AND T.PROC_DEF_ID_ LIKE ?"
                    + " AND T .END_TIME_ IS NOT NULL AND T .END_TIME_ >= TO_DATE (?, 'yyyy-MM-dd') AND T .END_TIME_ < TO_DATE ("
                    + "?, 'yyyy-MM-dd'))";
            Integer doingcount = this.jdbcTemplate.queryForObject(doingsql, Integer.class, "%" + deptId,
                processDefinitionKey + "%", date1, date2);

            res_map.put("todoCount", todocount);
            res_map.put("doingCount", doingcount);
        } catch (Exception e) {
            // As in getUserCount, an error leaves the map empty, and the caller's unboxing then
            // fails.
            e.printStackTrace();
        }
        return res_map;
    }

    /**
     * Returns the current year from the default calendar; the cast relies on Calendar.getInstance
     * returning a GregorianCalendar.
     */
    public static Integer getNowYear() {
        Date date = new Date();
        GregorianCalendar gc = (GregorianCalendar)Calendar.getInstance();
        gc.setTime(date);
        return gc.get(Calendar.YEAR);
    }

    /**
     * Returns the first and last day of the current year as "yyyy-MM-dd" strings joined by a
     * comma, for example "Y-01-01,Y-12-31".
     */
    public String getBeginDayOfYear() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // 获取当前年
        // 设置年份
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, getNowYear());
        /* 1月份为0月 */
        cal.set(Calendar.MONTH, 0);
        // Month 0 and date 1 select the first day of January in the current year.
        cal.set(Calendar.DATE, 1);
        String firstday = format.format(cal.getTime());
        cal.set(Calendar.YEAR, getNowYear());
        // Month 11 with date 31 selects the last day of December.
        cal.set(Calendar.MONTH, 11);
        cal.set(Calendar.DATE, 31);
        String lastday = format.format(cal.getTime());
        return firstday + "," + lastday;
    }

    /**
     * Builds yearly chart rows for the current year. For each bureau department it computes one
     * bureau-wide count, then for each department configured under that bureau in
     * FF_DEPTCHARTSCONFIG it counts distinct process instances in total and per process key. Both
     * the department and its sub-departments feed these counts.
     */
    @Override
    public Map<String, Object> syncKeshiCount1() {
        Map<String, Object> res_map = new HashMap<String, Object>();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String time = sdf.format(date);
            String tenantId = Y9ThreadLocalHolder.getTenantId();

            // Only departments flagged BUREAU = 1 are visited at this level; the departments that
            // get rows come from the chart configuration table.
            String sql = "SELECT t.ID FROM RC8_ORG_DEPARTMENT t where t.DELETED = 0 and t.DISABLED = 0 and t.BUREAU = 1";
            List<Map<String, Object>> list = this.jdbcTemplate.queryForList(sql);
            Calendar cale = Calendar.getInstance();
            Integer year = cale.get(Calendar.YEAR);
            for (Map<String, Object> map : list) {
                String BUREAUID = (String)map.get("ID");
                // Computed once per bureau and copied into the chart row of every configured
                // department under it.
                int bureauCount = bureauCount(BUREAUID, year.toString());

                String sql1 = "SELECT t.DEPTID FROM FF_DEPTCHARTSCONFIG t where t.BUREAUID = ?";
                List<Map<String, Object>> list1 = this.jdbcTemplate.queryForList(sql1, BUREAUID);

                for (Map<String, Object> m : list1) {
                    String DEPTID = (String)m.get("DEPTID");
                    int swTodo = 0, fwTodo = 0, bjTodo = 0;
                    int allCount = 0;

                    // The pattern "%%" matches any process definition id, so allCount covers every
                    // process, and DISTINCT removes instances repeated across the union branches.
                    String allsql = "SELECT COUNT(DISTINCT PROC_INST_ID_ ) from (";
                    allsql += keshiCount(year.toString(), DEPTID, "%%", "");
                    allsql += ")";
                    allCount = this.jdbcTemplate.queryForObject(allsql, Integer.class);

                    String swsql = "SELECT COUNT(DISTINCT PROC_INST_ID_ ) from (";
                    // Each per-key count wraps the same union built by keshiCount with a different
                    // PROC_DEF_ID_ prefix pattern.
                    swsql += keshiCount(year.toString(), DEPTID, "shouwenliucheng%", "");
                    swsql += ")";
                    swTodo = this.jdbcTemplate.queryForObject(swsql, Integer.class);

                    String fwsql = "SELECT COUNT(DISTINCT PROC_INST_ID_ ) from (";
                    fwsql += keshiCount(year.toString(), DEPTID, "fawenliucheng%", "");
                    fwsql += ")";
                    fwTodo = this.jdbcTemplate.queryForObject(fwsql, Integer.class);

                    String bjsql = "SELECT COUNT(DISTINCT PROC_INST_ID_ ) from (";
                    bjsql += keshiCount(year.toString(), DEPTID, "ziyouliucheng%", "");
                    bjsql += ")";
                    bjTodo = this.jdbcTemplate.queryForObject(bjsql, Integer.class);

                    // One chart row per department and year; new rows get months 0, which marks
                    // them as yearly rows rather than monthly ones.
                    KeShiDocChart documentCount = keShiDocChartRepository.findByDeptIdAndYears(DEPTID, year);
                    if (documentCount == null || documentCount.getId() == null) {
                        OrgUnit orgUnit = this.departmentManager.getBureau(tenantId, DEPTID);
                        documentCount = new KeShiDocChart();
                        documentCount.setId(Y9Guid.genGuid());
                        documentCount.setDeptId(DEPTID);
                        documentCount.setBureauId(orgUnit != null ? orgUnit.getId() : "");
                        documentCount.setYears(year);
                        documentCount.setMonths(0);
                    }

                    // Only these counts and the timestamp change on an existing row; its id,
                    // bureau and period are kept.
                    documentCount.setBureauCount(bureauCount);
                    documentCount.setAllCount(allCount);
                    documentCount.setBjCount(bjTodo);
                    documentCount.setFwCount(fwTodo);
                    documentCount.setSwCount(swTodo);

                    documentCount.setUpdateTime(time);
                    this.keShiDocChartRepository.saveAndFlush(documentCount);
                }
            }

            res_map.put("msg", "更新成功");
            return res_map;
        } catch (Exception e) {
            e.printStackTrace();
            res_map.put("msg", "更新失败");
        }
        return res_map;
    }

    /**
     * Counts distinct process instances started in the given year whose variable row carries this
     * bureau id and which have a task outside 'xinjian' and 'qicao'. Instances listed in
     * OFFICE_HANDLE with ISBRANCH 1, a sign time and an instance id are left out. Returns 0 if the
     * query fails.
     */
    private int bureauCount(String BUREAUID, String year) {
        try {
            String todosql =
                "SELECT\tCOUNT (*) FROM\t(" + "\t\tSELECT DISTINCT" + "\t\t\tA .PROC_INST_ID_"
                    + "\t\tFROM" + "\t\t\tACT_HI_PROCINST A"
                    + "\t\tLEFT JOIN ACT_HI_TASKINST T ON A .PROC_INST_ID_ = T .PROC_INST_ID_ "
                    + "INNER JOIN FF_ACT_RU_VARIABLE f on A.PROC_INST_ID_ = f.PROCESSINSTANCEID" + "\t\tWHERE"
                    + "\t\t\tf.BUREAUID = ?" + "\t\tAND TO_DATE ("
                    + "\t\t\tTO_CHAR (A .START_TIME_, 'yyyy')," + "\t\t\t'yyyy'" + "\t\t) = TO_DATE ("
                    + "?, 'yyyy')" + "\t\tAND (" + "\t\t\tT .TASK_DEF_KEY_ NOT IN ('xinjian', 'qicao')"
                    + "\t\t)" + "\t\tAND A .PROC_INST_ID_ NOT IN (" + "\t\t\tSELECT DISTINCT"
                    + "\t\t\t\tOH.PROCESSINSTANCEID" + "\t\t\tFROM" + "\t\t\t\tOFFICE_HANDLE oh"
                    + "\t\t\tWHERE" + "\t\t\t\toh.ISBRANCH = 1" + "\t\t\tAND OH.SIGNTIME IS NOT NULL"
                    + "\t\t\tAND oh.PROCESSINSTANCEID IS NOT NULL" + "\t\t)" + "\t)";

            // The year string is bound as the second parameter and compared at year precision
            // through TO_DATE with the 'yyyy' format.
            Integer count = this.jdbcTemplate.queryForObject(todosql, Integer.class, BUREAUID, year);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private String keshiCount(String year, String deptId, String processDefinitionKey, String todosql) {
        // Finds the active direct children of the department; an empty result ends the recursion
        // at this level.
        String sql2 = "SELECT t.ID FROM RC8_ORG_DEPARTMENT t where t.DELETED = 0 and t.DISABLED = 0 and t.PARENT_ID = ?";
        List<Map<String, Object>> list2 = this.jdbcTemplate.queryForList(sql2, deptId);
        // 如果有子部门
        if (list2.size() > 0) {
            // Only the first 15 characters of the id go into the LIKE pattern, so ids must be at
            // least 15 characters long or substring throws StringIndexOutOfBoundsException.
            String deptId1 = deptId.substring(0, 15);
            // A blank accumulator means this is the top call, so its select starts the union
            // without a prefix.
            if (StringUtils.isBlank(todosql)) {
                todosql = getKeshiCountSql(year, processDefinitionKey, deptId1);
            } else {
                todosql = " UNION all " + getKeshiCountSql(year, processDefinitionKey, deptId1);
            }
            // Each child call receives the non-blank accumulator and so returns a fragment
            // starting with " UNION all ", which is appended together with any deeper descendants.
            for (Map<String, Object> m2 : list2) {
                String DEPTID1 = (String)m2.get("ID");
                todosql += keshiCount(year, DEPTID1, processDefinitionKey, todosql);
            }
        } else {
            // A leaf department adds only its own select, with the prefix rule decided as above.
            String deptId1 = deptId.substring(0, 15);
            if (StringUtils.isBlank(todosql)) {
                todosql = getKeshiCountSql(year, processDefinitionKey, deptId1);
            } else {
                todosql = " UNION all " + getKeshiCountSql(year, processDefinitionKey, deptId1);
            }
        }
        return todosql;
    }

    /**
     * Returns one select of distinct process instance ids started in the given year, whose
     * PROC_DEF_ID_ matches the given pattern and whose FF_ACT_RU_VARIABLE DEPTID contains the id
     * fragment, leaving out the tasks 'xinjian' and 'qicao'. The values are written in as
     * literals, so the outer query is run without bind arguments.
     */
    private String getKeshiCountSql(String year, String processDefinitionKey, String deptId) {
        String todosql = "SELECT DISTINCT" + "\t\t\tA .PROC_INST_ID_" + "\t\tFROM" + "\t\t\tACT_HI_PROCINST A"
            + "\t\tLEFT JOIN ACT_HI_TASKINST T ON A .PROC_INST_ID_ = T .PROC_INST_ID_ "
            + "      LEFT JOIN FF_ACT_RU_VARIABLE f on A.PROC_INST_ID_ = f.PROCESSINSTANCEID" + "\t\tWHERE"
            + "\t\t\tTO_DATE (" + "\t\t\t\tTO_CHAR (A .START_TIME_, 'yyyy')," + "\t\t\t\t'yyyy'"
            + "\t\t\t) = TO_DATE ('" + year + "', 'yyyy')" + "  and a.PROC_DEF_ID_ like '" + processDefinitionKey + "'"
            + "  and f.DEPTID like '%" + deptId + "%'" + "\t\tAND (" + "\t\t\tT .TASK_DEF_KEY_ NOT IN ('xinjian', 'qicao')" + "\t\t)";
        // The returned text has no trailing separator; keshiCount supplies the " UNION all " joins
        // between fragments.
        return todosql;
    }
}
