/*
 * Copies carbon-copy rows from the FF_CHAOSONG table and its year tables into the ChaoSongInfo
 * repository, with one HTTP endpoint for each source table or filter. Each endpoint sets a fixed
 * tenant on the current thread and selects the rows whose date column starts with the date request
 * parameter. It maps each row to a ChaoSongInfo and saves the entities in batches of 10000 through
 * saveAll. Rows that fail to map, and full batches that fail to save, are counted instead of
 * stopping the loop. The counts go back as a JSON object. The endpoints share only the two
 * injected beans and can be called in any order.
 */
package net.garvolor.fileflow.controller.rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.garvolor.nosql.elastic.entity.ChaoSongInfo;
import net.garvolor.nosql.elastic.repository.ChaoSongInfoRepository;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @描述 将数据库中的抄送数据同步到ElasticSearch
 */
@RestController
@RequestMapping(value = "/services/rest/chaosong")
public class ChaoSongInfoRestController {
    /**
     * The JdbcTemplate bean named jdbcTemplate4Tenant; each endpoint uses it only for its single
     * select.
     */
    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    /**
     * Each endpoint writes its mapped entities here through saveAll; tongbuChaosong20191 also
     * reads existing entities through findById.
     */
    @Autowired
    private ChaoSongInfoRepository chaoSongInfoRepository;

    /**
     * Syncs FF_CHAOSONG rows with STATUS 0 whose CREATETIME starts with date. It is the only
     * endpoint that filters on STATUS and the only one that reports query time. It returns void
     * and writes its JSON to the response itself.
     */
    @ResponseBody
    @RequestMapping(value = "/tongbuChaosong")
    public void tongbuChaosong(String date, HttpServletRequest request, HttpServletResponse response) {
        // Collects the counts (and here the query time), and is serialized once at the end.
        Map<String, Object> res_map = new HashMap<>();
        String tenantId = "ac0c05213c784cb285f2fff4892bb3d4";// 硬编码
        // The tenant is set on the current thread before the select and any repository call in
        // this request.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // s1 and s2 bracket only the select, so the time reported under 查询用时 leaves out the
        // mapping and saving.
        long s1 = System.currentTimeMillis();
        StringBuilder sql = new StringBuilder(
            "SELECT ID,CREATETIME,DOCNUMBER,ITEMID,PROCESSINSTANCEID,READTIME,SENDERID,"
                + "SENDERNAME,SYSTEMNAME ,TASKID,TENANTID,TITLE,USERID,USERNAME,DELETEFLAG,"
                + "ISPUBLIC,USERDEPTID,ISGUANZHU,ISNEW,STATUS from FF_CHAOSONG f where  f.STATUS= 0 and f.CREATETIME like ?");
        // Appending "%" makes LIKE a prefix match. For example, date "2021-03" matches every
        // CREATETIME that begins with those characters. A null date becomes the pattern "null%"
        // through Java string concatenation. An empty date gives "%", which matches every non-null
        // CREATETIME. The whole result is held in memory.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql.toString(), date + "%");
        long s2 = System.currentTimeMillis();
        res_map.put("查询用时", (s2 - s1) + "ms");
        // i counts failed rows and ii counts rows counted as synced; each selected row ends up in
        // exactly one of them.
        int i = 0;
        int ii = 0;
        System.out.println("********************共" + list.size() + "条数据***************************");
        // Buffer for the current batch; it is cleared at 10000 entries, so it never holds more.
        List<ChaoSongInfo> csiList = new ArrayList<>();
        for (Map<String, Object> map : list) {
            // This try covers one row, so a row whose mapping throws is counted in i and skipped
            // without ending the loop.
            try {
                ChaoSongInfo info = new ChaoSongInfo();
                // CREATETIME and ID are cast with no default. A null stays null, and a non-String
                // value throws ClassCastException, which counts the row as failed.
                info.setCreateTime((String)map.get("CREATETIME"));
                // A flag is true only when the column's text is exactly "1"; for example 0 or 2
                // give false. A null column throws NullPointerException and fails the row.
                // ISGUANZHU and ISPUBLIC follow the same rule.
                info.setDeleteFlag(map.get("DELETEFLAG").toString().equals("1"));
                // Optional text columns fall back to "" when null.
                info.setDocNumber(map.get("DOCNUMBER") != null ? (String)map.get("DOCNUMBER") : "");
                info.setGuanzhuFlag(map.get("ISGUANZHU").toString().equals("1"));
                info.setId((String)map.get("ID"));
                // ISNEW and STATUS must be non-null with integer text. "1" gives 1, while "1.5"
                // throws NumberFormatException and fails the row.
                info.setIsNew(Integer.parseInt(map.get("ISNEW").toString()));
                info.setItemId(map.get("ITEMID") != null ? (String)map.get("ITEMID") : "");
                info.setProcessInstanceId(
                    map.get("PROCESSINSTANCEID") != null ? (String)map.get("PROCESSINSTANCEID") : "");
                info.setPublicFlag(map.get("ISPUBLIC").toString().equals("1"));
                // READTIME is the only optional column kept as null instead of "".
                info.setReadTime(map.get("READTIME") != null ? (String)map.get("READTIME") : null);
                info.setSenderId(map.get("SENDERID") != null ? (String)map.get("SENDERID") : "");
                info.setSenderName(map.get("SENDERNAME") != null ? (String)map.get("SENDERNAME") : "");
                info.setStatus(Integer.parseInt(map.get("STATUS").toString()));
                info.setSystemName(map.get("SYSTEMNAME") != null ? (String)map.get("SYSTEMNAME") : "");
                info.setTaskId(map.get("TASKID") != null ? (String)map.get("TASKID") : "");
                info.setTenantId(map.get("TENANTID") != null ? (String)map.get("TENANTID") : "");
                info.setTitle(map.get("TITLE") != null ? (String)map.get("TITLE") : "");
                info.setUserDeptId(map.get("USERDEPTID") != null ? (String)map.get("USERDEPTID") : "");
                info.setUserId(map.get("USERID") != null ? (String)map.get("USERID") : "");
                info.setUserName(map.get("USERNAME") != null ? (String)map.get("USERNAME") : "");
                csiList.add(info);
                // A batch is flushed as soon as it reaches 10000 entities, inside the loop, so a
                // later row can still trigger the next flush.
                if (csiList.size() == 10000) {
                    try {
                        chaoSongInfoRepository.saveAll(csiList);
                    } catch (Exception e) {
                        // The 9999 earlier rows of this batch each added 1 to ii, so subtracting
                        // size - 1 removes them, and continue skips the ii++ of the
                        // tenth-thousandth row. All 10000 rows then move into i. For example, with
                        // ii = 9999 and i = 0 before the failure, the result is ii = 0 and i =
                        // 10000.
                        ii -= csiList.size() - 1;
                        i += csiList.size();
                        // The buffer is cleared on the failure path too, so the next batch starts
                        // empty and the failed entities are not saved again.
                        csiList.clear();
                        e.printStackTrace();
                        continue;
                    }
                    csiList.clear();
                }
                // Reached only when the row was mapped and, if it completed a batch, that batch
                // was saved.
                ii++;
            } catch (Exception e) {
                i++;
                e.printStackTrace();
            }
        }
        // Flushes the last partial batch, which has fewer than 10000 entities; for example, with
        // 25000 rows the loop saves two batches and 5000 remain for this call. These rows are
        // already counted in ii. This call sits outside any catch, so an exception here leaves the
        // method before any JSON is written.
        if (!csiList.isEmpty()) {
            chaoSongInfoRepository.saveAll(csiList);
        }
        System.out.println("********************同步失败" + i + "条数据***************************");
        // 总数 is the number of selected rows. 同步成功 plus 同步失败 equals it, because each row takes the
        // ii++ path, the row catch, or the batch-failure path.
        res_map.put("总数", list.size());
        res_map.put("同步成功", ii);
        res_map.put("同步失败", i);
        // The JSON text is written straight to the response, so the void return carries no body.
        Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(res_map));
    }

    /**
     * Same flow as tongbuChaosong, but it reads FF_CHAOSONG_2019 with no STATUS filter, so rows of
     * every status are copied and no query time is reported.
     */
    @ResponseBody
    @RequestMapping(value = "/tongbuChaosong2019")
    public void tongbuChaosong2019(String date, HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> res_map = new HashMap<>();
        String tenantId = "ac0c05213c784cb285f2fff4892bb3d4";// 硬编码
        Y9ThreadLocalHolder.setTenantId(tenantId);
        StringBuilder sql = new StringBuilder(
            "SELECT ID,CREATETIME,DOCNUMBER,ITEMID,PROCESSINSTANCEID,READTIME,SENDERID,SENDERNAME,SYSTEMNAME,"
                + "TASKID,TENANTID,TITLE,USERID,USERNAME,DELETEFLAG,ISPUBLIC,USERDEPTID,ISGUANZHU,ISNEW,STATUS from "
                + "FF_CHAOSONG_2019 f where f.CREATETIME like ?");
        // Prefix match on CREATETIME: the date "2019-05" selects every row whose CREATETIME starts
        // with those characters.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql.toString(), date + "%");
        int i = 0;
        int ii = 0;
        System.out.println("********************共" + list.size() + "条数据***************************");
        List<ChaoSongInfo> csiList = new ArrayList<>();
        for (Map<String, Object> map : list) {
            try {
                ChaoSongInfo info = new ChaoSongInfo();
                info.setCreateTime((String)map.get("CREATETIME"));
                // The mapping rules are the same as in tongbuChaosong. A null flag, ISNEW or
                // STATUS, or non-numeric text in ISNEW or STATUS, fails the row.
                info.setDeleteFlag(map.get("DELETEFLAG").toString().equals("1"));
                info.setDocNumber(map.get("DOCNUMBER") != null ? (String)map.get("DOCNUMBER") : "");
                info.setGuanzhuFlag(map.get("ISGUANZHU").toString().equals("1"));
                info.setId((String)map.get("ID"));
                info.setIsNew(Integer.parseInt(map.get("ISNEW").toString()));
                info.setItemId(map.get("ITEMID") != null ? (String)map.get("ITEMID") : "");
                info.setProcessInstanceId(
                    map.get("PROCESSINSTANCEID") != null ? (String)map.get("PROCESSINSTANCEID") : "");
                info.setPublicFlag(map.get("ISPUBLIC").toString().equals("1"));
                info.setReadTime(map.get("READTIME") != null ? (String)map.get("READTIME") : null);
                info.setSenderId(map.get("SENDERID") != null ? (String)map.get("SENDERID") : "");
                info.setSenderName(map.get("SENDERNAME") != null ? (String)map.get("SENDERNAME") : "");
                info.setStatus(Integer.parseInt(map.get("STATUS").toString()));
                info.setSystemName(map.get("SYSTEMNAME") != null ? (String)map.get("SYSTEMNAME") : "");
                info.setTaskId(map.get("TASKID") != null ? (String)map.get("TASKID") : "");
                info.setTenantId(map.get("TENANTID") != null ? (String)map.get("TENANTID") : "");
                info.setTitle(map.get("TITLE") != null ? (String)map.get("TITLE") : "");
                info.setUserDeptId(map.get("USERDEPTID") != null ? (String)map.get("USERDEPTID") : "");
                info.setUserId(map.get("USERID") != null ? (String)map.get("USERID") : "");
                info.setUserName(map.get("USERNAME") != null ? (String)map.get("USERNAME") : "");
                csiList.add(info);
                // Flushes each full batch of 10000 so the buffer never grows past that size.
                if (csiList.size() == 10000) {
                    try {
                        chaoSongInfoRepository.saveAll(csiList);
                    } catch (Exception e) {
                        // Cancels the 9999 earlier increments of this batch, and continue skips
                        // the current row's, so all 10000 rows count as failed.
                        ii -= csiList.size() - 1;
                        i += csiList.size();
                        csiList.clear();
                        e.printStackTrace();
                        continue;
                    }
                    csiList.clear();
                }
                ii++;
            } catch (Exception e) {
                i++;
                e.printStackTrace();
            }
        }
        // Saves the remaining fewer-than-10000 entities; an exception here is not caught by this
        // method.
        if (!csiList.isEmpty()) {
            chaoSongInfoRepository.saveAll(csiList);
        }
        System.out.println("********************同步失败" + i + "条数据***************************");
        // The totals satisfy 同步成功 + 同步失败 = 总数 when the final save succeeds.
        res_map.put("总数", list.size());
        res_map.put("同步成功", ii);
        res_map.put("同步失败", i);
        Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(res_map));
    }

    /**
     * Reads FF_CHAOSONG_2019 but matches date against READTIME, not CREATETIME. It merges into
     * stored documents: each row is first looked up by ID, and the stored entity is updated if
     * found or a new one is built if not.
     */
    @ResponseBody
    @RequestMapping(value = "/tongbuChaosong20191")
    public void tongbuChaosong20191(String date, HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> res_map = new HashMap<>();
        String tenantId = "ac0c05213c784cb285f2fff4892bb3d4";// 硬编码
        Y9ThreadLocalHolder.setTenantId(tenantId);
        StringBuilder sql = new StringBuilder(
            "SELECT ID,CREATETIME,DOCNUMBER,ITEMID,PROCESSINSTANCEID,READTIME,SENDERID,SENDERNAME,SYSTEMNAME,"
                + "TASKID,TENANTID,TITLE,USERID,USERNAME,DELETEFLAG,ISPUBLIC,USERDEPTID,ISGUANZHU,ISNEW,STATUS from "
                + "FF_CHAOSONG_2019 f where f.READTIME like ?");
        // In SQL, NULL LIKE any pattern is not true, so rows with no READTIME are never selected
        // here.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql.toString(), date + "%");
        int i = 0;
        int ii = 0;
        System.out.println("********************共" + list.size() + "条数据***************************");
        List<ChaoSongInfo> csiList = new ArrayList<>();
        // Declared outside the loop and reassigned for every row, so no row sees another row's
        // entity.
        ChaoSongInfo info;
        for (Map<String, Object> map : list) {
            try {
                // One findById call per row, made before batching. orElse(null) turns a missing
                // document into null, which selects the branch below.
                info = chaoSongInfoRepository.findById((String)map.get("ID")).orElse(null);
                // Found: every field except ID is overwritten from the row; the ID is already on
                // the loaded entity.
                if (info != null) {
                    info.setCreateTime((String)map.get("CREATETIME"));
                    info.setDeleteFlag(map.get("DELETEFLAG").toString().equals("1"));
                    info.setDocNumber(map.get("DOCNUMBER") != null ? (String)map.get("DOCNUMBER") : "");
                    info.setGuanzhuFlag(map.get("ISGUANZHU").toString().equals("1"));
                    info.setIsNew(Integer.parseInt(map.get("ISNEW").toString()));
                    info.setItemId(map.get("ITEMID") != null ? (String)map.get("ITEMID") : "");
                    info.setProcessInstanceId(
                        map.get("PROCESSINSTANCEID") != null ? (String)map.get("PROCESSINSTANCEID") : "");
                    info.setPublicFlag(map.get("ISPUBLIC").toString().equals("1"));
                    info.setReadTime(map.get("READTIME") != null ? (String)map.get("READTIME") : null);
                    info.setSenderId(map.get("SENDERID") != null ? (String)map.get("SENDERID") : "");
                    info.setSenderName(map.get("SENDERNAME") != null ? (String)map.get("SENDERNAME") : "");
                    info.setStatus(Integer.parseInt(map.get("STATUS").toString()));
                    info.setSystemName(map.get("SYSTEMNAME") != null ? (String)map.get("SYSTEMNAME") : "");
                    info.setTaskId(map.get("TASKID") != null ? (String)map.get("TASKID") : "");
                    info.setTenantId(map.get("TENANTID") != null ? (String)map.get("TENANTID") : "");
                    info.setTitle(map.get("TITLE") != null ? (String)map.get("TITLE") : "");
                    info.setUserDeptId(map.get("USERDEPTID") != null ? (String)map.get("USERDEPTID") : "");
                    info.setUserId(map.get("USERID") != null ? (String)map.get("USERID") : "");
                    info.setUserName(map.get("USERNAME") != null ? (String)map.get("USERNAME") : "");
                } else {
                    // Not found: a new entity is built with the same mapping the other endpoints
                    // use, including the ID.
                    info = new ChaoSongInfo();
                    info.setId((String)map.get("ID"));
                    info.setCreateTime((String)map.get("CREATETIME"));
                    info.setDeleteFlag(map.get("DELETEFLAG").toString().equals("1"));
                    info.setDocNumber(map.get("DOCNUMBER") != null ? (String)map.get("DOCNUMBER") : "");
                    info.setGuanzhuFlag(map.get("ISGUANZHU").toString().equals("1"));
                    info.setIsNew(Integer.parseInt(map.get("ISNEW").toString()));
                    info.setItemId(map.get("ITEMID") != null ? (String)map.get("ITEMID") : "");
                    info.setProcessInstanceId(
                        map.get("PROCESSINSTANCEID") != null ? (String)map.get("PROCESSINSTANCEID") : "");
                    info.setPublicFlag(map.get("ISPUBLIC").toString().equals("1"));
                    info.setReadTime(map.get("READTIME") != null ? (String)map.get("READTIME") : null);
                    info.setSenderId(map.get("SENDERID") != null ? (String)map.get("SENDERID") : "");
                    info.setSenderName(map.get("SENDERNAME") != null ? (String)map.get("SENDERNAME") : "");
                    info.setStatus(Integer.parseInt(map.get("STATUS").toString()));
                    info.setSystemName(map.get("SYSTEMNAME") != null ? (String)map.get("SYSTEMNAME") : "");
                    info.setTaskId(map.get("TASKID") != null ? (String)map.get("TASKID") : "");
                    info.setTenantId(map.get("TENANTID") != null ? (String)map.get("TENANTID") : "");
                    info.setTitle(map.get("TITLE") != null ? (String)map.get("TITLE") : "");
                    info.setUserDeptId(map.get("USERDEPTID") != null ? (String)map.get("USERDEPTID") : "");
                    info.setUserId(map.get("USERID") != null ? (String)map.get("USERID") : "");
                    info.setUserName(map.get("USERNAME") != null ? (String)map.get("USERNAME") : "");
                }
                // Both branches feed the same batch, so one saveAll writes updated and new
                // entities together.
                csiList.add(info);
                if (csiList.size() == 10000) {
                    try {
                        chaoSongInfoRepository.saveAll(csiList);
                    } catch (Exception e) {
                        // Same batch-failure accounting: ii drops by 9999, the current row skips
                        // ii++, and i rises by 10000.
                        ii -= csiList.size() - 1;
                        i += csiList.size();
                        csiList.clear();
                        e.printStackTrace();
                        continue;
                    }
                    csiList.clear();
                }
                ii++;
            } catch (Exception e) {
                i++;
                e.printStackTrace();
            }
        }
        // The last partial batch is saved outside any catch; its rows are already in ii.
        if (!csiList.isEmpty()) {
            chaoSongInfoRepository.saveAll(csiList);
        }
        System.out.println("********************同步失败" + i + "条数据***************************");
        res_map.put("总数", list.size());
        res_map.put("同步成功", ii);
        res_map.put("同步失败", i);
        // Totals are reported the same way as the other endpoints.
        Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(res_map));
    }

    /**
     * Same flow as tongbuChaosong2019 but against FF_CHAOSONG_2020, matching CREATETIME with no
     * STATUS filter.
     */
    @ResponseBody
    @RequestMapping(value = "/tongbuChaosong2020")
    public void tongbuChaosong2020(String date, HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> res_map = new HashMap<>();
        String tenantId = "ac0c05213c784cb285f2fff4892bb3d4";// 硬编码
        Y9ThreadLocalHolder.setTenantId(tenantId);
        StringBuilder sql = new StringBuilder(
            "SELECT ID,CREATETIME,DOCNUMBER,ITEMID,PROCESSINSTANCEID,READTIME,SENDERID,SENDERNAME,"
                + "SYSTEMNAME,TASKID,TENANTID,TITLE,USERID,USERNAME,DELETEFLAG,ISPUBLIC,USERDEPTID,"
                + "ISGUANZHU,ISNEW,STATUS from FF_CHAOSONG_2020 f where f.CREATETIME like ?");
        // The selected rows are held in memory while they are mapped, with at most 10000 entities
        // waiting to be saved.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql.toString(), date + "%");
        int i = 0;
        int ii = 0;
        System.out.println("********************共" + list.size() + "条数据***************************");
        List<ChaoSongInfo> csiList = new ArrayList<>();
        for (Map<String, Object> map : list) {
            try {
                ChaoSongInfo info = new ChaoSongInfo();
                info.setCreateTime((String)map.get("CREATETIME"));
                info.setDeleteFlag(map.get("DELETEFLAG").toString().equals("1"));
                info.setDocNumber(map.get("DOCNUMBER") != null ? (String)map.get("DOCNUMBER") : "");
                info.setGuanzhuFlag(map.get("ISGUANZHU").toString().equals("1"));
                info.setId((String)map.get("ID"));
                info.setIsNew(Integer.parseInt(map.get("ISNEW").toString()));
                info.setItemId(map.get("ITEMID") != null ? (String)map.get("ITEMID") : "");
                info.setProcessInstanceId(
                    map.get("PROCESSINSTANCEID") != null ? (String)map.get("PROCESSINSTANCEID") : "");
                info.setPublicFlag(map.get("ISPUBLIC").toString().equals("1"));
                info.setReadTime(map.get("READTIME") != null ? (String)map.get("READTIME") : null);
                info.setSenderId(map.get("SENDERID") != null ? (String)map.get("SENDERID") : "");
                info.setSenderName(map.get("SENDERNAME") != null ? (String)map.get("SENDERNAME") : "");
                info.setStatus(Integer.parseInt(map.get("STATUS").toString()));
                info.setSystemName(map.get("SYSTEMNAME") != null ? (String)map.get("SYSTEMNAME") : "");
                info.setTaskId(map.get("TASKID") != null ? (String)map.get("TASKID") : "");
                info.setTenantId(map.get("TENANTID") != null ? (String)map.get("TENANTID") : "");
                info.setTitle(map.get("TITLE") != null ? (String)map.get("TITLE") : "");
                info.setUserDeptId(map.get("USERDEPTID") != null ? (String)map.get("USERDEPTID") : "");
                info.setUserId(map.get("USERID") != null ? (String)map.get("USERID") : "");
                info.setUserName(map.get("USERNAME") != null ? (String)map.get("USERNAME") : "");
                csiList.add(info);
                // A full batch of 10000 is saved before the current row is counted in ii.
                if (csiList.size() == 10000) {
                    try {
                        chaoSongInfoRepository.saveAll(csiList);
                    } catch (Exception e) {
                        // On a failed batch, the whole batch moves from ii to i: the 9999 earlier
                        // rows are subtracted and the current row is skipped by continue.
                        ii -= csiList.size() - 1;
                        i += csiList.size();
                        csiList.clear();
                        e.printStackTrace();
                        continue;
                    }
                    csiList.clear();
                }
                ii++;
            } catch (Exception e) {
                i++;
                e.printStackTrace();
            }
        }
        // Whatever is left after the loop, fewer than 10000 entities, is saved here.
        if (!csiList.isEmpty()) {
            chaoSongInfoRepository.saveAll(csiList);
        }
        System.out.println("********************同步失败" + i + "条数据***************************");
        res_map.put("总数", list.size());
        res_map.put("同步成功", ii);
        res_map.put("同步失败", i);
        Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(res_map));
    }

    /**
     * Same flow as tongbuChaosong2020 but against FF_CHAOSONG_2021.
     */
    @ResponseBody
    @RequestMapping(value = "/tongbuChaosong2021")
    public void tongbuChaosong2021(String date, HttpServletRequest request, HttpServletResponse response) {
        Map<String, Object> res_map = new HashMap<>();
        String tenantId = "ac0c05213c784cb285f2fff4892bb3d4";// 硬编码
        Y9ThreadLocalHolder.setTenantId(tenantId);
        StringBuilder sql = new StringBuilder(
            "SELECT ID,CREATETIME,DOCNUMBER,ITEMID,PROCESSINSTANCEID,READTIME,SENDERID,SENDERNAME,"
                + "SYSTEMNAME,TASKID,TENANTID,TITLE,USERID,USERNAME,DELETEFLAG,ISPUBLIC,USERDEPTID,"
                + "ISGUANZHU,ISNEW,STATUS from FF_CHAOSONG_2021 f where f.CREATETIME like ?");
        // The date parameter is a prefix of CREATETIME; null gives the pattern "null%".
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql.toString(), date + "%");
        int i = 0;
        int ii = 0;
        System.out.println("********************共" + list.size() + "条数据***************************");
        List<ChaoSongInfo> csiList = new ArrayList<>();
        for (Map<String, Object> map : list) {
            try {
                ChaoSongInfo info = new ChaoSongInfo();
                info.setCreateTime((String)map.get("CREATETIME"));
                info.setDeleteFlag(map.get("DELETEFLAG").toString().equals("1"));
                info.setDocNumber(map.get("DOCNUMBER") != null ? (String)map.get("DOCNUMBER") : "");
                info.setGuanzhuFlag(map.get("ISGUANZHU").toString().equals("1"));
                info.setId((String)map.get("ID"));
                info.setIsNew(Integer.parseInt(map.get("ISNEW").toString()));
                info.setItemId(map.get("ITEMID") != null ? (String)map.get("ITEMID") : "");
                info.setProcessInstanceId(
                    map.get("PROCESSINSTANCEID") != null ? (String)map.get("PROCESSINSTANCEID") : "");
                info.setPublicFlag(map.get("ISPUBLIC").toString().equals("1"));
                info.setReadTime(map.get("READTIME") != null ? (String)map.get("READTIME") : null);
                info.setSenderId(map.get("SENDERID") != null ? (String)map.get("SENDERID") : "");
                info.setSenderName(map.get("SENDERNAME") != null ? (String)map.get("SENDERNAME") : "");
                info.setStatus(Integer.parseInt(map.get("STATUS").toString()));
                info.setSystemName(map.get("SYSTEMNAME") != null ? (String)map.get("SYSTEMNAME") : "");
                info.setTaskId(map.get("TASKID") != null ? (String)map.get("TASKID") : "");
                info.setTenantId(map.get("TENANTID") != null ? (String)map.get("TENANTID") : "");
                info.setTitle(map.get("TITLE") != null ? (String)map.get("TITLE") : "");
                info.setUserDeptId(map.get("USERDEPTID") != null ? (String)map.get("USERDEPTID") : "");
                info.setUserId(map.get("USERID") != null ? (String)map.get("USERID") : "");
                info.setUserName(map.get("USERNAME") != null ? (String)map.get("USERNAME") : "");
                csiList.add(info);
                // Batches of 10000 are saved inside the loop, and the remainder is saved after it.
                if (csiList.size() == 10000) {
                    try {
                        chaoSongInfoRepository.saveAll(csiList);
                    } catch (Exception e) {
                        // The failed batch is moved wholesale from ii to i, so the two counts
                        // still add up to the row count.
                        ii -= csiList.size() - 1;
                        i += csiList.size();
                        csiList.clear();
                        e.printStackTrace();
                        continue;
                    }
                    csiList.clear();
                }
                ii++;
            } catch (Exception e) {
                i++;
                e.printStackTrace();
            }
        }
        // An exception from this final save escapes the method and skips the JSON below.
        if (!csiList.isEmpty()) {
            chaoSongInfoRepository.saveAll(csiList);
        }
        System.out.println("********************同步失败" + i + "条数据***************************");
        res_map.put("总数", list.size());
        res_map.put("同步成功", ii);
        res_map.put("同步失败", i);
        // Writes 总数, 同步成功 and 同步失败 as the response body.
        Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(res_map));
    }
}
