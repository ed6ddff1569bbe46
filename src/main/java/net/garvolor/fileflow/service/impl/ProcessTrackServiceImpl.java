/*
 * Keeps process tracks, the extra steps recorded under an engine task, and builds the history list
 * that interleaves engine tasks with their tracks, optionally with opinion text. Each public
 * method packs {this, argument} into its closure and hands it, with its join point, to around,
 * which passes both to the transaction aspect. The aspect applies that method's @Transactional
 * settings and calls the closure's run, which calls the matching static *_aroundBody method that
 * does the work. The join point fields are filled by the static initializer, so they are set
 * before any method runs. History rows come from the engine's historic tasks and from the track
 * and opinion repositories, with assignee names resolved through the person and position RPC
 * managers.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.Opinion;
import net.garvolor.fileflow.entity.ProcessTrack;
import net.garvolor.fileflow.repository.jpa.OpinionRepository;
import net.garvolor.fileflow.repository.jpa.ProcessTrackRepository;
import net.garvolor.fileflow.service.ProcessTrackService;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.org.PositionManager;
import net.garvolor.rpc.processAdmin.HistoricTaskManager;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 历程: the steps of a document, the engine's tasks in the order they began, each followed by the
 * tracks recorded for it. Woven form: each method runs its body through the transaction aspect
 * with its closure (its nested AjcClosureN).
 */
@Service("processTrackService")
@Transactional(readOnly = true)
public class ProcessTrackServiceImpl implements ProcessTrackService {

    @Autowired
    private ProcessTrackRepository processTrackRepository;

    @Autowired
    private OpinionRepository opinionRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private HistoricTaskManager historicTaskManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PositionManager positionManager;

    /**
     * ajc$tjp_0 to ajc$tjp_5 pair with the six public methods in declaration order, and each
     * method passes its own one to around.
     */
    private static StaticPart ajc$tjp_0;
    private static StaticPart ajc$tjp_1;
    private static StaticPart ajc$tjp_2;
    private static StaticPart ajc$tjp_3;
    private static StaticPart ajc$tjp_4;
    private static StaticPart ajc$tjp_5;

    static {
        // This must run before any public method, or around would receive a null join point.
        ajc$preClinit();
    }

    private Object around(Object closure, StaticPart tjp) {
        return AnnotationTransactionAspect.aspectOf()
            .ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                (org.aspectj.runtime.internal.AroundClosure)closure, tjp);
    }

    @Override
    public ProcessTrack findOne(String id) {
        // The closure's state is {this, id}, and its run reads the id from index 1.
        return (ProcessTrack)around(new AjcClosure1(new Object[] {this, id}), ajc$tjp_0);
    }

    static final Object findOne_aroundBody0(ProcessTrackServiceImpl ajc$this, String id) {
        // Returns null rather than throwing when no track has this id.
        return ajc$this.processTrackRepository.findById(id).orElse(null);
    }

    @Override
    @Transactional(readOnly = false)
    public ProcessTrack saveOrUpdate(ProcessTrack processTrack) {
        // Runs writable because the method-level @Transactional overrides the class's read-only
        // default.
        return (ProcessTrack)around(new AjcClosure3(new Object[] {this, processTrack}),
            ajc$tjp_1);
    }

    /** A new track gets an id, the signed-in person as handler and now as its start. */
    static final Object saveOrUpdate_aroundBody2(ProcessTrackServiceImpl ajc$this, ProcessTrack processTrack) {
        if (StringUtils.isBlank(processTrack.getId())) {
            processTrack.setId(Y9Guid.genGuid());
        }
        Person person = Y9LoginPersonHolder.getPerson();
        // Only a blank handler id is filled; with no signed-in person, the track is saved without
        // a handler.
        if (StringUtils.isBlank(processTrack.getHandlerId()) && person != null) {
            processTrack.setHandlerId(person.getId());
            processTrack.setHandlerName(person.getName());
        }
        if (StringUtils.isBlank(processTrack.getStartTime())) {
            // The start time is text in "yyyy-MM-dd HH:mm:ss", matching the format listMap uses
            // for task times and keeping sorts by startTime in time order.
            processTrack.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return ajc$this.processTrackRepository.save(processTrack);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ProcessTrack> findByTaskId(String taskId) {
        return (List<ProcessTrack>)around(new AjcClosure5(new Object[] {this, taskId}),
            ajc$tjp_2);
    }

    static final Object findByTaskId_aroundBody4(ProcessTrackServiceImpl ajc$this, String taskId) {
        // Returns the task's tracks, earliest start first; listMap uses the same query.
        return ajc$this.processTrackRepository.findByTaskIdOrderByStartTimeAsc(taskId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getListMap4Position(String processInstanceId) {
        return (List<Map<String, Object>>)around(
            new AjcClosure7(new Object[] {this, processInstanceId}), ajc$tjp_3);
    }

    static final Object getListMap4Position_aroundBody6(ProcessTrackServiceImpl ajc$this, String processInstanceId) {
        // Without comments, the rows carry no "comment" key at all.
        return ajc$this.listMap(processInstanceId, false);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteById(String id) {
        // The null result of the void body is discarded.
        around(new AjcClosure9(new Object[] {this, id}), ajc$tjp_4);
    }

    static final void deleteById_aroundBody8(ProcessTrackServiceImpl ajc$this, String id) {
        ajc$this.processTrackRepository.deleteById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getListMap4PositionComment(String processInstanceId) {
        return (List<Map<String, Object>>)around(
            new AjcClosure11(new Object[] {this, processInstanceId}), ajc$tjp_5);
    }

    static final Object getListMap4PositionComment_aroundBody10(ProcessTrackServiceImpl ajc$this,
        String processInstanceId) {
        // With comments, every task and track row gets a "comment" key, which is empty when
        // nothing was written.
        return ajc$this.listMap(processInstanceId, true);
    }

    /** One row per task, then its tracks; with comments, each row also has the opinions written there. */
    private List<Map<String, Object>> listMap(String processInstanceId, boolean withComment) {
        // Tasks are fetched as the signed-in person, or with a null user id when nobody is signed
        // in.
        String tenantId = Y9LoginPersonHolder.getTenantId();
        Person person = Y9LoginPersonHolder.getPerson();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> items = new ArrayList<>();
        List<HistoricTaskInstanceModel> tasks = historicTaskManager.getByProcessInstanceId(tenantId,
            person == null ? null : person.getId(), processInstanceId);
        for (HistoricTaskInstanceModel task : tasks) {
            // Opinions are fetched once per task and split between the task row and its track rows
            // by comment; without comments, the empty list avoids the query.
            List<Opinion> opinions =
                withComment ? opinionRepository.findByTaskIdOrderByCreateDateAsc(task.getId()) : new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("taskId", task.getId());
            map.put("name", task.getName());
            map.put("taskDefinitionKey", task.getTaskDefinitionKey());
            map.put("assignee", assigneeName(tenantId, task.getAssignee()));
            // Engine times are Date values formatted here; a missing one, such as the end of an
            // open task, becomes "".
            map.put("startTime", task.getStartTime() == null ? "" : sdf.format(task.getStartTime()));
            map.put("endTime", task.getEndTime() == null ? "" : sdf.format(task.getEndTime()));
            if (withComment) {
                map.put("comment", comment(opinions, null));
            }
            items.add(map);
            // Track rows directly follow their task row, so the list reads: a task, its tracks,
            // the next task, its tracks.
            for (ProcessTrack track : processTrackRepository.findByTaskIdOrderByStartTimeAsc(task.getId())) {
                Map<String, Object> trackMap = new HashMap<>();
                trackMap.put("taskId", task.getId());
                trackMap.put("processTrackId", track.getId());
                trackMap.put("name", track.getTaskDefName());
                trackMap.put("assignee", track.getHandlerName());
                trackMap.put("description", track.getDescription());
                trackMap.put("startTime", StringUtils.defaultString(track.getStartTime()));
                trackMap.put("endTime", StringUtils.defaultString(track.getEndTime()));
                if (withComment) {
                    trackMap.put("comment", comment(opinions, track.getId()));
                }
                items.add(trackMap);
            }
        }
        return items;
    }

    /**
     * Keeps the opinions whose processTrackId equals the given one and joins their content by
     * newlines in list order; null selects those with no track, as StringUtils.equals treats two
     * nulls as equal. Example: A (no track), B (track t1) and C (no track) give "A\nC" for the
     * task row and "B" for the t1 row.
     */
    private static String comment(List<Opinion> opinions, String processTrackId) {
        return opinions.stream().filter(o -> StringUtils.equals(o.getProcessTrackId(), processTrackId))
            .map(Opinion::getContent).collect(Collectors.joining("\n"));
    }

    /** The assignee is "userId:deptId" or a position id. */
    private String assigneeName(String tenantId, String assignee) {
        if (StringUtils.isBlank(assignee)) {
            return "";
        }
        // For "u1:d1" the person u1 is tried; a value without a colon is used whole.
        Person person = personManager.getPerson(tenantId, assignee.split(":")[0]);
        if (person != null) {
            return person.getName();
        }
        // The full assignee, not its first part, is tried as a position id; if neither lookup
        // finds a name, the raw assignee is shown.
        Position position = positionManager.getPosition(tenantId, assignee);
        return position == null ? assignee : position.getName();
    }

    private static void ajc$preClinit() {
        // Each join point records the execution of one public method of this class, with its name,
        // parameter type and name, and return type, for the aspect to work with.
        Factory factory = new Factory("ProcessTrackServiceImpl.java", ProcessTrackServiceImpl.class);
        String type = "net.garvolor.fileflow.service.impl.ProcessTrackServiceImpl";
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "findOne", type,
            "java.lang.String", "id", "", "net.garvolor.fileflow.entity.ProcessTrack"), 80);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "saveOrUpdate", type,
            "net.garvolor.fileflow.entity.ProcessTrack", "processTrack", "",
            "net.garvolor.fileflow.entity.ProcessTrack"), 90);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "findByTaskId", type,
            "java.lang.String", "taskId", "", "java.util.List"), 112);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getListMap4Position", type,
            "java.lang.String", "processInstanceId", "", "java.util.List"), 123);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteById", type,
            "java.lang.String", "id", "", "void"), 134);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getListMap4PositionComment",
            type, "java.lang.String", "processInstanceId", "", "java.util.List"), 145);
    }

    /**
     * Around-advice closure for findOne.
     */
    public static class AjcClosure1 extends AroundClosure {
        /**
         * args is {this, id} as built in findOne, and it becomes the closure's state.
         */
        public AjcClosure1(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] but the String argument from state[1], so the captured slot
         * order must match findOne.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return ProcessTrackServiceImpl.findOne_aroundBody0((ProcessTrackServiceImpl) args[0], (String) state[1]);
        }
    }

    /**
     * Around-advice closure for saveOrUpdate.
     */
    public static class AjcClosure3 extends AroundClosure {
        /**
         * args is {this, processTrack} as built in saveOrUpdate.
         */
        public AjcClosure3(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] and the ProcessTrack from state[1]; a wrong type in that slot
         * throws ClassCastException here.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return ProcessTrackServiceImpl.saveOrUpdate_aroundBody2((ProcessTrackServiceImpl) args[0],
                    (ProcessTrack) state[1]);
        }
    }

    /**
     * Around-advice closure for findByTaskId.
     */
    public static class AjcClosure5 extends AroundClosure {
        /**
         * args is {this, taskId} as built in findByTaskId.
         */
        public AjcClosure5(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] and the task id from state[1]; the slot order must follow
         * findByTaskId's parameters.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return ProcessTrackServiceImpl.findByTaskId_aroundBody4((ProcessTrackServiceImpl) args[0], (String) state[1]);
        }
    }

    /**
     * Around-advice closure for getListMap4Position.
     */
    public static class AjcClosure7 extends AroundClosure {
        /**
         * args is {this, processInstanceId} as built in getListMap4Position.
         */
        public AjcClosure7(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] and the String argument from state[1], mirroring
         * getListMap4Position's single parameter.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return ProcessTrackServiceImpl.getListMap4Position_aroundBody6((ProcessTrackServiceImpl) args[0], (String) state[1]);
        }
    }

    /**
     * Around-advice closure for deleteById.
     */
    public static class AjcClosure9 extends AroundClosure {
        /**
         * args is {this, id} as built in deleteById.
         */
        public AjcClosure9(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] and the id from state[1], following deleteById's single
         * parameter.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            // deleteById yields no value, so the next line returns null to satisfy run's Object return
            // type.
            ProcessTrackServiceImpl.deleteById_aroundBody8((ProcessTrackServiceImpl) args[0], (String) state[1]);
            return null;
        }
    }

    /**
     * Around-advice closure for getListMap4PositionComment.
     */
    public static class AjcClosure11 extends AroundClosure {
        /**
         * args is {this, processInstanceId} as built in getListMap4PositionComment.
         */
        public AjcClosure11(Object[] args) {
            super(args);
        }

        /**
         * The target comes from the run argument and the String argument from state[1]; changing
         * either index breaks the cast.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return ProcessTrackServiceImpl.getListMap4PositionComment_aroundBody10((ProcessTrackServiceImpl) args[0], (String) state[1]);
        }
    }
}
