package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ItemButtonBind;
import net.garvolor.fileflow.repository.jpa.ItemButtonBindRepository;
import net.garvolor.fileflow.service.ButtonUtilService;
import net.garvolor.fileflow.service.ItemTaskConfService;
import net.garvolor.fileflow.service.ProcInstanceRelationshipService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.model.processAdmin.IdentityLinkModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.org.RoleManager;
import net.garvolor.rpc.processAdmin.HistoricTaskManager;
import net.garvolor.rpc.processAdmin.IdentityManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RuntimeManager;
import net.garvolor.rpc.processAdmin.TaskManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.util.BasicButton;
import net.garvolor.util.BasicButtonUtil;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.apache.commons.lang3.StringUtils;
import org.flowable.task.api.DelegationState;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * @description 按钮判断工具类
 *
 */
@Service(value = "buttonUtilService")
public class ButtonUtilServiceImpl implements ButtonUtilService {

    /**
     * Supplies the parallel-send (sponsor) status of a node; it is read only when the node is
     * parallel multi-instance.
     */
    @Autowired
    private ItemTaskConfService taskConfService;

    /**
     * Looks up a parent process instance, so the first task of a sub-process can offer claiming.
     */
    @Autowired
    private ProcInstanceRelationshipService procInstanceRelationshipService;

    /**
     * Remote proxy used to load the task by id and, in the done view, the process instance's
     * tasks.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private TaskManager taskManager;

    /**
     * Remote access to process-wide and task-local variables; the only write is the local
     * parallelSponsor marker.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private VariableManager variableManager;

    /**
     * Gives the node's multi-instance type, whether an end event follows the task, and how many
     * outgoing nodes it has.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private ProcessDefinitionManager processDefinitionManager;
    /**
     * Candidate and other identity links of a task; their count drives the claim and refuse-claim
     * decisions.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private IdentityManager identityManager;
    /**
     * Historic tasks of a process instance; their count tells whether an earlier step exists.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private HistoricTaskManager historicTaskManager;
    /**
     * Reports whether the task's process instance is suspended.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private RuntimeManager runtimeManager;

    /**
     * Button bindings per item and task node; they decide which optional action buttons may stay
     * visible.
     */
    @Autowired
    private ItemButtonBindRepository buttonItemBindRepository;

    /**
     * Role checks against the "pshy" roles, used for the listed items in both the suspension
     * override and the binding lookup.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private RoleManager roleManager;

	/**
	 * Queries the act_ru_task table directly, to read a task's raw suspension state.
	 */
	@Resource(name = "jdbcTemplate4FlowableTenant")
	private JdbcTemplate jdbcTemplate;

    /**
     * Every button starts hidden, and each itembox branch switches on a fixed set: for example an
     * unknown itembox ends with only print shown, and "isPublic" ends with nothing shown. An empty
     * taskId skips every task lookup, so vars stay empty and itemId, taskDefKey and
     * processInstanceId stay as empty strings.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> showButton4Position(String taskId, String itembox) {
        // personId is used for the remote calls, while the position id is what gets compared with
        // the users list and the task sender.
        Person person = Y9LoginPersonHolder.getPerson();
        String tenantId = Y9LoginPersonHolder.getTenantId();
        String personId = person.getId();
        String currentPositionId = Y9LoginPersonHolder.getPositionId();
        // Result map; isLastPerson4RefuseClaim is put in only when it becomes true, so callers
        // must treat a missing key as false.
        Map<String, Object> map = new HashMap<String, Object>();
        boolean isLastPerson4RefuseClaim = false;
        List<BasicButton> buttonBasicList = new ArrayList<BasicButton>();
        // Buttons are created hidden (last argument false); their ids are the keys that the
        // binding filter and the final list compare.
        BasicButton baocun = new BasicButton("01", "保存", BasicButton.BASIC, false);
        BasicButton fasong = new BasicButton("02", "发送", BasicButton.BASIC, false);
        BasicButton fanhui = new BasicButton("03", "返回", BasicButton.BASIC, false);
        BasicButton dayin = new BasicButton("17", "打印", BasicButton.BASIC, false);
        BasicButton tuihui = new BasicButton("04", "驳回", BasicButton.ACTION, false);
        BasicButton weituo = new BasicButton("05", "委托", BasicButton.ACTION, false);
        BasicButton xieshang = new BasicButton("06", "协商", BasicButton.ACTION, false);
        BasicButton wancheng = new BasicButton("07", "完成", BasicButton.ACTION, false);
        BasicButton songxiayiren = new BasicButton("08", "送下一人", BasicButton.ACTION,
                false);
        BasicButton banliwancheng = new BasicButton("09", "办理完成",
                BasicButton.ACTION, false);
        BasicButton qianshou = new BasicButton("10", "签收", BasicButton.ACTION, false);
        BasicButton chexaioqianshou = new BasicButton("11", "撤销签收",
                BasicButton.ACTION, false);
        BasicButton banjie = new BasicButton("12", "办结", BasicButton.ACTION, false);
        BasicButton shouhui = new BasicButton("13", "撤回", BasicButton.ACTION, false);
        BasicButton juqian = new BasicButton("14", "拒签", BasicButton.ACTION, false);
        BasicButton teshubanjie = new BasicButton("15", "特殊办结", BasicButton.ACTION,
                false);
        BasicButton chongdingwei = new BasicButton("16", "重定位", BasicButton.ACTION,
                false);
        BasicButton chaosong = new BasicButton("18", "知会", BasicButton.ACTION, false);
        BasicButton jiajian = new BasicButton("19", "加减签", BasicButton.ACTION, false);
        // Carries the same label as 09 but id 21; it replaces send for tasks flagged
        // isParallelGatewayTask.
        BasicButton banliwancheng4ParallelGatewayTask = new BasicButton("21", "办理完成",
                BasicButton.ACTION, false);
        BasicButton yiyue = new BasicButton("23", "已阅", BasicButton.ACTION, false);
        BasicButton shanchu = new BasicButton("31", "删除", BasicButton.ACTION, false);
        BasicButton quxiaofabu = new BasicButton("32", "取消发布", BasicButton.ACTION, false);
        BasicButton guaqi = new BasicButton("33", "挂起", BasicButton.ACTION, false);
        BasicButton quxiaoguaqi = new BasicButton("34", "取消挂起", BasicButton.ACTION, false);

        TaskModel task = null;
        if (StringUtils.isNotEmpty(taskId)) {
            task = taskManager.findById(tenantId, personId, taskId);
        }
        Map<String, Object> vars = new HashMap<String, Object>();
        String taskSenderPositionId = "";
        String taskDefKey = "";
        List<String> vars_users = new ArrayList<String>();
        String multiInstance = "";
        String itemId = "";
        String processInstanceId = "";
        boolean isParallelGatewayTask = false;
        if (task != null) {
            // The "users" variable lists positions of a multi-instance node; taskSenderPositionId
            // later decides reject and withdraw.
            vars = variableManager.getVariables(tenantId, personId, taskId);
            vars_users = (List<String>) vars.get("users");
            String user = (String) vars.get("user");
            String taskSenderId = (String) vars.get("taskSenderId");
            itemId = (String) vars.get("itemId");
            taskSenderPositionId = (String) vars.get("taskSenderPositionId");
            taskDefKey = (String) vars.get("taskDefKey");
            // The branches below only test for "sequential" and "parallel"; any other value counts
            // as a single-instance node.
            multiInstance = processDefinitionManager.getNodeType(tenantId, personId, task.getProcessDefinitionId(),
                    task.getTaskDefinitionKey());// 任务节点是否多实例，顺序or并行
            Object isParallelGatewayTaskObj =
                    variableManager.getVariableLocal(tenantId, personId, taskId, "isParallelGatewayTask");
            // A missing local flag means an ordinary task.
            isParallelGatewayTask = isParallelGatewayTaskObj == null ? false : (boolean) isParallelGatewayTaskObj; // isParallelGatewayTask标识要转换成并行网关任务，需用独立的按钮
            processInstanceId = task.getProcessInstanceId();
        }
        if ("todo".equals(itembox) || "todo4Entrust".equals(itembox)) {
            // -1 marks counters that are not read because the node is not parallel.
            int nrOfInstances = -1;
            int nrOfActiveInstances = -1;
            int nrOfCompletedInstances = -1;
            boolean isSequential = false;// 是否顺序
            boolean isLastSequential = false;// 是否最后一个执行
            // Example: with users [A, B, C] and current position C, the current holder is last;
            // with B it is not, which later enables send-to-next.
            if (multiInstance.equals("sequential")) {
                isSequential = true;
                // An empty users list makes the current holder count as last.
                if (vars_users.size() > 0) {
                    if (currentPositionId.equals(vars_users.get(vars_users.size() - 1))) {
                        isLastSequential = true;
                    }
                } else {
                    isLastSequential = true;
                }
            }
            boolean isParallel = false;// 是否并行
            Integer sponsorStatus = 0;// 是否并行并发起人是否状态
            boolean isLastParallel = false;// 是否最后一个执行
            if (multiInstance.equals("parallel")) {
                isParallel = true;
                sponsorStatus =
                        taskConfService.getSponserStatus(itemId, task.getProcessDefinitionId(),
                                task.getTaskDefinitionKey());
                // Flowable's multi-instance counters are read from the task variables and unboxed,
                // so the node must have set them.
                nrOfInstances = (Integer) vars.get("nrOfInstances");
                nrOfActiveInstances = (Integer) vars.get("nrOfActiveInstances");
                nrOfCompletedInstances = (Integer) vars.get("nrOfCompletedInstances");
                // Example: 3 instances with 2 completed gives 3 == 2 + 1, so this is the last one,
                // and each time the page is built the current person's id is written to the task
                // as parallelSponsor. A single instance is last at once without that write.
                if (nrOfInstances > 0) {
                    if (nrOfInstances == 1) { // 最后一个实例
                        isLastParallel = true;
                    } else if (nrOfInstances == (nrOfCompletedInstances + 1)) { // 最后一个实例
                        isLastParallel = true;
                        // 在最后一个人的任务节点上留存并行办理的最后一人的信息
                        variableManager.setVariableLocal(tenantId, personId, task.getId(), "parallelSponsor",
                                person.getId());
                    }
                }
            }
            if (task != null) {
                String assignee = task.getAssignee();
                String currentProcInstanceId = task.getProcessInstanceId();
                // 是否挂起
                Boolean isSuspended = runtimeManager.suspendedByProcessInstanceId(tenantId, currentProcInstanceId);
                
                // 指定事项下，具有分发、审核或审定角色的人员按任务的挂起状态判断
                String itemIds = "478c2f822a7d42c5a067802f336d28f1,b8d71be7599a41f68f753ddcb8721580,099bc79e74d548aea7d72e34ad578aee";
                // Second source: the raw suspension state of the task row for this execution; the
                // first row returned is used.
                String executionId = task.getExecutionId();
                String sql = "select * from act_ru_task t where t.EXECUTION_ID_=?";
                List<Map<String, Object>>  listmap = this.jdbcTemplate.queryForList(sql, executionId);
        		// Flowable stores 2 in SUSPENSION_STATE_ for a suspended task.
        		Integer supendedState = (Integer)listmap.get(0).get("SUSPENSION_STATE_");
                Boolean hasRoleFf = roleManager.hasRole(tenantId, "itemAdmin", "pshy", "技术分发", personId);
				Boolean hasRoleSh = roleManager.hasRole(tenantId, "itemAdmin", "pshy", "审核", personId);
				Boolean hasRoleSd = roleManager.hasRole(tenantId, "itemAdmin", "pshy", "审定", personId);
				// The override can only switch isSuspended on: the item must be in the listed ids,
				// the task row must be suspended, and the person must hold at least one of the
				// three roles.
				if(itemIds.contains(itemId.trim()) && supendedState.equals(2)  && (hasRoleFf || hasRoleSh || hasRoleSd)) {
					isSuspended = true;
				}
                
                // A suspended task shows only cancel-suspend and back here, plus print, which is
                // switched on later for every view.
                if (isSuspended) {// 已挂起
                    quxiaoguaqi.setShow(true);// 取消挂起
                    fanhui.setShow(true);// 返回
                } else { // 流程未挂起
                    // A non-blank assignee means the task has been claimed.
                    boolean isAssignee = StringUtils.isNotBlank(assignee);

                    // 当前任务节点之后是否包含结束节点
                    Boolean isContainEndEvent = processDefinitionManager.isContainNodeType(tenantId, personId, taskId,
                            "endEvent");
                    // 当前任务的输出节点数
                    int outPutNodeCount = processDefinitionManager.getOutPutNodeCount(tenantId, personId, taskId);
                    task.getProcessDefinitionId();
                    if (isAssignee) {
                        baocun.setShow(true);
                    }
                    // 发送按钮在以下情况显示
                    if (DelegationState.PENDING != task.getDelegationState() && isAssignee && outPutNodeCount > 0) {
                        if (isParallel) { // 并行
                            if (sponsorStatus != 0) {// sponsorStatus! = 0 开启并行发送
                                fasong.setShow(true);
                            } else { // sponsorStatus= 0 未开启并行发送
                                if (isLastParallel) { // 最后一个任务，isLastParallel=true
                                    // 已经转换的并行网关任务，需要在此添加一个按钮，用于动态创建下一个任务
                                    if (isParallelGatewayTask) {
                                        banliwancheng4ParallelGatewayTask.setShow(true);
                                    } else {
                                        fasong.setShow(true);
                                    }
                                }
                            }
                        } else if (isSequential) { // 顺序
                            if (isLastSequential) { // 最后一个任务，isLastSequential=true
                                // 已经转换的并行网关任务，需要在此添加一个按钮，用于动态创建下一个任务
                                if (isParallelGatewayTask) {
                                    banliwancheng4ParallelGatewayTask.setShow(true);
                                } else {
                                    fasong.setShow(true);
                                }
                            }
                        } else { // 非并行非顺序
                            // 已经转换的并行网关任务，需要在此添加一个按钮，用于动态创建下一个任务
                            if (isParallelGatewayTask) {
                                banliwancheng4ParallelGatewayTask.setShow(true);
                            } else {
                                fasong.setShow(true);
                            }
                        }
                    }
                    // Back, notify and suspend show for every unsuspended task; notify and suspend
                    // may still be hidden by the binding filter.
                    fanhui.setShow(true);
                    chaosong.setShow(true);
                    guaqi.setShow(true);

                    // 驳回按钮显示条件是，已经转换的并行网关任务不显示
                    if (isAssignee && !isParallelGatewayTask) {
                        List<HistoricTaskInstanceModel> taskList =
                                historicTaskManager.getByProcessInstanceId(tenantId, personId, processInstanceId);
                        // More than one historic task means there is an earlier step to return to.
                        if (taskList.size() > 1) {// 存在上一任务时才可驳回
                            Object returnDoc =
                                    variableManager.getVariableLocal(tenantId, person.getId(), taskId, "rollBack");
                            Object takeBackDoc =
                                    variableManager.getVariableLocal(tenantId, person.getId(), taskId, "takeBack");
                            Object repositionObj =
                                    variableManager.getVariableLocal(tenantId, person.getId(), taskId, "reposition");
                            // Any of the local markers rollBack, takeBack or reposition means the
                            // task itself came from one of those actions, which blocks reject.
                            if (returnDoc == null && takeBackDoc == null && repositionObj == null) {// 未被驳回、撤回或重定位
                                if (isParallel) { // 并行
                                    if (sponsorStatus != 0) { // 并行状态打开时
                                        tuihui.setShow(true);// 驳回
                                    } else {
                                        // Without sponsor status, parallel participants may reject
                                        // only before any instance has completed.
                                        if (nrOfCompletedInstances == 0) {// 已完成实例为0
                                            tuihui.setShow(true);// 驳回
                                        }
                                    }
                                } else if (isSequential) { // 顺序
                                    tuihui.setShow(true);
                                } else { // 非并行非顺序
                                    // On a single-instance node, reject is hidden when the current
                                    // position sent this task itself.
                                    if (!taskSenderPositionId.equals(currentPositionId)) {
                                        tuihui.setShow(true);
                                    }
                                }
                            } else {
                                tuihui.setShow(false);
                            }
                        }
                    }
                    // 完成
                    if (isAssignee && DelegationState.PENDING == task.getDelegationState()) {// 委托任务
                        weituo.setShow(false);// 委托
                        xieshang.setShow(false);// 协商
                        wancheng.setShow(true);// 完成
                    }
                    // 送下一人
                    if (isSequential && isAssignee && DelegationState.PENDING != task.getDelegationState()
                            && !isLastSequential) {// 顺序
                        songxiayiren.setShow(true);
                    }
                    // 办理完成
                    if (isAssignee && isParallel && DelegationState.PENDING != task.getDelegationState()
                            && sponsorStatus == 0) {// 并行
                        if (!isLastParallel) {
                            banliwancheng.setShow(true);
                        }
                    }
                    // 签收
                    // 未签收时显示签收和拒签按钮
                    if (!isAssignee) {
                        qianshou.setShow(true);
                        juqian.setShow(true);
                        // 处理拒签最后一人的情况
                        List<IdentityLinkModel> identityLinkList =
                                identityManager.getIdentityLinksForTask(tenantId, personId, taskId);
                        // With at most one identity link the current person is the only candidate
                        // left, and the caller receives this flag.
                        if (identityLinkList.size() <= 1) {
                            isLastPerson4RefuseClaim = true;
                            map.put("isLastPerson4RefuseClaim", isLastPerson4RefuseClaim);
                        }
                    }
                    // 跨流程签收
                    if (isAssignee) {
                        Integer count = historicTaskManager.getByProcessInstanceId(tenantId, personId, processInstanceId).size();
                        // Exactly one historic task plus a parent instance identifies the first
                        // task of a sub-process.
                        if (count == 1) { // 只有一条历史任务时，判断是否为子流程
                            String superProcessInstanceId = procInstanceRelationshipService.getParentProcInstanceId(processInstanceId);
                            if (StringUtils.isNotBlank(superProcessInstanceId)) {
                                qianshou.setShow(true);
                            }
                        } else {
                            List<IdentityLinkModel> identityLinkList =
                                    identityManager.getIdentityLinksForTask(tenantId, personId, taskId);
                            // With more than two links, claim shows when a candidate link's user
                            // id contains the current person's id.
                            if (identityLinkList.size() > 2) {
                                for (IdentityLinkModel i : identityLinkList) {
                                    if (i.getUserId().contains(person.getId()) && "candidate".equals(i.getType())) {
                                        qianshou.setShow(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // 办结
                    if (isAssignee && isContainEndEvent) {
                        if (isParallel) { // 并行
                            if (sponsorStatus != 0) { // 并行状态打开时
                                banjie.setShow(true);
                            } else { // 并行状态关闭时
                                if (isLastParallel) { // 并行状态关闭时,是最后一个任务显示
                                    banjie.setShow(true);
                                }
                            }
                        } else if (isSequential) { // 顺序
                            if (isLastSequential) { // 最后一个任务，isLastSequential=true
                                banjie.setShow(true);
                            }
                        } else {
                            banjie.setShow(true);
                        }
                    }

                }
                
                
            } else {
                baocun.setShow(true);
                fasong.setShow(true);
            }
        } else if ("done".equals(itembox)) {
            // In the done view finish and withdraw start hidden, and withdraw is switched on only
            // below.
            fanhui.setShow(true);
            banjie.setShow(false);
            shouhui.setShow(false);
            // 撤回
            if (StringUtils.isNotBlank(taskId) && !isParallelGatewayTask) {
                // nrOfCompletedInstances:并行,已完成实例个数,从流程变量中取得
                Object nrOfCompletedInstancesObj = variableManager.getVariableByProcessInstanceId(tenantId, personId,
                        processInstanceId, "nrOfCompletedInstances");
                // Withdraw is allowed only while no parallel instance has completed, or when the
                // counter is absent.
                if ((nrOfCompletedInstancesObj == null)
                        || (nrOfCompletedInstancesObj != null && (int) nrOfCompletedInstancesObj == 0)) {
                    // 从保存的属性判断是否可撤回,用在这种情况下,从待办发送,退回已办后不可再撤回
                    if (StringUtils.isNotBlank(taskSenderPositionId) && taskSenderPositionId.equals(currentPositionId)) {
                        Object takeBackObj =
                                variableManager.getVariableLocal(tenantId, person.getId(), taskId, "takeBack");
                        Object rollbackObj =
                                variableManager.getVariableLocal(tenantId, person.getId(), taskId, "rollBack");
                        Object repositionObj =
                                variableManager.getVariableLocal(tenantId, person.getId(), taskId, "reposition");
                        // Withdraw is blocked once the task was taken back, rolled back or
                        // repositioned.
                        if (takeBackObj == null && rollbackObj == null && repositionObj == null) {// 未被退回或者上一步重定位
                            shouhui.setShow(true);
                            // 从运行库里判断,用在这种情况下,已办撤回后,不可再撤回
                            List<TaskModel> taskList =
                                    taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId, true);
                            // Tasks without isNewTodo are skipped; the first active task with
                            // isNewTodo equal to 0 hides withdraw again.
                            for (TaskModel tasktemp : taskList) {
                                Object isNewTodoObj =
                                        variableManager.getVariableLocal(tenantId, personId, tasktemp.getId(), "isNewTodo");
                                if (isNewTodoObj == null) {
                                    continue;
                                }
                                Integer isNewTodo = (Integer) isNewTodoObj;
                                if (isNewTodo == 0) {
                                    shouhui.setShow(false);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Notify shows in the done view whether or not withdraw does.
            chaosong.setShow(true);
        } else if ("add".equals(itembox)) {
            // New and draft documents can be saved and sent; drafts can also go back.
            baocun.setShow(true);
            fasong.setShow(true);
        } else if ("draft".equals(itembox)) {
            baocun.setShow(true);
            fasong.setShow(true);
            fanhui.setShow(true);
        } else if ("monitorDoing".equals(itembox)) {
            // Monitoring an active instance offers save, reposition, delete, back and
            // cancel-publish.
            baocun.setShow(true);
            chongdingwei.setShow(true);
            shanchu.setShow(true);
            fanhui.setShow(true);
            quxiaofabu.setShow(true);
        }else if ("pause".equals(itembox)) {
            fanhui.setShow(true);
        } else if ("todo4chaosong".equals(itembox)) {
            yiyue.setShow(true);
            fanhui.setShow(true);
            chaosong.setShow(true);
        } else if ("draftRecycle".equals(itembox)) {
            fanhui.setShow(true);
        }

        // Print is switched on after every branch, so only the isPublic check below can hide it.
        dayin.setShow(true);
        if ("isPublic".equals(itembox)) {
            fanhui.setShow(false);
            dayin.setShow(false);
        }
        if ("todo4Entrust".equals(itembox)) {
            fanhui.setShow(false);
        }
        // 设置按钮绑定
        List<BasicButton> bbListbList = BasicButtonUtil.ActionButton();
        // Item-wide bindings are stored with an empty task key and button type 3; node-specific
        // bindings are appended to them.
        List<ItemButtonBind> ibbList =
            buttonItemBindRepository.findByItemIdAndButtonTypeAndTaskDefKeyOrderByTabIndexAsc(itemId, 3, "");
        
        // 指定事项下，具有分发、审核或审定角色的人员使用"fenfa"节点的按钮绑定
        String itemIds = "478c2f822a7d42c5a067802f336d28f1,b8d71be7599a41f68f753ddcb8721580,099bc79e74d548aea7d72e34ad578aee";
        Boolean hasRoleFf = roleManager.hasRole(tenantId, "itemAdmin", "pshy", "技术分发", personId);
		Boolean hasRoleSh = roleManager.hasRole(tenantId, "itemAdmin", "pshy", "审核", personId);
		Boolean hasRoleSd = roleManager.hasRole(tenantId, "itemAdmin", "pshy", "审定", personId);
		// For the listed items, holders of any of the three roles get the "fenfa" node's bindings
		// instead of those for the current node key.
		if(itemIds.contains(itemId) && (hasRoleFf || hasRoleSh || hasRoleSd)) {
			ibbList.addAll(buttonItemBindRepository.findByItemIdAndButtonTypeAndTaskDefKeyOrderByTabIndexAsc(itemId, 3, "fenfa"));
		}else {
			ibbList.addAll(buttonItemBindRepository.findByItemIdAndButtonTypeAndTaskDefKeyOrderByTabIndexAsc(itemId, 3, taskDefKey));
		}
        // Each binding removes the action button with its id; unknown ids remove whatever
        // findActionButtonById returns for them.
        if (ibbList.size() > 0) {
            for (ItemButtonBind bib : ibbList) {
                bbListbList.remove(BasicButtonUtil.findActionButtonById(bib.getButtonId()));
            }
        }
        // Example: if only button 04 is bound, 13, 33, 34 and 18 stay in the list and are hidden,
        // while reject keeps the state computed above. Buttons other than these five are not
        // affected by bindings.
        for (BasicButton bb : bbListbList) {
            if (bb.getId().equals(tuihui.getId())) {
                tuihui.setShow(false);
            } else if (bb.getId().equals(shouhui.getId())) {
                shouhui.setShow(false);
            } else if (bb.getId().equals(guaqi.getId())) {
                guaqi.setShow(false);
            } else if (bb.getId().equals(quxiaoguaqi.getId())) {
                quxiaoguaqi.setShow(false);
            } else if (bb.getId().equals(chaosong.getId())) {
                chaosong.setShow(false);
            }
        }
        // The order of adding does not matter, because the list is sorted afterwards.
        buttonBasicList.add(baocun);
        buttonBasicList.add(fasong);
        buttonBasicList.add(fanhui);
        buttonBasicList.add(tuihui);
        buttonBasicList.add(weituo);
        buttonBasicList.add(xieshang);
        buttonBasicList.add(wancheng);
        buttonBasicList.add(songxiayiren);
        buttonBasicList.add(banliwancheng);
        buttonBasicList.add(qianshou);
        buttonBasicList.add(chexaioqianshou);
        buttonBasicList.add(banjie);
        buttonBasicList.add(shouhui);
        buttonBasicList.add(juqian);
        buttonBasicList.add(teshubanjie);
        buttonBasicList.add(chongdingwei);
        buttonBasicList.add(dayin);
        buttonBasicList.add(chaosong);
        buttonBasicList.add(banliwancheng4ParallelGatewayTask);
        buttonBasicList.add(yiyue);
        buttonBasicList.add(shanchu);
        buttonBasicList.add(quxiaofabu);
        buttonBasicList.add(guaqi);
        buttonBasicList.add(quxiaoguaqi);
        // Sorting relies on BasicButton's own natural order.
        buttonBasicList.sort(Comparator.naturalOrder());
        map.put("buttonBasicList", buttonBasicList);
        // The save button's visibility is also returned on its own for callers that only need that
        // flag.
        map.put("baocunButton", baocun.getShow());
        return map;
    }

}
