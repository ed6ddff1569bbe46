package net.garvolor.fileflow.copies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.ChaoSong;
import net.garvolor.fileflow.service.ChaoSongService;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The database side's rules that ChaoSongManager offers: follow, title sync, delete and the leader's review,
 * through the woven ChaoSongServiceImpl.
 */
public class ChaoSongServiceTest extends CopyTestBase {

    @Autowired
    private ChaoSongService chaoSongService;

    @Autowired
    private PersonManager personManager;

    @Before
    public void setUp() throws Exception {
        route();
    }

    @After
    public void tearDown() {
        Y9ThreadLocalHolder.clear();
    }

    /**
     * The person is fetched through personManager, so the user must exist in the tenant before
     * signing in.
     */
    private void signIn(String userId, String deptId) {
        Y9ThreadLocalHolder.setTenantId(TENANT);
        Y9ThreadLocalHolder.setPerson(personManager.getPerson(TENANT, userId));
        Y9ThreadLocalHolder.setDeptId(deptId);
    }

    /**
     * Leaves userId signed in after returning.
     */
    private ChaoSong todo(String userId, String deptId) {
        signIn(userId, deptId);
        @SuppressWarnings("unchecked")
        List<ChaoSong> rows = (List<ChaoSong>)chaoSongService.getTodoByUserId(userId, 100, 1).get("rows");
        return rows.stream().filter(r -> processInstanceId.equals(r.getProcessInstanceId())).findFirst().orElse(null);
    }

    @Test
    public void copiesAreFollowedRetitledAndDeleted() {
        // The signed-in person becomes the sender of the copies saved next.
        signIn(ZHANG, OFFICE);
        chaoSongService.save(processInstanceId, taskId, "3:" + li + ":" + FINANCE + ";3:" + admin + ":" + OFFICE, item.getId(),
            "fileflow", "false", "", "", "", false);

        signIn(li, FINANCE);
        assertEquals(true, chaoSongService.saveGuanZhuByProcessInstanceId(processInstanceId, 1).get("success"));
        assertTrue(todo(li, FINANCE).isGuanzhu());
        assertEquals(false, todo(admin, OFFICE).isGuanzhu());
        signIn(li, FINANCE);
        // total holds a Long, hence the 1L.
        assertEquals(1L, chaoSongService.personChaoSongList(null, "fileflow", 0, true, null, 10, 1).get("total"));

        chaoSongService.updateTitle(processInstanceId, title + "(修订)");
        assertEquals(title + "(修订)", todo(admin, OFFICE).getTitle());

        signIn(ZHANG, OFFICE);
        // Two copies went out from ZHANG for this process, one per receiver.
        assertEquals(2, chaoSongService.getCountByUserIdAndProcessInstanceId(ZHANG, processInstanceId));
        chaoSongService.deleteById(todo(li, FINANCE).getId(), processInstanceId);
        assertNull(todo(li, FINANCE));
        assertNotNull(todo(admin, OFFICE));
    }

    @Test
    public void copyToALeaderAwaitsHisReviewThenReachesHisInbox() {
        signIn(WANG, OFFICE);
        // WANG is a fixed seed person who may already hold copies awaiting review, so the count is
        // compared with this baseline.
        long awaiting = chaoSongService.countShenHe(WANG);
        signIn(ZHANG, OFFICE);
        chaoSongService.save(processInstanceId, taskId, "3:" + WANG + ":" + OFFICE, item.getId(), "fileflow", "false", "", "", "",
            false);

        signIn(WANG, OFFICE);
        assertEquals(awaiting + 1, chaoSongService.countShenHe(WANG));
        assertNull(todo(WANG, OFFICE));
        @SuppressWarnings("unchecked")
        ChaoSong copy = ((List<ChaoSong>)chaoSongService.chaoSongShenheList(title, 10, 1).get("rows")).get(0);
        assertEquals(processInstanceId, copy.getProcessInstanceId());

        // This call completes the review: the awaiting count returns to the baseline and the copy
        // reaches WANG's inbox.
        chaoSongService.updateUserDeptId(copy.getId());
        assertEquals(awaiting, chaoSongService.countShenHe(WANG));
        assertNotNull(todo(WANG, OFFICE));

        // passed on for instruction, it is listed under its year only
        chaoSongService.updateTenantId(taskId, WANG);
        // The year is the first four characters of the copy's createTime string, which must
        // therefore begin with the year.
        String year = copy.getCreateTime().substring(0, 4);
        assertEquals(1L, chaoSongService.chaoSongPiShiList(title, year, 10, 1).get("total"));
        // A year with no such copy gives a total of 0, showing the year filter applies.
        assertEquals(0L, chaoSongService.chaoSongPiShiList(title, "1999", 10, 1).get("total"));
    }
}
