/*
 * Tests a document's handling history from two sides. The first is the track rows and opinions
 * read through the process-track Motan client. The second is the per-task history rows kept by the
 * process-task client and rebuilt by the sync REST endpoints. Documents come either from sentToLi,
 * which routes one from ZHANG to LI in TENANT over Motan, or from startForSyncTenant, which starts
 * the engine directly in SYNC_TENANT with its first task on a freshly inserted position. List
 * answers are unwrapped by rows, which checks the success flag first. Each test builds its own
 * document and shares only the injected beans.
 */
package net.garvolor.fileflow.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.Opinion;
import net.garvolor.fileflow.entity.ProcessTask;
import net.garvolor.fileflow.repository.jpa.OpinionRepository;
import net.garvolor.fileflow.repository.jpa.ProcessTaskRepository;
import net.garvolor.model.itemAdmin.ProcessTrackModel;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.rpc.processAdmin.HistoricTaskManager;
import net.garvolor.y9.util.Y9Guid;

import org.flowable.task.api.Task;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The track of a document and the task history over Motan, and the task history rebuilt from the
 * engine by /services/rest/sync.
 */
public class HandlingHistoryTest extends HistoryTestBase {

    @Autowired
    private OpinionRepository opinionRepository;

    @Autowired
    private ProcessTaskRepository processTaskRepository;

    @Autowired
    private HistoricTaskManager historicTaskManager;

    /**
     * Every list call here answers with a map holding a success flag and a rows list. Asserting
     * the flag first makes a refused call fail at this point rather than later, on a missing or
     * null rows entry.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> result) {
        assertEquals(true, result.get("success"));
        return (List<Map<String, Object>>)result.get("rows");
    }

    @Test
    public void trackListsEachStepWithItsRecordedTracksAndComments() throws Exception {
        String[] doc = sentToLi(item(KEY), "关于历程的通知");
        String processInstanceId = doc[0];
        ProcessTrackModel track = new ProcessTrackModel();
        track.setProcessInstanceId(processInstanceId);
        track.setTaskId(doc[1]);
        track.setTaskDefName("送印");
        track.setDescription("已送印");
        // The model sets no handler, so the name checked here is taken from the user passed in,
        // ZHANG.
        ProcessTrackModel saved = history.processTrackManager.saveOrUpdate(TENANT, ZHANG, track);
        assertEquals("张三", saved.getHandlerName());
        Opinion opinion = new Opinion();
        opinion.setId(Y9Guid.genGuid());
        opinion.setTaskId(doc[1]);
        opinion.setContent("请财务处办理");
        opinionRepository.save(opinion);

        // The steps combine the engine's tasks with the saved track. The first two are the 登记 task
        // and the 送印 track, followed by LI's two tasks, which gives four assignees.
        List<Map<String, Object>> steps = rows(history.processTrackManager.ProcessTrackList4Position(TENANT, ZHANG,
            processInstanceId));
        assertEquals(List.of("登记", "送印"), steps.subList(0, 2).stream().map(m -> m.get("name")).collect(
            Collectors.toList()));
        assertEquals(List.of("张三", "张三", "李四", "李四"),
            steps.stream().map(m -> m.get("assignee")).collect(Collectors.toList()));
        List<Map<String, Object>> withComments = rows(history.processTrackManager
            .ProcessTrackList4PositionComment(TENANT, ZHANG, processInstanceId));
        // The opinion was saved against the started task's id, so it shows on the first row. The
        // track row has no opinion and gets the empty string, not null.
        assertEquals("请财务处办理", withComments.get(0).get("comment"));
        assertEquals("", withComments.get(1).get("comment"));

        // Deleting the track drops it from the steps: four rows become three.
        history.processTrackManager.deleteById(TENANT, ZHANG, saved.getId());
        assertEquals(3, rows(history.processTrackManager.ProcessTrackList4Position(TENANT, ZHANG, processInstanceId))
            .size());
        // An empty process instance id is answered with success false rather than with an
        // exception.
        assertEquals(false, history.processTrackManager.ProcessTrackList4Position(TENANT, ZHANG, "").get("success"));
    }

    @Test
    public void taskHistoryIsCreatedListedAndUpdatedWhenTheTaskEnds() throws Exception {
        // The position and its person are inserted into SYNC_TENANT's org tables. The assignee
        // check below expects the form "position(person)" built from these names.
        String positionId = syncPosition("办公室科员", "赵六");
        String processInstanceId = startForSyncTenant(positionId);
        Task dengji = task(processInstanceId, "dengji");
        // The history row is built from the historic task model that the engine-side manager
        // returns over Motan for the open dengji task.
        history.processTaskManager.createProcessTask(SYNC_TENANT, ZHANG,
            historicTaskManager.getById(SYNC_TENANT, ZHANG, dengji.getId()));

        @SuppressWarnings("unchecked")
        List<ProcessTask> list =
            (List<ProcessTask>)history.processTaskManager.list(SYNC_TENANT, ZHANG, processInstanceId).get("rows");
        assertEquals(1, list.size());
        assertEquals("办公室科员(赵六)", list.get(0).getAssignee());
        assertEquals("登记", list.get(0).getActionName());
        // While the task is open, its row has no end time.
        assertNull(list.get(0).getEndTime());

        // The users variable lists the position as the assignee of the next node, so completing
        // dengji can route onward.
        taskService.complete(dengji.getId(), Map.of("users", List.of(positionId)));
        HistoricTaskInstanceModel done = historicTaskManager.getById(SYNC_TENANT, ZHANG, dengji.getId());
        // The model fetched after completion carries the finished task. Passing it to
        // updataProcessTask is what gives the stored row its end time, read back below through the
        // repository.
        history.processTaskManager.updataProcessTask(done);
        assertNotNull(processTaskRepository.findOneById(dengji.getId()).getEndTime());
    }

    @Test
    public void syncRebuildsTheTaskHistoryOfTheEngine() throws Exception {
        String positionId = syncPosition("办公室主任", "钱七");
        String processInstanceId = startForSyncTenant(positionId);
        // The sync endpoint takes no tenant parameter; it works on SYNC_TENANT's tasks and answers
        // with text starting 历程同步成功.
        assertTrue(mockMvc.perform(get("/services/rest/sync/processTask")).andExpect(status().isOk()).andReturn()
            .getResponse().getContentAsString().startsWith("历程同步成功"));
        Task dengji = task(processInstanceId, "dengji");
        ProcessTask synced = processTaskRepository.findOneById(dengji.getId());
        assertEquals("办公室主任(钱七)", synced.getAssignee());
        assertNull(synced.getEndTime());

        taskService.complete(dengji.getId(), Map.of("users", List.of(positionId)));
        // upProcessTask brings the stored rows of finished tasks up to date with the engine.
        mockMvc.perform(get("/services/rest/sync/upProcessTask")).andExpect(status().isOk());
        assertNotNull(processTaskRepository.findOneById(dengji.getId()).getEndTime());
        // The task opened by completing dengji gets no row from upProcessTask, so the instance
        // still has exactly one.
        assertTrue(processTaskRepository.findAllByProcessInstanceId(processInstanceId).size() == 1);
    }
}
