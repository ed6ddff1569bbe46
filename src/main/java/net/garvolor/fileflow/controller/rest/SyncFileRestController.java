/*
 * Copies attachment and document-body rows from the flowable tenant database into the file store
 * and saves a new entity for each copied row. Each endpoint puts the tenant id on the login holder
 * and reads every row of one table through a JdbcTemplate built at startup. It hands each row's
 * file path to syncFile4Uid under a tenant- and process-specific path, then saves an entity
 * pointing at the returned store id. Rows that fail are collected by id, and the JSON response
 * reports rows read, rows saved and those ids.
 */
package net.garvolor.fileflow.controller.rest;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import net.garvolor.fileflow.entity.TransactionFile;
import net.garvolor.fileflow.entity.TransactionWord;
import net.garvolor.fileflow.repository.jpa.TransactionFileRepository;
import net.garvolor.fileflow.repository.jpa.TransactionWordRepository;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9.util.Y9Util;
import net.garvolor.y9public.entity.Y9FileStore;
import net.garvolor.y9public.service.Y9FileStoreService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述：同步附件、word表
 */
@RestController
@RequestMapping("/services/rest/syncFile")
public class SyncFileRestController {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    /**
     * Source of the rows being copied; afterIoc wraps it in jdbcTemplate.
     */
    @Resource(name = "y9FlowableTenantDS")
    private DataSource y9FlowableTenantDS;

    @Resource(name = "y9PublicDS")
    private DataSource y9PublicDS;

    /**
     * Stays null until afterIoc runs; both sync endpoints read through it.
     */
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private Y9FileStoreService y9FileStoreService;
    @Autowired
    private TransactionFileRepository transactionFileRepository;
    @Autowired
    private TransactionWordRepository transactionWordRepository;

    /**
     * Runs once after field injection, because the data source field is not yet set while the
     * constructor runs.
     */
    @PostConstruct
    private void afterIoc() {
        this.jdbcTemplate = new JdbcTemplate(y9FlowableTenantDS);
    }

    /**
     * 描述：同步附件数据
     *
     * @param tenantId  租户ID
     * @param response 响应
     */
    @GetMapping(value = "/syncAttachment")
    public void syncAttachment(String tenantId, HttpServletResponse response) {
        Map<String, Object> map = new HashMap<>();
        // The tenant id is set before any store or repository call; the same id also goes into the
        // storage path below.
        Y9LoginPersonHolder.setTenantId(tenantId);
        String sql = "SELECT t.* from ff_transactionfile t";
        // Loads every row at once, keyed by column name, so the whole table is held in memory for
        // the loop.
        List<Map<String, Object>> listMap = jdbcTemplate.queryForList(sql);
        InputStream is = null;
        ByteArrayOutputStream swapStream = null;
        System.out.println("***********************共有附件" + listMap.size() + "条***********************");
        int num = 0;
        // A new formatter per request, since SimpleDateFormat keeps mutable state and must not be
        // shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> list = new ArrayList<>();
        // Each row has its own try, so a failing row is recorded and the loop moves on to the
        // next.
        for (Map<String, Object> m : listMap) {
            try {
                // A null uploadTime passes this cast but makes sdf.format throw, which sends the
                // row to the failure list after its file was already synced.
                Date uploadTime = (Date) m.get("uploadTime");
                String processSerialNumber = (String) m.get("processSerialNumber");
                String name = (String) m.get("name");
                // Files of one process share a folder built from the app name, tenant,
                // "attachmentFile" and the process serial number.
                String fullPath = Y9FileStore.buildFullPath("flowableUI", tenantId, "attachmentFile",
                        processSerialNumber);
                // Copies the old file into the new path under its original name; a blank returned
                // id counts as failure.
                String fileStoreId = y9FileStoreService.syncFile4Uid((String) m.get("filePath"), fullPath, name);
                if (StringUtils.isNotBlank(fileStoreId)) {
                    TransactionFile transactionFile = new TransactionFile();
                    // A fresh GUID on every run, so calling the endpoint twice saves a second
                    // record for each row.
                    transactionFile.setId(Y9Guid.genGuid());
                    transactionFile.setName(name);
                    transactionFile.setPersonId((String) m.get("personId"));
                    transactionFile.setPersonName((String) m.get("personName"));
                    transactionFile.setProcessSerialNumber(processSerialNumber);
                    transactionFile.setProcessInstanceId(
                            m.get("processInstanceId") == null ? "" : (String) m.get("processInstanceId"));
                    transactionFile.setFileSource((String) m.get("fileSource"));
                    transactionFile.setFileStoreId(fileStoreId);
                    // Without a stored type, the text after the last dot is used: "report.pdf"
                    // gives lastIndexOf 6 and substring(7) = "pdf"; a name with no dot gives -1,
                    // so the whole name is kept.
                    transactionFile.setFileType(m.get("fileType") == null ? name.substring(name.lastIndexOf(".") + 1)
                            : (String) m.get("fileType"));
                    transactionFile.setFileSize((String) m.get("fileSize"));
                    transactionFile.setDescribes(m.get("describes") == null ? "" : (String) m.get("describes"));
                    transactionFile.setTaskId((String) m.get("taskId"));
                    // Stored as text, for example "2020-01-31 09:05:00".
                    transactionFile.setUploadTime(sdf.format(uploadTime));
                    transactionFileRepository.save(transactionFile);
                    num++;
                } else {
                    // Only the source id is reported for rows the store did not accept.
                    Map<String, Object> m1 = new HashMap<>();
                    m1.put("id", (String) m.get("id"));
                    list.add(m1);
                }
            } catch (Exception e) {
                // Any exception yields the same entry as a rejected file, so the response cannot
                // tell the two apart; the stack trace goes to standard error.
                Map<String, Object> m1 = new HashMap<>();
                m1.put("id", (String) m.get("id"));
                list.add(m1);
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (swapStream != null) {
                    try {
                        swapStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Each row either increments num or adds one id, so count equals num plus the list size:
        // 10 rows with 7 saved leave 3 ids.
        map.put("count", listMap.size());
        map.put("num", num);
        map.put("list", list);
        System.out.println("****************同步成功" + num + "条********************");
        // The JSON is written straight to the servlet response; the method returns nothing.
        Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
    }

    /**
     * 描述：同步正文
     *
     * @param tenantId  租户ID
     * @param response 响应
     */
    @GetMapping(value = "/syncWord")
    public void syncWord(String tenantId, HttpServletResponse response) {
        Map<String, Object> map = new HashMap<>();
        Y9LoginPersonHolder.setTenantId(tenantId);
        String sql = "SELECT t.* from ff_transactionword t";
        List<Map<String, Object>> listMap = jdbcTemplate.queryForList(sql);
        InputStream is = null;
        ByteArrayOutputStream swapStream = null;
        System.out.println("***********************共有正文" + listMap.size() + "条***********************");
        int num = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (Map<String, Object> m : listMap) {
            try {
                // Body rows take their timestamp from the saveDate column; null fails the same way
                // as in syncAttachment.
                Date uploadTime = (Date) m.get("saveDate");
                String processSerialNumber = (String) m.get("processSerialNumber");
                // Same layout as attachments, but under the "word" folder.
                String fullPath = Y9FileStore.buildFullPath("flowableUI", tenantId, "word", processSerialNumber);
                // Every body is stored under the fixed name "正文.doc", whatever the source file was
                // called.
                String fileStoreId = y9FileStoreService.syncFile4Uid((String) m.get("filePath"), fullPath, "正文.doc");
                if (StringUtils.isNotBlank(fileStoreId)) {
                    TransactionWord transactionWord = new TransactionWord();
                    transactionWord.setId(Y9Guid.genGuid());
                    transactionWord.setFileName("正文.doc");
                    transactionWord.setIstaohong((String) m.get("istaohong"));
                    transactionWord.setSaveDate(sdf.format(uploadTime));
                    transactionWord.setProcessSerialNumber(processSerialNumber);
                    transactionWord.setProcessInstanceId(
                            m.get("processInstanceId") == null ? "" : (String) m.get("processInstanceId"));
                    transactionWord.setFileStoreId(fileStoreId);
                    // Null or ".word" becomes ".doc", and any other value is kept as is, so
                    // ".docx" stays ".docx"; unlike the attachment fallback, the leading dot is
                    // kept.
                    transactionWord.setFileType(
                            m.get("fileType") == null || ((String) m.get("fileType")).equals(".word") ? ".doc"
                                    : (String) m.get("fileType"));
                    transactionWord.setFileSize((String) m.get("fileSize"));
                    transactionWord.setUserId((String) m.get("userId"));
                    transactionWord.setTitle((String) m.get("title"));
                    // Body records carry the tenant id themselves, which attachment records do not
                    // set.
                    transactionWord.setTenantId(tenantId);
                    transactionWordRepository.save(transactionWord);
                    num++;
                } else {
                    Map<String, Object> m1 = new HashMap<>();
                    m1.put("id", (String) m.get("id"));
                    list.add(m1);
                }
            } catch (Exception e) {
                Map<String, Object> m1 = new HashMap<>();
                m1.put("id", (String) m.get("id"));
                list.add(m1);
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (swapStream != null) {
                    try {
                        swapStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Same response shape as syncAttachment: rows read, rows saved, ids of failed rows.
        map.put("count", listMap.size());
        map.put("num", num);
        map.put("list", list);
        System.out.println("****************同步成功" + num + "条********************");
        Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(map));
    }
}
