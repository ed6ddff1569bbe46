/*
 * Exercises the opinion RPC service over Motan through the OpinionManager referer held by
 * OpinionMotanClients. Opinions are built by opinion() and written with saveOrUpdate, saveOpinion
 * or saveOpinionList under a user and a department. list() reads them back with personCommentList,
 * fixing the item and task definition arguments to "item" and "task1" and building the position
 * argument as userId:deptId. Each test uses a fresh random process serial number, and task ids
 * derived from it, so only its own opinions are listed. Together the tests cover listing order,
 * the editable flag, tracked versus untracked opinions, and the sign check.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.model.itemAdmin.OpinionModel;
import net.garvolor.rpc.itemAdmin.OpinionManager;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Opinions written, listed and checked through OpinionManager over Motan.
 */
public class OpinionTest extends FileflowTestBase {

    private static final String WANG = "p-wang";

    @Autowired
    private OpinionMotanClients clients;

    private OpinionManager opinions() {
        return clients.opinionManager;
    }

    private static OpinionModel opinion(String processSerialNumber, String mark, String taskId, String content) {
        OpinionModel model = new OpinionModel();
        model.setProcessSerialNumber(processSerialNumber);
        model.setOpinionFrameMark(mark);
        model.setTaskId(taskId);
        model.setContent(content);
        return model;
    }

    /**
     * deptId is passed twice: once inside the userId:deptId position string and once on its own as
     * the last argument.
     */
    private List<Map<String, Object>> list(String userId, String psn, String taskId, String itembox, String mark,
        String deptId) {
        return opinions().personCommentList(TENANT, userId, psn, taskId, itembox, mark, "item", "task1",
            userId + ":" + deptId, deptId);
    }

    /**
     * Takes one key's value from each row, in list order, keeping nulls, so whole lists can be
     * compared with Arrays.asList.
     */
    private static List<Object> values(List<Map<String, Object>> list, String key) {
        return list.stream().map(m -> m.get(key)).collect(Collectors.toList());
    }

    @Test
    public void twoOpinionsOfADocumentAreListedInOrder() throws Exception {
        String psn = UUID.randomUUID().toString();
        opinions().saveOrUpdate(TENANT, ZHANG, "d-office-0000001", opinion(psn, "handleComment", null, "拟同意"));
        // Waits just over a second so the second save gets a later time; the list then puts the
        // earlier opinion first, as asserted below.
        Thread.sleep(1100);
        opinions().saveOrUpdate(TENANT, WANG, "d-office-0000001", opinion(psn, "handleComment", null, "同意"));

        // Lists for ZHANG with an empty task id and the "draft" item box.
        List<Map<String, Object>> list = list(ZHANG, psn, "", "draft", "handleComment", "d-office-0000001");
        assertEquals(2, list.size());
        assertEquals("拟同意", list.get(0).get("content"));
        assertEquals("张三", list.get(0).get("userName"));
        assertEquals("同意", list.get(1).get("content"));
        // the writer edits his own opinion; saving it again by id changes it, it adds none
        assertEquals(true, list.get(0).get("editable"));
        // WANG wrote the second opinion, so ZHANG cannot edit it.
        assertEquals(false, list.get(1).get("editable"));
        OpinionModel first = opinions().getById(TENANT, ZHANG, (String)list.get(0).get("id"));
        first.setContent("拟同意，请王处长阅");
        opinions().saveOrUpdate(TENANT, ZHANG, "d-office-0000001", first);
        assertEquals(Arrays.asList("拟同意，请王处长阅", "同意"),
            values(list(ZHANG, psn, "", "draft", "handleComment", "d-office-0000001"), "content"));
        assertEquals(2, opinions().findByProcessSerialNumber(TENANT, ZHANG, psn).size());
    }

    /** Which of the listed opinions are editable, by the dept they were written in. */
    private static Map<Object, Object> editableByDept(List<Map<String, Object>> list) {
        // Collectors.toMap throws on a repeated deptId key and on a null editable value, so every
        // listed opinion must come from a different department and carry the flag.
        return list.stream().collect(Collectors.toMap(m -> m.get("deptId"), m -> m.get("editable")));
    }

    @Test
    public void listIsPerFrameAndEditableOnlyInTheWritersDeptAndTask() throws Exception {
        String psn = UUID.randomUUID().toString();
        // Task ids are derived from the serial number, so they are unique per run; t0 never
        // receives an opinion.
        String t1 = psn + "-t1";
        String t0 = psn + "-t0";
        // p-wang heads d-office-0000001 and also sits in d-finance-000001 (a person link)
        opinions().saveOrUpdate(TENANT, WANG, "d-office-0000001", opinion(psn, "leaderComment", t1, "秘书处意见"));
        opinions().saveOrUpdate(TENANT, WANG, "d-finance-000001", opinion(psn, "leaderComment", t1, "财务处意见"));
        // Written in the handleComment frame, so it must not appear in the leaderComment lists
        // below; that is why the office view holds two entries.
        opinions().saveOrUpdate(TENANT, WANG, "d-office-0000001", opinion(psn, "handleComment", t1, "另一框"));

        Map<Object, Object> asOffice = editableByDept(list(WANG, psn, t1, "todo", "leaderComment", "d-office-0000001"));
        assertEquals(2, asOffice.size());
        assertEquals(true, asOffice.get("d-office-0000001"));
        assertEquals(false, asOffice.get("d-finance-000001"));
        Map<Object, Object> asFinance = editableByDept(list(WANG, psn, t1, "todo", "leaderComment", "d-finance-000001"));
        assertEquals(false, asFinance.get("d-office-0000001"));
        assertEquals(true, asFinance.get("d-finance-000001"));
        // on another task, or with the document done, nothing is editable
        assertFalse(editableByDept(list(WANG, psn, t0, "todo", "leaderComment", "d-office-0000001")).containsValue(true));
        assertFalse(editableByDept(list(WANG, psn, t1, "done", "leaderComment", "d-office-0000001")).containsValue(true));
    }

    @Test
    public void opinionOfAProcessTrackIsListedOnlyWithTheTracks() throws Exception {
        String psn = UUID.randomUUID().toString();
        String t0 = psn + "-t0";
        OpinionModel tracked = opinion(psn, "leaderComment", t0, "历程意见");
        tracked.setProcessTrackId("track-1");
        opinions().saveOpinionList(TENANT, WANG, "d-office-0000001", Collections.singletonList(tracked));

        assertEquals(0, list(WANG, psn, t0, "todo", "leaderComment", "d-office-0000001").size());
        // The track-aware listing returns the same opinion, carrying its processTrackId.
        List<Map<String, Object>> withTrack = opinions().personCommentListWithProcessTrack(TENANT, WANG, psn, t0,
            "todo", "leaderComment", "item", "task1", WANG + ":d-office-0000001", "d-office-0000001");
        assertEquals(Arrays.asList("track-1"), values(withTrack, "processTrackId"));
        // getByTaskId finds the tracked opinion. The lookup restricted to a null track returns a
        // model whose id is null rather than null itself.
        assertEquals(1, opinions().getByTaskId(TENANT, WANG, t0).size());
        assertEquals(null, opinions().getByTaskIdAndProcessTrackIdIsNull(TENANT, WANG, t0).getId());
    }

    @Test
    public void signCheckAsksForAnOpinionOnThatTask() throws Exception {
        String psn = UUID.randomUUID().toString();
        String t1 = psn + "-t1";
        // No opinion exists yet on t1, so the check is false.
        assertFalse(opinions().checkSignOpinion(TENANT, ZHANG, psn, t1));
        opinions().saveOpinion(TENANT, ZHANG, "d-office-0000001", opinion(psn, "handleComment", t1, "已阅"));
        assertTrue(opinions().checkSignOpinion(TENANT, ZHANG, psn, t1));
        // The opinion satisfies the check only for its own task; t2 is still false.
        assertFalse(opinions().checkSignOpinion(TENANT, ZHANG, psn, psn + "-t2"));
        // Finds the opinion's id through the null-track lookup, since it was saved without a
        // track, then deletes it. The check is false again.
        String id = opinions().getByTaskIdAndProcessTrackIdIsNull(TENANT, ZHANG, t1).getId();
        opinions().delete(TENANT, ZHANG, id);
        assertFalse(opinions().checkSignOpinion(TENANT, ZHANG, psn, t1));
    }
}
