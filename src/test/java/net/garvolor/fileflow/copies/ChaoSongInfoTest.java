package net.garvolor.fileflow.copies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Map;

import net.garvolor.rpc.itemAdmin.ChaoSongInfoManager;

import org.junit.Before;
import org.junit.Test;

/**
 * The search side: copies sent through ChaoSongInfoManager over Motan land in each
 * receiver's inbox (Elasticsearch), are read, followed, retitled and deleted; copies to a leader await his
 * review first.
 */
public class ChaoSongInfoTest extends CopyTestBase {

    private ChaoSongInfoManager manager;

    @Before
    public void setUp() throws Exception {
        // route() must run before any send, since send uses the item, process instance and task it
        // sets.
        manager = copies.chaoSongInfoManager;
        route();
    }

    /**
     * Only the receivers and requiredRead vary; every other argument is fixed for all tests.
     */
    private Map<String, Object> send(String users, boolean requiredRead) {
        return manager.save(TENANT, ZHANG, processInstanceId, taskId, users, item.getId(), "fileflow", "false", "", "", "", true,
            requiredRead);
    }

    /**
     * Reads 100 rows of page 1. row() gives null when this document is absent, which is how the
     * tests see a copy leave a list.
     */
    private Map<String, Object> todo(String userId, String deptId) {
        return row(manager.listTodo(TENANT, userId, deptId, "", 100, 1));
    }

    @Test
    public void copyReachesEachPersonsInboxAndIsReadFollowedRetitledAndDeleted() {
        // Two receivers in different departments, each sent as type 3 with the department the copy
        // is for.
        assertEquals(true, send("3:" + li + ":" + FINANCE + ";3:" + admin + ":" + OFFICE, false).get("success"));

        Map<String, Object> copy = todo(li, FINANCE);
        assertEquals(title, copy.get("title"));
        // The number comes from the running index saved in route(), not from the process.
        assertEquals("京政发〔2026〕1号", copy.get("number"));
        assertEquals("张三", copy.get("senderName"));
        assertNotNull(todo(admin, OFFICE));
        assertEquals(1, manager.getTodoCount(TENANT, li, FINANCE));
        assertEquals(1, manager.getTodoCount(TENANT, admin, OFFICE));
        // a copy is in the inbox of the department it was sent to only
        assertNull(todo(li, OFFICE));

        String id = (String)copy.get("id");
        // Marking the copy read moves it to the done list with status 1 and drops the unread count
        // to 0.
        manager.changeStatus(TENANT, li, new String[] {id});
        assertNull(todo(li, FINANCE));
        assertEquals(1, row(manager.listDone(TENANT, li, FINANCE, "", 100, 1)).get("status"));
        assertEquals(0, manager.getTodoCount(TENANT, li, FINANCE));
        // changeStatusNotRead puts the same copy back into the unread list.
        manager.changeStatusNotRead(TENANT, li, id);
        assertNotNull(todo(li, FINANCE));

        // Following is per person: li's copy shows 1 while admin's copy of the same document stays
        // 0.
        assertEquals(true, manager.saveGuanZhuByProcessInstanceId(TENANT, li, processInstanceId, "1").get("success"));
        assertEquals("1", todo(li, FINANCE).get("isGuanzhu"));
        assertEquals("0", todo(admin, OFFICE).get("isGuanzhu"));

        // The new title is keyed by process instance, so it reaches admin's copy too.
        manager.updateTitle(TENANT, processInstanceId, title + "(修订)");
        assertEquals(title + "(修订)", todo(admin, OFFICE).get("title"));

        // deleteById removes only li's copy; findById afterwards gives a map without an id.
        manager.deleteById(TENANT, li, id);
        assertNull(todo(li, FINANCE));
        assertNull(manager.findById(id).get("id"));
        // the document's copies go with it, and the inbox shows it at once
        assertEquals(true, manager.deleteByProcessInstanceId(TENANT, ZHANG, processInstanceId));
        assertNull(todo(admin, OFFICE));
        assertEquals(0, manager.getTodoCount(TENANT, admin, OFFICE));
    }

    @Test
    public void requiredReadCopiesAreCountedApart() {
        send("3:" + li + ":" + FINANCE, true);
        send("3:" + li + ":" + FINANCE, false);
        // One copy with requiredRead and one without, to the same person, are counted separately
        // as 1 and 1.
        assertEquals(1, manager.getTodoreqCount(TENANT, li, FINANCE));
        assertEquals(1, manager.getTodonoreqCount(TENANT, li, FINANCE));
        assertNotNull(row(manager.listreqTodo(TENANT, li, FINANCE, "", 1, 100, 1)));
    }

    @Test
    public void copyToALeaderAwaitsHisReviewThenReachesHisInbox() {
        // WANG is a fixed seed person who may already hold waiting copies, so counts are compared
        // with this baseline.
        long awaiting = manager.countShenHe(TENANT, WANG);
        send("3:" + WANG + ":" + OFFICE, false);
        assertEquals(awaiting + 1, manager.countShenHe(TENANT, WANG));
        Map<String, Object> copy = row(manager.chaoSongShenheList(TENANT, WANG, "", 100, 1));
        assertNotNull(copy);
        // While awaiting review the copy is kept out of WANG's inbox.
        assertNull(todo(WANG, OFFICE));

        // Approving by id moves the copy out of review: the count returns to the baseline and the
        // copy shows in WANG's inbox.
        assertEquals(true, manager.shenHe(TENANT, WANG, (String)copy.get("id")).get("success"));
        assertEquals(awaiting, manager.countShenHe(TENANT, WANG));
        assertNotNull(todo(WANG, OFFICE));
    }
}
