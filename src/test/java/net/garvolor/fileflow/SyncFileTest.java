/*
 * Puts files that the flow tables point at by filePath into the local file store and checks the
 * outcome against the database. Each test writes a temp file, inserts a row that names it but has
 * no fileStoreId, and calls the sync endpoint for the tenant. It then reads back the one row that
 * has gained a fileStoreId and compares the stored bytes with the temp file. stored() must match
 * the store's directory layout, or the byte comparison fails even when the sync worked.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Attachments and document bodies on disk are moved into the file store by /services/rest/syncFile.
 */
public class SyncFileTest extends FileflowTestBase {

    /**
     * Picked by bean name, so these inserts and queries hit the same tenant tables the sync
     * endpoints read.
     */
    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    @Value("${y9.fileStore.localPath}")
    private String localPath;

    /**
     * Expected location: localPath/flowableUI/TENANT/kind/serial/fileStoreId/name. The kind is
     * attachmentFile for attachments and word for document bodies.
     */
    private Path stored(String kind, String processSerialNumber, String fileStoreId, String name) {
        return Paths.get(localPath, "flowableUI", TENANT, kind, processSerialNumber, fileStoreId, name);
    }

    @Test
    public void attachmentOnDiskIsMovedIntoTheFileStore() throws Exception {
        Path file = Files.createTempFile("attachment", ".txt");
        Files.write(file, "附件内容".getBytes(StandardCharsets.UTF_8));
        String psn = OrgFixture.unique("psn");
        // fileType is left unset, so the assertion below shows the sync deriving it. An empty
        // fileStoreId is what marks this row as not yet synced.
        jdbcTemplate.update("INSERT INTO ff_transactionfile (ID, name, filePath, uploadTime, processSerialNumber, personId,"
            + " personName, fileSize, taskId) VALUES (?, '批文.txt', ?, ?, ?, 'p-zhang', '张三', '12', 'task-1')",
            OrgFixture.unique("old"), file.toString(), Timestamp.valueOf("2026-03-01 09:30:00"), psn);

        // The answer is ignored; the effect is read back from the table.
        jsonMap(get("/services/rest/syncFile/syncAttachment").param("tenantId", TENANT));

        // queryForMap fails unless exactly one row of this serial number has a fileStoreId, so
        // both a skipped sync and a duplicated row fail here.
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT * FROM ff_transactionfile WHERE processSerialNumber = ?"
            + " AND fileStoreId IS NOT NULL", psn);
        // Derived from the name's extension without its dot, while the body test expects a
        // fileType that keeps the dot.
        assertEquals("txt", row.get("fileType"));
        // The inserted upload time must survive the sync; Timestamp.toString adds the trailing .0
        // fraction.
        assertEquals("2026-03-01 09:30:00.0", row.get("uploadTime").toString());
        // The attachment is stored under its recorded name, not the temp file's name.
        assertArrayEquals(Files.readAllBytes(file),
            Files.readAllBytes(stored("attachmentFile", psn, (String)row.get("fileStoreId"), "批文.txt")));
    }

    @Test
    public void documentBodyOnDiskIsMovedIntoTheFileStore() throws Exception {
        Path file = Files.createTempFile("word", ".doc");
        Files.write(file, new byte[] {1, 2, 3});
        String psn = OrgFixture.unique("psn");
        // The row's fileType and the missing tenantId are both expected to be rewritten by the
        // sync.
        jdbcTemplate.update("INSERT INTO ff_transactionword (ID, filePath, saveDate, istaohong, processSerialNumber, fileType,"
            + " userId, title) VALUES (?, ?, ?, '1', ?, '.word', 'p-zhang', '关于开会的通知')", OrgFixture.unique("old"),
            file.toString(), Timestamp.valueOf("2026-03-02 10:00:00"), psn);

        Map<String, Object> result = jsonMap(get("/services/rest/syncFile/syncWord").param("tenantId", TENANT));
        // Only the presence of the count is checked, since other rows in the table may be synced
        // in the same call.
        assertNotNull(result.get("num"));

        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT * FROM ff_transactionword WHERE processSerialNumber = ?"
            + " AND fileStoreId IS NOT NULL", psn);
        assertEquals(".doc", row.get("fileType"));
        assertEquals(TENANT, row.get("tenantId"));
        // Bodies are stored under one fixed file name, whatever the source file was called.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(stored("word", psn, (String)row.get("fileStoreId"), "正文.doc")));
    }
}
