/*
 * Checks that copy records written straight into the tenant database reach the Elasticsearch index
 * through the sync endpoints. One endpoint syncs a day of the current table and another syncs a
 * day of the archive table. The rows are inserted by SQL, so the sync endpoints are their only way
 * into the index.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import javax.annotation.Resource;

import net.garvolor.nosql.elastic.entity.ChaoSongInfo;
import net.garvolor.nosql.elastic.repository.ChaoSongInfoRepository;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Copies kept in the database (this year's table and a year's archive) are synced into
 * Elasticsearch by /services/rest/chaosong/tongbuChaosong*.
 */
public class ChaoSongSyncTest extends FileflowTestBase {

    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private ChaoSongInfoRepository chaoSongInfoRepository;

    /**
     * Inserts one copy row into the given table under a unique id. Every document field is fixed,
     * and only the creation time, ISGUANZHU and STATUS vary. It returns the id for lookups in the
     * index.
     */
    private String copy(String table, String createTime, int status, int guanzhu) {
        String id = OrgFixture.unique("cs");
        jdbcTemplate.update("INSERT INTO " + table + " (ID, CREATETIME, DOCNUMBER, ITEMID, PROCESSINSTANCEID, SENDERID,"
            + " SENDERNAME, SYSTEMNAME, TASKID, TENANTID, TITLE, USERID, USERNAME, DELETEFLAG, ISPUBLIC, USERDEPTID,"
            + " ISGUANZHU, ISNEW, STATUS) VALUES (?, ?, '京政发〔2026〕1号', 'item-1', 'pi-1', 'p-zhang', '张三', 'fileflow',"
            + " 'task-1', 't-demo', '关于开会的通知', 'p-li', '李四', 0, 1, 'd-finance-000001', ?, 1, ?)", id, createTime, guanzhu,
            status);
        return id;
    }

    @Test
    public void copiesInTheDatabaseAreFoundInTheIndex() throws Exception {
        // The day is a random month from 1 to 9 and a random day from 10 to 27. This keeps runs
        // apart and stays zero-padded without formatting, because the month always gets a leading
        // 0 and the day always has two digits.
        String day = "2026-0" + (1 + (int)(Math.random() * 9)) + "-" + (10 + (int)(Math.random() * 18));
        String unread = copy("FF_CHAOSONG", day + " 09:00:00", 0, 1);
        String read = copy("FF_CHAOSONG", day + " 10:00:00", 1, 0);
        String archived = copy("FF_CHAOSONG_2020", "2020-05-06 11:00:00", 1, 0);

        jsonMap(get("/services/rest/chaosong/tongbuChaosong").param("date", day));
        ChaoSongInfo info = chaoSongInfoRepository.findById(unread).orElse(null);
        assertEquals("关于开会的通知", info.getTitle());
        assertEquals("d-finance-000001", info.getUserDeptId());
        // ISGUANZHU 1 and ISPUBLIC 1 come through as true boolean flags.
        assertTrue(info.isGuanzhuFlag());
        assertTrue(info.isPublicFlag());
        // The row with status 1 on the same day is not indexed by the daily sync, while the
        // archive sync below does index a status 1 row.
        assertFalse(chaoSongInfoRepository.findById(read).isPresent());

        jsonMap(get("/services/rest/chaosong/tongbuChaosong2020").param("date", "2020-05-06"));
        assertEquals(1, chaoSongInfoRepository.findById(archived).get().getStatus());
    }
}
