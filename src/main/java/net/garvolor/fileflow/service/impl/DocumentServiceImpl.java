package net.garvolor.fileflow.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.business.engine.DataEngine;
import net.business.engine.Template;
import net.garvolor.fileflow.entity.DataQueryEntity;
import net.garvolor.fileflow.entity.DataTodoEntity;
import net.garvolor.fileflow.entity.ItemButtonBind;
import net.garvolor.fileflow.entity.ItemPrintFormBind;
import net.garvolor.fileflow.entity.ItemTaskConf;
import net.garvolor.fileflow.entity.ProcessTask;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.entity.TabEntity;
import net.garvolor.fileflow.entity.TabItemBind;
import net.garvolor.fileflow.repository.jpa.SpmApproveItemRepository;
import net.garvolor.fileflow.service.ButtonUtilService;
import net.garvolor.fileflow.service.ChaoSongService;
import net.garvolor.fileflow.service.DataQueryService;
import net.garvolor.fileflow.service.DataTodoService;
import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.fileflow.service.DraftEntityService;
import net.garvolor.fileflow.service.EformItemBindService;
import net.garvolor.fileflow.service.ItemButtonBindService;
import net.garvolor.fileflow.service.ItemPermissionService;
import net.garvolor.fileflow.service.ItemPrintFormBindService;
import net.garvolor.fileflow.service.ItemTaskConfService;
import net.garvolor.fileflow.service.OpinionService;
import net.garvolor.fileflow.service.ProcessTaskService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.fileflow.service.TabEntityService;
import net.garvolor.fileflow.service.TabItemBindService;
import net.garvolor.model.Group;
import net.garvolor.model.OrgType;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.model.Role;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.model.processAdmin.HistoricTaskInstanceModel;
import net.garvolor.model.processAdmin.HistoricVariableInstanceModel;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.ac.AccessControlManager;
import net.garvolor.rpc.ac.ResourceManager;
import net.garvolor.rpc.ac.SystemEntityManager;
import net.garvolor.rpc.customGroup.CustomGroupManager;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.GroupManager;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.org.PositionManager;
import net.garvolor.rpc.org.RoleManager;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.rpc.processAdmin.HistoricTaskManager;
import net.garvolor.rpc.processAdmin.HistoricVariableManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.rpc.processAdmin.RuntimeManager;
import net.garvolor.rpc.processAdmin.TaskManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.rpc.sms.SmsHttpManager;
import net.garvolor.util.BasicButton;
import net.garvolor.util.BpmUtil;
import net.garvolor.util.CommonOpt;
import net.garvolor.util.DataTodoEntityCopyUtil;
import net.garvolor.util.ListUtil;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("documentService")
public class DocumentServiceImpl implements DocumentService {
    private static final Logger log = LoggerFactory.getLogger(DocumentServiceImpl.class);
    /**
     * One formatter is shared by every call and thread. SimpleDateFormat keeps mutable calendar
     * state, so this anonymous subclass makes the three-argument format synchronized.
     * DateFormat.format(Date), which every sdf.format call below uses, goes through that method,
     * so concurrent formatting is serialized. Only formatting is guarded; parse is not overridden.
     * The output follows the pattern year-month-day hour:minute:second on a 24-hour clock.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }
    };

    /**
     * The concrete implementation class is injected, not an interface. Both start paths, the
     * position one and the user-and-department one, hand the engine start to it and get back the
     * first task of the new instance.
     */
    @Autowired
    private ActivitiOptServiceImpl activitiOptService;

    @Autowired
    private OpinionService opinionService;

    /**
     * spmApproveitemService fills a result map with item data, and add4Position reads
     * processDefinitionKey back out of that map. The repository below instead loads the entity
     * itself, for when the starters need the item's name, system name and level.
     */
    @Autowired
    private SpmApproveItemService spmApproveitemService;

    @Autowired
    private SpmApproveItemRepository spmApproveitemRepository;

    /**
     * Per-node configuration keyed by item, definition id and node key. genDocumentModel and
     * genDocumentModelCc read the signing flag from it. The forwarding methods and positionChoise
     * read the sponsor status.
     */
    @Autowired
    private ItemTaskConfService taskConfService;

    /**
     * Drafts are keyed by the serial number. Every starter deletes the draft only after the engine
     * start and the writes that follow it have returned.
     */
    @Autowired
    private DraftEntityService draftEntityService;

    /**
     * Supplies the existDepartment and existPosition flags that positionChoise passes on to the
     * picker.
     */
    @Autowired
    private ItemPermissionService itemPermissionService;

    /**
     * getEformBindDatas returns a positional list of strings for an item, a definition version and
     * a node. The model builders read its slots by index.
     */
    @Autowired
    private EformItemBindService eformItemBindService;

    @Autowired
    private ItemPrintFormBindService itemPrintFormBindService;

    /**
     * Tab bindings are read per item. Each bound tab id is then resolved to its entity through
     * tabEntityService.
     */
    @Autowired
    private TabItemBindService itemTabBindService;

    @Autowired
    private TabEntityService tabEntityService;

    /**
     * Button bindings per item and node. menuControl4Position asks it for common-type bindings,
     * which become action buttons, and for send-type bindings, which become route buttons.
     */
    @Autowired
    private ItemButtonBindService buttonItemBindService;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    CustomGroupManager customGroupManager;

    /**
     * showButton4Position decides the built-in button list and the sponsor and save flags for a
     * task id and box. menuControl4Position only sorts and extends that list.
     */
    @Autowired
    private ButtonUtilService buttonUtilService;

    /**
     * Receives copy entries when a sponsor-status-2 send closes the other open tasks of the
     * instance.
     */
    @Autowired
    private ChaoSongService chaoSongService;

    /**
     * Holds one query row per process instance. startProcess4Position creates it. The forwarding
     * and completing methods reload it with findByProcessInstanceId and rewrite its assignee
     * fields.
     */
    @Autowired
    private DataQueryService dataQueryService;

    /**
     * Raw queries below go through this template: act_ru_task and the form tables
     * templatedefine_sys and usertabledefine_sys.
     */
    @Resource(name = "jdbcTemplate4FlowableTenant")
    private JdbcTemplate jdbcTemplate;

    /**
     * Engine task access: lookups by id or by instance, completion with or without variables,
     * creation of embedded tasks and saving a changed assignee.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    TaskManager taskManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    ProcessDefinitionManager processDefinitionManager;
    /**
     * Reads and writes task variables such as processSerialNumber, itemId, documentTitle,
     * deleteTaskIds, isNewTodo and users. These carry state between the methods of this class
     * across separate requests.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    VariableManager variableManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OrgUnitManager orgUnitManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricVariableManager historicVariableManager;
    /**
     * Used for the role tests on button bindings and in edit4Position, and for the role tree and
     * role holders in parseReceiveUser.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RoleManager roleManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    SystemEntityManager systemEntityManager;
    /**
     * In the position methods, positions are the handler ids. Their names label process-task rows,
     * their holders give the person part of the assignee strings, and their parents give
     * departments.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PositionManager positionManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    ResourceManager resourceManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    AccessControlManager accessControlManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    GroupManager groupManager;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricProcessManager historicProcessManager;
    /**
     * Reports whether an instance is suspended. It also finds the node of the tasks created by an
     * embedded-task send.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private RuntimeManager runtimeManager;

    @Autowired
    private DataTodoService dataTodoService;
    /**
     * One row per task id. The starters and the forwarding loops save a row with a display
     * assignee, and createProcessTask adds rows for embedded tasks. updataProcessTask receives the
     * historic copy of a task once that task has been completed.
     */
    @Autowired
    private ProcessTaskService processTaskService;
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private HistoricTaskManager historicTaskManager;
    /**
     * Used only by saveAndForwardingWithSms, which sends one batch message to the mobiles of the
     * new handlers.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private SmsHttpManager smsHttpManager;

    /**
     * Builds the model for a new document that has not been started: item data, forms, buttons and
     * a fresh serial number. A blank itemId returns returnMap unchanged. Any exception sets
     * success to false.
     */
    @Override
    public Map<String, Object> add4Position(String itemId, Map<String, Object> returnMap) {
        try {
            // The login holder supplies the person and the tenant. The person's parent id later
            // forms the default activitiUser.
            Person person = Y9LoginPersonHolder.getPerson();
            String userId = person.getId();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            if (StringUtils.isNotBlank(itemId)) {
                // Item data is merged into returnMap first, because processDefinitionKey and, for
                // one process, personType are read back out of the same map below. The returned
                // map replaces the local reference.
                returnMap = spmApproveitemService.findById(itemId, returnMap);

                String processDefinitionKey = (String)returnMap.get("processDefinitionKey");
                String taskDefKey = "";
                if (StringUtils.isNotBlank(processDefinitionKey)) {
                    // TODO 获取最新版本流程定义
                    ProcessDefinitionModel pdModel =
                        repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, processDefinitionKey);
                    // If getLatestProcessDefinitionByKey returns null, a case getItemList allows
                    // for, getId throws and the catch turns the result into success false.
                    String processDefinitionId = pdModel.getId();
                    // TODO 获取起始节点key
                    String startActivityId = processDefinitionManager
                        .getStartNodeKeyByProcessDefinitionKey(tenantId, userId, processDefinitionKey);
                    // The targets of the start node are listed for the latest version, and their
                    // number decides how taskDefKey is chosen below. An empty list leaves
                    // taskDefKey empty for every process, because the special case then has
                    // nothing to loop over either.
                    List<Map<String, String>> targetIdList =
                        processDefinitionManager.getTargetNodes(tenantId, userId, processDefinitionId, startActivityId);
                    // A start node with exactly one target uses it. With several, only the
                    // qingxiujialijing process picks one, by personType; any other process keeps
                    // an empty taskDefKey.
                    if (targetIdList.size() == 1) {
                        taskDefKey = targetIdList.get(0).get("taskDefKey");
                    } else if ("qingxiujialijing".equals(processDefinitionKey)) {
                        // personType is cast to String, so the value in returnMap, whether from
                        // the caller or from findById, must be a String or null. Any other type
                        // throws, and the catch sets success false.
                        String personType = (String)returnMap.get("personType");
                        // personType 2 and 1 each select the target with the matching node name.
                        if ("2".equals(personType)) {
                            for (Map<String, String> map : targetIdList) {
                                if ("首席专家申请".equals((String)map.get("taskDefName"))) {
                                    taskDefKey = map.get("taskDefKey");
                                    break;
                                }
                            }
                        }
                        if ("1".equals(personType)) {
                            for (Map<String, String> map : targetIdList) {
                                if ("正科级申请".equals((String)map.get("taskDefName"))) {
                                    taskDefKey = map.get("taskDefKey");
                                    break;
                                }
                            }
                        }
                        // personType 0, or any other non-null type whose named node was not found,
                        // takes the first target whose name is blank or is 副科级及以下申请. A null
                        // personType leaves taskDefKey empty.
                        if ("0".equals(personType) || (personType != null && StringUtils.isEmpty(taskDefKey))) {
                            for (Map<String, String> map : targetIdList) {
                                if (!StringUtils.isEmpty((String)map.get("taskDefName"))
                                    && !"副科级及以下申请".equals((String)map.get("taskDefName"))) {
                                    continue;
                                }
                                taskDefKey = map.get("taskDefKey");
                                break;
                            }
                        }
                    }

                    // activitiUser has the form "userId:parentId".
                    String activitiUser = userId + ":" + person.getParentID();// 默认使用登录用户所属部门进行流程的创建

                    // Forms and buttons are resolved for the chosen node. The definition id passed
                    // is empty, so the latest version is looked up again, and there is no task id
                    // yet.
                    returnMap = genDocumentModel(itemId, processDefinitionKey, "", taskDefKey, returnMap);
                    returnMap = menuControl4Position(itemId, processDefinitionId, taskDefKey, "", returnMap, "add");
                    returnMap.put("processDefinitionId", processDefinitionId);
                    returnMap.put("processDefinitionKey", processDefinitionKey);
                    returnMap.put("taskDefKey", taskDefKey);
                    returnMap.put("activitiUser", activitiUser);
                    // itembox "add" marks the model as an unsaved new document. It is the same box
                    // value that menuControl4Position has just passed to the button service.
                    returnMap.put("itembox", "add");
                    // A new GUID serial number links opinions, drafts and later rows to this
                    // document. processInstanceId stays empty until the start.
                    String processSerialNumber = Y9Guid.genGuid();
                    returnMap.put("processSerialNumber", processSerialNumber);
                    returnMap.put("processInstanceId", "");
                } else {
                    returnMap.put("msg", "当前事项没有绑定流程！");
                    returnMap.put("success", false);
                }
            }
        } catch (Exception e) {
            // The catch only adds success false. Keys already written by findById or by the two
            // builders stay in the map, so callers must test success rather than the presence of
            // keys.
            returnMap.put("success", false);
            e.printStackTrace();
        }
        return returnMap;
    }

    @Override
    public Map<String, Object> startProcess4Position(String itemId, String processSerialNumber,
        String processDefinitionKey, Map<String, Object> vars) {
        // success starts false and is set true only as the last statement of the try. Any
        // exception on the way therefore returns false, together with whatever result keys were
        // already put.
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        try {
            String tenantId = Y9LoginPersonHolder.getTenantId();
            Person person = Y9LoginPersonHolder.getPerson();

            vars.put("itemId", itemId);
            // itemId must name an existing item. From the next line on, item is read directly, so
            // an unknown id ends in the catch with success false.
            SpmApproveItem item = spmApproveitemRepository.findById(itemId).orElse(null);
            vars.put("itemName", item != null ? item.getName() : "");

            vars.put("systemName", item.getSystemName());
            vars.put("systemCNName", item.getSysLevel());
            vars.put("tenantId", tenantId);

            // For this process, the target node picked in add4Position is handed to the engine as
            // routeToTaskId.
            if ("qingxiujialijing".equals(processDefinitionKey)) {
                vars.put("routeToTaskId", vars.get("taskDefKey"));
            }
            // The start returns the first task. Opinions saved under the serial number are then
            // tied to its instance and id.
            TaskModel task = activitiOptService.startProcess4Position(processSerialNumber, processDefinitionKey, vars);
            // 更新意见
            opinionService.update(processSerialNumber, task.getProcessInstanceId(), task.getId());

            // The row key is the engine task id, one row per task. The forwarding methods save
            // rows for the next tasks the same way, and later pass this task's historic copy to
            // updataProcessTask when it is sent.
            ProcessTask processTask = new ProcessTask();
            // 更新流程任务表
            processTask.setId(task.getId());// 设置主键
            processTask.setProcessInstanceId(task.getProcessInstanceId());
            processTask.setProcessDefinitionId(task.getProcessDefinitionId());
            // 获取接收人岗位名称
            String assignee = task.getAssignee();
            // The first task's assignee is a position id. The row shows
            // "positionName(starterName)" using the logged-in person's name.
            Position position = positionManager.getPosition(tenantId, assignee);
            processTask.setAssignee(position.getName() + "(" + person.getName() + ")");
            processTask.setActionName(task.getName());
            processTask.setStartTime(sdf.format(task.getCreateTime()));
            processTaskService.saveEntity(processTask);

            // TODO 代办
            DataTodoEntity dataTodoEntity = new DataTodoEntity();
            // 设置代办id，和任务id一致
            dataTodoEntity.setTaskId(task.getId());
            dataTodoEntity.setTaskName(task.getName());
            dataTodoEntity.setProcessInstanceId(task.getProcessInstanceId());
            // 设置系统标识，流程序列号，事项名称，系统名称等一些公共信息
            dataTodoEntity.setProcessSerialNumber(processSerialNumber);
            dataTodoEntity.setItemName(item.getName());
            dataTodoEntity.setItemId(itemId);
            dataTodoEntity.setSystemName(item.getSystemName());
            dataTodoEntity.setCreatetime(sdf.format(task.getCreateTime()));
            // Form values come from vars under the names the page used. A key missing from vars
            // leaves the matching column null rather than failing.
            dataTodoEntity.setDocumentTitle((String)vars.get("documentTitle"));
            // 设置用户部门信息
            dataTodoEntity.setDeptId((String)vars.get("deptId"));
            dataTodoEntity.setDepartmentId((String)vars.get("departmentId"));
            dataTodoEntity.setWenhao((String)vars.get("wenhao"));
            dataTodoEntity.setItemType((String)vars.get("itemType"));
            dataTodoEntity.setLaiwendanwei((String)vars.get("laiwendanwei"));
            dataTodoEntity.setNigaobumen((String)vars.get("nigaobumen"));
            // Field and variable names differ here: shouwenbianhao comes from laiwenzihao and
            // zhusong from zhusongdanwei. The query row below does the same.
            dataTodoEntity.setShouwenbianhao((String)vars.get("laiwenzihao"));
            dataTodoEntity.setZhusong((String)vars.get("zhusongdanwei"));
            // The assignee is stored as "positionId:personId", pairing the first task's position
            // with the starter.
            dataTodoEntity.setAssignee(task.getAssignee() + ":" + person.getId());
            dataTodoEntity.setTaskCreateTime(sdf.format(task.getCreateTime()));
            dataTodoEntity.setStartorName(person.getName());

            // 请假的字段
            dataTodoEntity.setQingjiaStartDay((String)vars.get("qingjiaStartDay"));
            dataTodoEntity.setQingjiaEndDay((String)vars.get("qingjiaEndDay"));
            dataTodoEntity.setQingjiaWorkDays((String)vars.get("qingjiaWorkDays"));
            dataTodoEntity.setQingjiashiyou((String)vars.get("qingjiashiyou"));
            // 机构管理使用
            dataTodoEntity.setDwmc((String)vars.get("dwmc"));
            dataTodoEntity.setXzqh((String)vars.get("xzqh"));
            dataTodoEntity.setGclx((String)vars.get("gclx"));
            // 图审中心使用
            dataTodoEntity.setXmfl((String)vars.get("xmfl"));
            dataTodoEntity.setXmlx((String)vars.get("xmlx"));
            dataTodoEntity.setZjly((String)vars.get("zjly"));
            dataTodoEntity.setZffs((String)vars.get("zffs"));
            dataTodoEntity.setJingbanren((String)vars.get("jingbanren"));

            // 保存到数据库
            dataTodoService.saveEntity(dataTodoEntity);

            // TODO 在途/办结；分类查询
            DataQueryEntity dataQueryEntity = new DataQueryEntity();
            dataQueryEntity.setProcessInstanceId(task.getProcessInstanceId());
            dataQueryEntity.setProcessSerialNumber(processSerialNumber);
            dataQueryEntity.setItemName(item.getName());
            dataQueryEntity.setItemId(itemId);
            dataQueryEntity.setSystemName(item.getSystemName());
            dataQueryEntity.setCreatetime(sdf.format(task.getCreateTime()));
            dataQueryEntity.setDeleted_(0); // 0:代表不删除
            dataQueryEntity.setDocumentTitle((String)vars.get("documentTitle"));
            dataQueryEntity.setDeptId((String)vars.get("deptId"));
            dataQueryEntity.setDepartmentId((String)vars.get("departmentId"));
            // banlizhuangtai is whatever the page sent. complete4Position later writes 办结 into the
            // task variables and, once the engine reports an end time, into this row.
            dataQueryEntity.setBanlizhuangtai((String)vars.get("banlizhuangtai"));
            dataQueryEntity.setWenhao((String)vars.get("wenhao"));
            dataQueryEntity.setItemType((String)vars.get("itemType"));
            dataQueryEntity.setLaiwendanwei((String)vars.get("laiwendanwei"));
            dataQueryEntity.setNigaobumen((String)vars.get("nigaobumen"));
            dataQueryEntity.setShouwenbianhao((String)vars.get("laiwenzihao"));
            dataQueryEntity.setZhusong((String)vars.get("zhusongdanwei"));
            // The assignee pairs a position and a person with a colon. The forwarding methods
            // replace it with one such pair per open task, separated by semicolons.
            dataQueryEntity.setAssignee(task.getAssignee() + ":" + person.getId());
            // hisAssignee starts with the first position id alone, and each later send or
            // completion appends ";positionId". Starting at p1, a send to p2 and p3 followed by
            // completion at p3 gives "p1;p2;p3;p3".
            dataQueryEntity.setHisAssignee(task.getAssignee());
            dataQueryEntity.setStartorName(person.getName());

            /* 请假的字段 */
            dataQueryEntity.setQingjiaStartDay((String)vars.get("qingjiaStartDay"));
            dataQueryEntity.setQingjiaEndDay((String)vars.get("qingjiaEndDay"));
            dataQueryEntity.setQingjiaWorkDays((String)vars.get("qingjiaWorkDays"));
            dataQueryEntity.setQingjiashiyou((String)vars.get("qingjiashiyou"));
            dataQueryEntity.setQingjiaDays((String)vars.get("qingjiaDays"));
            dataQueryEntity.setQingjiaQianWangDiDian((String)vars.get("qingjiaQianWangDiDian"));
            /* 机构管理使用 */
            dataQueryEntity.setDwmc((String)vars.get("dwmc"));
            dataQueryEntity.setXzqh((String)vars.get("xzqh"));
            dataQueryEntity.setGclx((String)vars.get("gclx"));
            /* 图审中心使用 */
            dataQueryEntity.setXmfl((String)vars.get("xmfl"));
            dataQueryEntity.setXmlx((String)vars.get("xmlx"));
            dataQueryEntity.setZjly((String)vars.get("zjly"));
            dataQueryEntity.setZffs((String)vars.get("zffs"));
            dataQueryEntity.setJingbanren((String)vars.get("jingbanren"));
            // The acceptance year is the server's current year at start time, as four digits.
            dataQueryEntity.setBlnd(Year.now().toString());// 受理年度
            dataQueryEntity.setFirstAlternateField((String)vars.get("firstAlternateField"));
            dataQueryEntity.setSecondAlternateField((String)vars.get("secondAlternateField"));
            dataQueryService.saveEntity(dataQueryEntity);

            // The result keys are set only after all rows are saved. The draft is deleted just
            // before success becomes true, so any earlier failure keeps it.
            map.put("processInstanceId", task.getProcessInstanceId());
            map.put("processSerialNumber", processSerialNumber);
            map.put("processDefinitionId", task.getProcessDefinitionId());
            map.put("taskId", task.getId());
            // 下一环节任务定义Key
            map.put("taskDefKey", task.getTaskDefinitionKey());
            // 删除草稿箱
            draftEntityService.deleteByProcessSerialNumber(processSerialNumber);
            // 标识流程是否发起成功
            map.put("success", true);

        } catch (Exception e) {
            // Nothing is rethrown. A caller such as saveAndForwarding4Position therefore gets a
            // map without taskId when the engine start itself failed.
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public Map<String, Object> startProcess4PositionWithVars(String itemId, String processSerialNumber,
        String processDefinitionKey, Map<String, Object> vars) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            vars.put("itemId", itemId);
            SpmApproveItem item = spmApproveitemRepository.findById(itemId).orElse(null);
            vars.put("itemName", item != null ? item.getName() : "");
            vars.put("systemName", item.getSystemName());
            vars.put("systemCNName", item.getSysLevel());
            vars.put("tenantId", tenantId);

            TaskModel task = activitiOptService.startProcess4Position(processSerialNumber, processDefinitionKey, vars);
            opinionService.update(processSerialNumber, task.getProcessInstanceId(), task.getId());

            ProcessTask processTask = new ProcessTask();
            // 更新流程任务表
            processTask.setId(task.getId());// 设置主键
            processTask.setProcessInstanceId(task.getProcessInstanceId());
            processTask.setProcessDefinitionId(task.getProcessDefinitionId());
            // 获取接收人岗位名称
            String assignee = task.getAssignee();
            Position position = positionManager.getPosition(tenantId, assignee);
            processTask.setAssignee(position.getName() + "(" + person.getName() + ")");
            processTask.setActionName(task.getName());
            processTask.setStartTime(sdf.format(task.getCreateTime()));
            processTaskService.saveEntity(processTask);

            // For these two systems the rows carry the applicant, number, time-limit and
            // handling-day fields, instead of the wenhao and department fields the other starter
            // copies.
            if ("xzsp".equals(item.getSystemName()) || "banjian".equals(item.getSystemName())) {
                String shouLiTime = (String)vars.get("shouLiTime");
                String itemType = (String)vars.get("itemType");
                // TODO 代办
                DataTodoEntity dataTodoEntity = new DataTodoEntity();
                // 设置代办id，和任务id一致
                dataTodoEntity.setTaskId(task.getId());
                dataTodoEntity.setTaskName(task.getName());
                dataTodoEntity.setProcessInstanceId(task.getProcessInstanceId());
                // 设置系统标识，流程序列号，事项名称，系统名称等一些公共信息
                dataTodoEntity.setProcessSerialNumber(processSerialNumber);
                dataTodoEntity.setItemName(item.getName());
                dataTodoEntity.setItemId(itemId);
                dataTodoEntity.setSystemName(item.getSystemName());
                if ("固定资产".equals(itemType)) {
                    dataTodoEntity.setCreatetime(shouLiTime);
                } else {
                    dataTodoEntity.setCreatetime(sdf.format(task.getCreateTime()));
                }
                dataTodoEntity.setDocumentTitle((String)vars.get("documentTitle"));
                dataTodoEntity.setAssignee(task.getAssignee() + ":" + person.getId());
                dataTodoEntity.setTaskCreateTime(sdf.format(task.getCreateTime()));
                dataTodoEntity.setStartorName(person.getName());

                dataTodoEntity.setApplicant((String)vars.get("applicant"));
                dataTodoEntity.setNumber((String)vars.get("number"));
                dataTodoEntity.setTimeLimit((String)vars.get("timeLimit"));
                dataTodoEntity.setProcessNumber((String)vars.get("processNumber"));
                dataTodoEntity.setHandlingDays((String)vars.get("handlingDays"));
                // 机构管理使用
                dataTodoEntity.setDwmc((String)vars.get("dwmc"));
                dataTodoEntity.setXzqh((String)vars.get("xzqh"));
                dataTodoEntity.setGclx((String)vars.get("gclx"));
                // 图审中心使用
                dataTodoEntity.setXmfl((String)vars.get("xmfl"));
                dataTodoEntity.setXmlx((String)vars.get("xmlx"));
                // laiwendanwei is set only when non-blank.
                if (StringUtils.isNotBlank((String)vars.get("laiwendanwei"))) {
                    dataTodoEntity.setLaiwendanwei((String)vars.get("laiwendanwei"));
                }
                // 保存到数据库
                dataTodoService.saveEntity(dataTodoEntity);

                // TODO 在途/办结；分类查询
                DataQueryEntity dataQueryEntity = new DataQueryEntity();
                dataQueryEntity.setProcessInstanceId(task.getProcessInstanceId());
                dataQueryEntity.setProcessSerialNumber(processSerialNumber);
                dataQueryEntity.setItemName(item.getName());
                dataQueryEntity.setItemId(itemId);
                dataQueryEntity.setSystemName(item.getSystemName());
                dataQueryEntity.setCreatetime(sdf.format(task.getCreateTime()));
                dataQueryEntity.setDeleted_(0); // 0:代表不删除
                dataQueryEntity.setDocumentTitle((String)vars.get("documentTitle"));
                dataQueryEntity.setAssignee(task.getAssignee() + ":" + person.getId());
                dataQueryEntity.setHisAssignee(task.getAssignee());
                dataQueryEntity.setStartorName(person.getName());
                dataQueryEntity.setApplicant((String)vars.get("applicant"));
                dataQueryEntity.setNumber((String)vars.get("number"));
                dataQueryEntity.setTimeLimit((String)vars.get("timeLimit"));
                dataQueryEntity.setBanlizhuangtai((String)vars.get("banlizhuangtai"));
                dataQueryEntity.setProcessNumber((String)vars.get("processNumber"));
                dataQueryEntity.setHandlingDays((String)vars.get("handlingDays"));
                dataQueryEntity.setApplicationTime((String)vars.get("applicationTime"));
                // Unlike the other starter, the query row here also stores the first task's name.
                // The forwarding methods later replace it with the next task's name.
                dataQueryEntity.setTaskName(task.getName());
                // 机构管理使用
                dataQueryEntity.setDwmc((String)vars.get("dwmc"));
                dataQueryEntity.setXzqh((String)vars.get("xzqh"));
                dataQueryEntity.setGclx((String)vars.get("gclx"));
                // 图审中心使用
                dataQueryEntity.setXmfl((String)vars.get("xmfl"));
                dataQueryEntity.setXmlx((String)vars.get("xmlx"));
                dataQueryEntity.setZjly((String)vars.get("zjly"));
                dataQueryEntity.setZffs((String)vars.get("zffs"));
                if (StringUtils.isNotBlank((String)vars.get("laiwendanwei"))) {
                    dataQueryEntity.setLaiwendanwei((String)vars.get("laiwendanwei"));
                }
                /* 请假的字段 */
                dataQueryEntity.setQingjiaStartDay((String)vars.get("qingjiaStartDay"));
                dataQueryEntity.setQingjiaEndDay((String)vars.get("qingjiaEndDay"));
                dataQueryEntity.setQingjiaWorkDays((String)vars.get("qingjiaWorkDays"));
                dataQueryEntity.setQingjiashiyou((String)vars.get("qingjiashiyou"));
                dataQueryEntity.setQingjiaDays((String)vars.get("qingjiaDays"));
                dataQueryEntity.setQingjiaQianWangDiDian((String)vars.get("qingjiaQianWangDiDian"));

                // chaoqi and monitoringStatus are stored only by this starter's query row.
                dataQueryEntity.setChaoqi((String)vars.get("chaoqi"));
                dataQueryEntity.setMonitoringStatus((String)vars.get("monitoringStatus"));
                dataQueryService.saveEntity(dataQueryEntity);
            }

            map.put("processInstanceId", task.getProcessInstanceId());
            map.put("processSerialNumber", processSerialNumber);
            map.put("processDefinitionId", task.getProcessDefinitionId());
            map.put("taskId", task.getId());
            // 下一环节任务定义Key
            map.put("taskDefKey", task.getTaskDefinitionKey());
            // The first task's name is returned as taskDefName; the other position starter does
            // not return it.
            map.put("taskDefName",task.getName());
            // 删除草稿箱
            draftEntityService.deleteByProcessSerialNumber(processSerialNumber);
            // 标识流程是否发起成功
            map.put("success", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Appends one user to a semicolon-separated list: a list "a" plus (u2, d2) becomes "a;"
     * followed by genActivitiUser(u2, d2). The duplicate test searches the list text for
     * "userId:deptId". A match leaves the list unchanged.
     */
    private String addUserAndDeptIds(String userAndDeptIds, String userId, String deptId) {
        if (StringUtils.isNotBlank(userAndDeptIds)) {
            if (userAndDeptIds.contains(userId + ":" + deptId)) {
                // 包含这个就不进行添加
            } else {
                userAndDeptIds += ";" + BpmUtil.genActivitiUser(userId, deptId);
            }
        } else {
            userAndDeptIds = BpmUtil.genActivitiUser(userId, deptId);
        }
        return userAndDeptIds;
    }

    /**
     * Fills basicButton4Defult, customButton4Action and customButton4Route for the node.
     * sponsorHandle, isLastPerson4RefuseClaim and baocunButton are passed through from
     * buttonUtilService.
     */
    @Override
    public Map<String, Object> menuControl4Position(String itemId, String processDefinitionId, String taskDefKey,
        String taskId, Map<String, Object> returnMap, String itembox) {

        // The login holder supplies the tenant and user for the role checks. Nothing is caught
        // here, so callers see any failure from the button service or from the role and process
        // lookups.
        Person person = Y9LoginPersonHolder.getPerson();
        String tenantId = Y9LoginPersonHolder.getTenantId();
        String userId = person.getId();

        // 获取所有按钮
        Map<String, Object> map = buttonUtilService.showButton4Position(taskId, itembox);
        // 获取有权限的所有按钮
        List<BasicButton> basicButtonList = (List<BasicButton> )map.get("buttonBasicList");
        List<BasicButton> basicButton4Defult = new ArrayList<>();// 内置按钮
        List<BasicButton> customButton4Action = new ArrayList<>();// 自定义按钮
        List<BasicButton> customButton4Route = new ArrayList<>();// 自定义流转按钮
        String sponsorHandle = (String)map.get("sponsorHandle");
        List<ItemButtonBind> bibList = new ArrayList<>();

        Integer k;
        for (BasicButton bb : basicButtonList) {
            // Button ids must be numeric strings. A non-numeric id throws, and this method has no
            // catch.
            k = Integer.valueOf(bb.getId());
            // show is a Boolean that the tests below unbox, so every button must carry a non-null
            // show flag.
            Boolean show = bb.getShow();
            // 根据按钮id判断按钮类型，动态加载自定义按钮，判断auth字段是否能显示
            if (k == 1 && show) {
                // When button 1 is visible, the item's common-type bindings for this definition
                // and node become custom action buttons. Bindings named 发送 are skipped here; the
                // button 2 branch looks for them to decide whether route buttons are built.
                bibList = buttonItemBindService.findListContainRoleId(itemId, ItemButtonBind.buttonType_common,
                    processDefinitionId, taskDefKey);
                for (ItemButtonBind bind : bibList) {
                    String buttonName = bind.getButtonName();
                    String buttonCustomId = bind.getButtonCustomId();
                    // The binding's tab index becomes the button id, which fixes its place in the
                    // sort below.
                    String tabIndex = bind.getTabIndex().toString();
                    if ("发送".equals(buttonName)) {
                        continue;
                    }
                    BasicButton bbTemp = new BasicButton();
                    bbTemp.setId(tabIndex);
                    bbTemp.setName(buttonName);
                    bbTemp.setShow(true);// 自定义按钮，同意加载显示在扩展按钮列表中
                    bbTemp.setCustomId(buttonCustomId);
                    bbTemp.setType(BasicButton.ACTION);
                    // An empty role list shows the button to everyone. Otherwise the first role
                    // the user holds adds the button once, and the break keeps a user with several
                    // matching roles from getting duplicates. roleIds itself must not be null.
                    List<String> roleIds = bind.getRoleIds();
                    if (roleIds.isEmpty()) {
                        customButton4Action.add(bbTemp);
                    } else {
                        for (String roleId : roleIds) {
                            // One remote role check is made per role until a match is found, and
                            // this is repeated for every binding.
                            Boolean hasRole = roleManager.hasRoleByTenantIdAndRoleIdAndOrgUnitUID(tenantId, roleId, userId);
                            if (hasRole) {
                                customButton4Action.add(bbTemp);
                                break;
                            }
                        }
                    }
                }
            }
            // Button 2 is replaced by route buttons, and only when a node key is known.
            if (k == 2 && show && StringUtils.isNotBlank(taskDefKey)) {
                // 防止流程定义异常或者配置错误，导致没有发送按钮，在这里新增一下发送按钮
                Boolean haveSendButton = false;
                // Send bindings are looked up by the definition key, the part before the first
                // colon, while action bindings use the full id: "shouwen:3:1234" gives "shouwen".
                bibList = buttonItemBindService.findList(itemId, ItemButtonBind.buttonType_common,
                    processDefinitionId.split(":")[0], taskDefKey);
                for (ItemButtonBind bib2 : bibList) {
                    if ("发送".equals(bib2.getButtonName())) {
                        haveSendButton = true;
                        break;
                    }
                }
                // Route buttons are built from the process only when no binding named 发送 exists
                // for this node.
                if (!haveSendButton) {
                    // 获取路由（根据流程版本和当前任务key）
                    List<Map<String, String>> routeToTasks =
                        processDefinitionManager.getTargetNodes(tenantId, userId, processDefinitionId, taskDefKey);
                    log.info("发送按钮2显示:taskId=" + taskId + ";itembox=" + itembox + ";routeToTasks="
                        + routeToTasks.toString());
                    // Route buttons are numbered 1, 2, 3 in target order. Skipped targets do not
                    // use up a number.
                    Integer index = 1;
                    // For example, targets A, 退回 and B give route button A with id 1 and route
                    // button B with id 2. A gateway button or send bindings would then all take id
                    // 3.
                    for (Map<String, String> m : routeToTasks) {
                        // Targets named 退回 or Exclusive Gateway get no button. Every target must
                        // carry a taskDefName.
                        if (m.get("taskDefName").equals("退回") || m.get("taskDefName").equals("Exclusive Gateway")) {
                            continue;
                        }
                        BasicButton bbTemp = new BasicButton();// 内置按钮
                        bbTemp.setId(index.toString());
                        bbTemp.setName(m.get("taskDefName"));
                        bbTemp.setShow(true);// 为true的时候才加载显示在发送扩展按钮列表中
                        bbTemp.setCustomId(m.get("taskDefKey"));
                        bbTemp.setType(BasicButton.ROUTE);
                        customButton4Route.add(bbTemp);
                        index++;
                    }
                    // 获取并行网关后面的列表
                    List<Map<String, String>> routeToTasks4ParallelGateway =
                        processDefinitionManager.getParallelGatewayList(tenantId, userId, processDefinitionId, taskDefKey);
                    // A gateway button is added only when the first gateway entry's key is exactly
                    // parallelgateway1. It takes the next number without advancing it.
                    if (!routeToTasks4ParallelGateway.isEmpty() && routeToTasks4ParallelGateway.get(0).get("taskDefKey")
                        .equals("parallelgateway1")) {
                        Map<String, String> mapTemp = routeToTasks4ParallelGateway.get(0);
                        BasicButton bbTemp = new BasicButton();// 内置按钮
                        bbTemp.setId(index.toString());
                        bbTemp.setName("办理");
                        bbTemp.setShow(true);// 为true的时候才加载显示在发送扩展按钮列表中
                        bbTemp.setCustomId(mapTemp.get("taskDefKey"));
                        bbTemp.setType(BasicButton.PARALLELGATEWAY);
                        customButton4Route.add(bbTemp);
                    }

                    // Send-type bindings take the current number, which this loop does not
                    // advance. They share one id with each other and with any gateway button.
                    bibList = buttonItemBindService.findList(itemId, ItemButtonBind.buttonType_send,
                        processDefinitionId.split(":")[0], taskDefKey);
                    for (ItemButtonBind bind : bibList) {
                        String buttonName = bind.getButtonName();
                        String buttonCustomId = bind.getButtonCustomId();
                        BasicButton bbTemp = new BasicButton();// 内置按钮
                        bbTemp.setId(index.toString());
                        bbTemp.setName(buttonName);
                        bbTemp.setShow(true);// 自定义按钮，同意加载显示在扩展按钮列表中
                        bbTemp.setCustomId(buttonCustomId);
                        bbTemp.setType(BasicButton.ROUTE);
                        List<String> roleIds = bind.getRoleIds();
                        // Send bindings follow the same role rule as action buttons. They are
                        // considered only in the branch where no common binding named 发送 exists.
                        if (roleIds.isEmpty()) {
                            customButton4Route.add(bbTemp);
                        } else {
                            for (String roleId : roleIds) {
                                Boolean hasRole =
                                    roleManager.hasRoleByTenantIdAndRoleIdAndOrgUnitUID(tenantId, roleId, userId);
                                if (hasRole) {
                                    customButton4Route.add(bbTemp);
                                    break;
                                }
                            }
                        }

                    }
                }

            }
            // Button 2 never goes into the built-in list. Every other visible button does, button
            // 1 included.
            if (k != 2 && show) {
                basicButton4Defult.add(bb);// 判断内置提交是否可见
            }
        }

        // 按id进行升序排列
        basicButton4Defult.sort(Comparator.naturalOrder());
        customButton4Action.sort(Comparator.naturalOrder());
        customButton4Route.sort(Comparator.naturalOrder());

        // The three lists replace any earlier values under these keys, so calling this again on
        // the same map rebuilds the buttons.
        returnMap.put("basicButton4Defult", basicButton4Defult);
        returnMap.put("customButton4Action", customButton4Action);
        returnMap.put("customButton4Route", customButton4Route);
        returnMap.put("sponsorHandle", sponsorHandle);
        returnMap.put("isLastPerson4RefuseClaim", map.get("isLastPerson4RefuseClaim"));
        returnMap.put("baocunButton", map.get("baocunButton"));
        return returnMap;
    }

    /**
     * Adds print forms, bound forms, the signing flag and tabs for the item, definition and node
     * to returnMap.
     */
    @Override
    public Map<String, Object> genDocumentModel(String itemId, String processDefinitionKey, String processDefinitionId,
        String taskDefinitionKey, Map<String, Object> returnMap) {
        // Only the tenant and user id are taken from the login holder, and only for the fallback
        // definition lookup.
        Person person = Y9LoginPersonHolder.getPerson();
        String tenantId = Y9LoginPersonHolder.getTenantId();
        String userId = person.getId();
        // A blank definition id falls back to the latest deployed version of the key.
        if (StringUtils.isBlank(processDefinitionId)) {
            processDefinitionId = repositoryManager
                .getLatestProcessDefinitionByKey(tenantId, userId, processDefinitionKey).getId();// 获取当前最新流程定义
        }
        String printFormIds = "";
        String printFormNames = "";
        // 查询打印单绑定
        List<ItemPrintFormBind> printFormList = itemPrintFormBindService
            .findByItemIdAndProcessDefinitionIdContainFormName(itemId, processDefinitionId);
        if (printFormList != null && printFormList.size() > 0) {
            for (ItemPrintFormBind form : printFormList) {
                // Ids and trimmed names are accumulated in the same order through
                // Y9Util.genCustomStr, so the n-th id and the n-th name describe the same print
                // form.
                printFormIds = Y9Util.genCustomStr(printFormIds, form.getFormId());
                // 名称后缀括号移除
                String printFormName = form.getFormName();
                // Only the text before the first "(" is kept: "Leave form(A4)" becomes "Leave
                // form".
                if (printFormName.contains("(")) {
                    printFormName = printFormName.substring(0, printFormName.indexOf("("));
                }
                printFormNames = Y9Util.genCustomStr(printFormNames, printFormName);
            }
        }
        returnMap.put("printFormIds", printFormIds);
        returnMap.put("printFormNames", printFormNames);
        // 查询表单绑定
        List<String> eformItemBindData =
            eformItemBindService.getEformBindDatas(itemId, processDefinitionId, taskDefinitionKey);
        String formIds = "";
        String showOtherFlag = "";
        String formNames = "";
        // Positions in the binding data: 0 is the form ids, 1 the show-other flag and 3 the form
        // names, with ids and names comma-joined.
        if (eformItemBindData.size() > 0) {
            formIds = eformItemBindData.get(0);
            formNames = eformItemBindData.get(3);
            showOtherFlag = eformItemBindData.get(1);
        }
        // With no form binding, "".split(",") yields one empty string, so formList then holds a
        // single entry with empty id and name. Ids and names are paired by position, so the name
        // list must be at least as long as the id list.
        String[] formName = formNames.split(",");
        String[] formId = formIds.split(",");
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Ids and names are paired by index. With ids "f1,f2" and names "Main,Extra", formList is
        // [{f1, Main}, {f2, Extra}].
        for (int i = 0; i < formId.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("formId", formId[i]);
            map.put("formName", formName[i]);
            list.add(map);
        }

        // The config is looked up by item, definition version and node. A null result means no
        // config, and the default below stays.
        ItemTaskConf taskConf =
            taskConfService.findByItemIdAndProcessDefinitionIdAndTaskDefKey(itemId, processDefinitionId, taskDefinitionKey);
        // Signing defaults to required. Only an explicit false in the task config turns it off.
        returnMap.put("isSignOpinion", true);// 默认已签署意见
        if (taskConf != null && taskConf.getSignOpinion() != null && !taskConf.getSignOpinion()) {
            returnMap.put("isSignOpinion", taskConf.getSignOpinion());
        }

        returnMap.put("formList", list);
        returnMap.put("formIds", formIds);
        returnMap.put("formNames", formNames);
        returnMap.put("showOtherFlag", showOtherFlag);

        // 绑定的tab
        String tabIds = "";
        String tabNames = "";
        String tabUrls = "";
        // the tabs are bound to the item (/tabItemBind), whatever its process definition
        List<TabItemBind> tabItemBindList = itemTabBindService.findByItemId(itemId);
        if (!tabItemBindList.isEmpty()) {
            for (TabItemBind tabItemBind : tabItemBindList) {
                // Every bound tab id must resolve to a tab entity, because its id, name and url
                // are read directly.
                TabEntity tabEntity = tabEntityService.findOne(tabItemBind.getTabId());
                // The three tab strings are comma-joined in the same order, so the n-th id, name
                // and url belong together.
                if (StringUtils.isBlank(tabIds)) {
                    tabIds += tabEntity.getId();
                    tabNames += tabEntity.getName();
                    tabUrls += tabEntity.getUrl();
                } else {
                    tabIds += "," + tabEntity.getId();
                    tabNames += "," + tabEntity.getName();
                    tabUrls += "," + tabEntity.getUrl();
                }
            }
        }
        returnMap.put("tabIds", tabIds);
        returnMap.put("tabNames", tabNames);
        returnMap.put("tabUrls", tabUrls);
        return returnMap;
    }

    /**
     * Copy-view model: per bound form it reports the name and whether data already exists for the
     * instance.
     */
    @Override
    public Map<String, Object> genDocumentModelCc(String itemId, String itembox, String processSerialNumber,
        String tenantId, String processDefinitionKey, String processDefinitionId, String processInstanceId, String taskId,
        String taskDefinitionKey, String activitiUser, Map<String, Object> returnMap) {
        // The identity keys come straight from the arguments. The tenantId argument, rather than
        // the login holder's tenant, is also what the fallback definition lookup uses.
        returnMap.put("itembox", itembox);
        returnMap.put("processSerialNumber", processSerialNumber);
        returnMap.put("tenantId", tenantId);
        returnMap.put("processDefinitionKey", processDefinitionKey);
        Person person = Y9LoginPersonHolder.getPerson();
        if (StringUtils.isBlank(processDefinitionId)) {
            processDefinitionId = repositoryManager
                .getLatestProcessDefinitionByKey(tenantId, person.getId(), processDefinitionKey).getId();// 获取当前最新流程定义
        }

        returnMap.put("processDefinitionId", processDefinitionId);
        returnMap.put("processInstanceId", processInstanceId);
        returnMap.put("taskDefinitionKey", taskDefinitionKey);
        returnMap.put("taskId", taskId);

        // 查询表单绑定
        List<String> eformBindData =
            eformItemBindService.getEformBindDatas(itemId, processDefinitionId, taskDefinitionKey);
        String formIds = "";
        String formNames = "";
        String formEdittypes = "";
        // Only the form-id slot of the binding data is used here. Names are read from
        // templatedefine_sys instead of from the name slot that genDocumentModel uses.
        if (eformBindData.size() > 0) {

            formIds = eformBindData.get(0);
            List<String> formIdList = Y9Util.StringToList(formIds, ",");
            for (int i = 0; i < formIdList.size(); i++) {
                List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
                // The form name comes from templatedefine_sys, and the query must return a row for
                // every bound id.
                String sql = "select * from templatedefine_sys t where t.TEMP_ID=?";
                listmap = jdbcTemplate.queryForList(sql, formIdList.get(i));
                formNames = Y9Util.genCustomStr(formNames, listmap.get(0).get("TEMPLATENAME").toString());
                List<Map<String, Object>> tablemap = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> datamap = new ArrayList<Map<String, Object>>();
                DataEngine de = DataEngine.getInstance();
                // Bound form ids must be numeric for the template lookup.
                Template template = de.getTemplate(Integer.parseInt(formIdList.get(i)));
                // The guid field alias has the form table.field. Swapping the dot for a colon and
                // taking the first part gives the table alias, e.g. "doc_main.guid" gives
                // "doc_main".
                String fieldAlias = template.getFieldByName("guid").getFieldAlias();
                fieldAlias = fieldAlias.replace(".", ":");
                String tableAlias = fieldAlias.split(":")[0];
                // The table alias is resolved to a physical table through usertabledefine_sys.
                // With no matching row, the data query is skipped, datamap stays empty and the
                // form is reported as edittype 0.
                String tableSql = "select * from usertabledefine_sys t where t.alias=?";
                tablemap = jdbcTemplate.queryForList(tableSql, tableAlias);
                if (tablemap.size() > 0) {
                    // A form is edittype 1 when its table already has a row whose guid equals the
                    // process instance id, otherwise 0.
                    String dataSql = "select * from " + tablemap.get(0).get("DBTABLENAME") + " t where t.guid=?";
                    // The table name comes from DBTABLENAME and is placed into the SQL text,
                    // because JDBC cannot bind a table name. The instance id is bound as a
                    // parameter.
                    datamap = jdbcTemplate.queryForList(dataSql, processInstanceId);
                }
                // For example, form f1 with a saved row and form f2 without one give the flags 1
                // and then 0, in formIds order.
                String edittype = "1";
                if (datamap.size() == 0) {
                    edittype = "0";
                }
                // formEdittypes stays aligned with formIds, one flag per form.
                formEdittypes = Y9Util.genCustomStr(formEdittypes, edittype);
            }
        }

        ItemTaskConf taskConf =
            taskConfService.findByItemIdAndProcessDefinitionIdAndTaskDefKey(itemId, processDefinitionId, taskDefinitionKey);
        // Here signing defaults to not required, and any explicit setting, true or false, is
        // copied.
        returnMap.put("isSignOpinion", false);// 默认无需签署意见
        if (taskConf != null && taskConf.getSignOpinion() != null) {
            returnMap.put("isSignOpinion", taskConf.getSignOpinion());
        }

        returnMap.put("formIds", formIds);
        returnMap.put("formNames", formNames);
        returnMap.put("formEdittypes", formEdittypes);
        // Apart from the fallback definition lookup, the login person supplies only userName.
        // activitiUser is echoed from the argument.
        returnMap.put("activitiUser", activitiUser);
        returnMap.put("userName", person.getName());
        return returnMap;
    }

    /**
     * Starts the process and sends its first task. The start's success flag is not checked; its
     * taskId, null after a failed start, is passed to forwarding as it is.
     */
    @Override
    public Map<String, Object> saveAndForwarding4Position(String itemId, String processSerialNumber,
        String processDefinitionKey, String userChoice, String routeToTaskId, Map<String, Object> vars) {

        Map<String, Object> map = new HashMap<>();
        // vars goes to startProcess4Position, which fills it in place. The start's result map is
        // used only for its taskId.
        Map<String, Object> map1 = startProcess4Position(itemId, processSerialNumber, processDefinitionKey, vars);
        String taskId = (String)map1.get("taskId");
        // Only the forwarding result is returned, so the caller learns the start's outcome only
        // through whether the send succeeded.
        map = forwarding4Position(taskId, userChoice, routeToTaskId);

        return map;
    }

    /**
     * Sends the current task to the chosen positions; userChoice is a semicolon list of position
     * ids. A subProcess target creates embedded tasks and leaves the current task open; any other
     * target completes it. Exceptions give success false with 发送失败!.
     */
    @Override
    public Map<String, Object> forwarding4Position(String taskId, String userChoice, String routeToTaskId) {

        Map<String, Object> map = new HashMap<>();
        List<String> positionIdList = new ArrayList<>();
        List<HistoricTaskInstanceModel> hiListTask = new ArrayList<HistoricTaskInstanceModel>();
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String personId = person.getId();

            // The task's definition, instance, execution and node key all come from this lookup,
            // so taskId must identify a task the task manager can find.
            TaskModel task = taskManager.findById(tenantId, personId, taskId);
            String processInstanceId = task.getProcessInstanceId();
            // Choices are deduplicated in first-seen order, so "p1;p2;p1" sends to p1 and p2 once
            // each.
            positionIdList.addAll(parsePositionChoice(userChoice));

            // 获取下一节点人员类型
            String multiInstance =
                processDefinitionManager.getNodeType(tenantId, personId, task.getProcessDefinitionId(), routeToTaskId);
            // The original node type decides the branch below. For the variables a subProcess node
            // counts as common.
            String subProcess = multiInstance;
            if ("subProcess".equals(subProcess)) {
                multiInstance = "common";
            }

            String gdzcProcess = "规划水影响评价审查,水影响评价审查-其他项目审批,水影响评价审查-土地公开交易市场取得土地开发权的企业投资项目";
            // TODO：自行设定发送者信息
            String positionId = Y9LoginPersonHolder.getPositionId();
            String taskSenderId = positionId;
            // itemId is read from the task's variables, where the starters put it among the start
            // variables. It feeds the sponsor lookup and, for embedded tasks, the item lookup.
            String itemId = (String)variableManager.getVariable(tenantId, personId, taskId, "itemId");
            Map<String, Object> variables = new HashMap<>();
            // routeToTaskId goes into the map before setVariables4Position adds the sender and
            // receiver variables. The map it returns replaces the local one.
            variables.put("routeToTaskId", routeToTaskId);
            variables = CommonOpt.setVariables4Position(taskSenderId, person.getName(), positionIdList, multiInstance,
                positionId, variables);

            // 根据主办状态完成当前流程实例中的其他任务
            String processDefinitionId = task.getProcessDefinitionId();
            // sponsor is compared with int literals, which unboxes it. getSponserStatus must
            // therefore return a non-null value, or the send fails in the catch.
            Integer sponsor =
                taskConfService.getSponserStatus(itemId, processDefinitionId, task.getTaskDefinitionKey());

            // Sponsor status 1 completes every other open task of the instance and records their
            // ids in deleteTaskIds on the current task. Status 2 does the same and also files
            // their assignees as copies through chaoSongService. Other values leave the other
            // tasks open.
            if (1 == sponsor) {
                StringBuffer taskIds = new StringBuffer();
                // The id test keeps the current task out of the loop; every other task returned
                // for the instance is completed without variables.
                List<TaskModel> taskListTemp = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId);
                for (TaskModel taskTemp : taskListTemp) {
                    if (!taskId.equals(taskTemp.getId())) {
                        taskManager.complete(tenantId, personId, taskTemp.getId());
                        if (taskIds.length() == 0) {
                            taskIds.append(taskTemp.getId());
                        } else {
                            taskIds.append(";" + taskTemp.getId());
                        }
                    }
                }
                // For example, with open tasks t1 (the current one), t2 and t3, and an existing
                // deleteTaskIds value "t0", the variable becomes "t2;t3;t0".
                if (taskIds.length() != 0) {
                    // 删除taskId集合
                    Object deleteTaskIdsObj = variableManager.getVariable(tenantId, personId, taskId, "deleteTaskIds");
                    if (deleteTaskIdsObj != null) {
                        // An existing deleteTaskIds value is appended after the ids just
                        // collected, and the whole string is written back on the current task.
                        taskIds.append(";" + (String)deleteTaskIdsObj);
                    }
                    variableManager.setVariable(tenantId, personId, taskId, "deleteTaskIds", taskIds.toString());
                }
            } else if (2 == sponsor) {
                StringBuffer taskIds = new StringBuffer();
                StringBuffer positionIds = new StringBuffer();
                List<TaskModel> taskListTemp = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId);
                for (TaskModel taskTemp : taskListTemp) {
                    if (!taskId.equals(taskTemp.getId())) {
                        taskManager.complete(tenantId, personId, taskTemp.getId());
                        if (taskIds.length() == 0) {
                            taskIds.append(taskTemp.getId());
                            // The assignees are collected in the same order and separator as
                            // taskIds. Closed tasks t2 at p2 and t3 at p3 are filed as copies to
                            // "p2;p3".
                            positionIds.append(taskTemp.getAssignee());
                        } else {
                            taskIds.append(";" + taskTemp.getId());
                            positionIds.append(";" + taskTemp.getAssignee());
                        }
                    }
                }
                if (taskIds.length() != 0) {
                    // 删除taskId集合
                    Object deleteTaskIdsObj = variableManager.getVariable(tenantId, personId, taskId, "deleteTaskIds");
                    if (deleteTaskIdsObj != null) {
                        taskIds.append(";" + (String)deleteTaskIdsObj);
                    }
                    variableManager.setVariable(tenantId, personId, taskId, "deleteTaskIds", taskIds.toString());

                    // 把业务处理系统传过来的抄送写入抄送表
                    chaoSongService.save4Position(itemId, processInstanceId, taskId, positionIds.toString(), "");
                }
            }

            Boolean isSubProcess = false;
            if ("subProcess".equals(subProcess)) {// 内嵌任务办理
                isSubProcess = true;
                // The embedded tasks get their own variables: the current person and position as
                // starter and sender, the shared serial number, and parentTaskId pointing back at
                // the current task, which stays open.
                Map<String, Object> vars = new HashMap<>();
                // 获取主送信息
                String processSerialNumber =
                    (String)variableManager.getVariable(tenantId, personId, taskId, "processSerialNumber");
                // The login position's name becomes startorPositionName for the embedded tasks.
                String positionName = positionManager.getPosition(tenantId, positionId).getName();
                vars.put("itemId", itemId);
                // itemId must name an existing item here too. item is read directly for the system
                // name and again for the gdzcProcess test.
                SpmApproveItem item = spmApproveitemRepository.findById(itemId).orElse(null);
                vars.put("itemName", item != null ? item.getName() : "");
                vars.put("systemName", item.getSystemName());
                vars.put("systemCNName", item.getSysLevel());
                vars.put("tenantId", tenantId);
                vars.put("startor", personId);
                vars.put("startorName", person.getName());
                vars.put("startorPositionId", positionId);
                vars.put("startorPositionName", positionName);
                vars.put("processSerialNumber", processSerialNumber);

                vars.put("taskSenderId", taskSenderId);
                vars.put("taskSender", person.getName());
                vars.put("taskSenderPositionId", positionId);
                vars.put("parentTaskId", taskId);

                String activityId;
                // nowdate is taken before createWithVariables and handed to getSubTargetNodes with
                // the node key, so it precedes the creation of the embedded tasks.
                Date nowdate = new Date();
                // Embedded tasks are created at routeToTaskId for the chosen positions. The
                // current task is not completed in this branch.
                taskManager.createWithVariables(tenantId, positionId, personId, routeToTaskId, vars, positionIdList);
                activityId = runtimeManager.getSubTargetNodes(tenantId, personId, processInstanceId, routeToTaskId,
                    nowdate);
                hiListTask = historicTaskManager.getByProcessInstanceIdAndTaskDefKeyAndAssignee(tenantId, personId,
                    processInstanceId, activityId,positionIdList);
                for (HistoricTaskInstanceModel historicTaskInstanceModel : hiListTask) {
                    processTaskService.createProcessTask(historicTaskInstanceModel);
                }

                // 更新在途表、办结表的assignee和任务名称
                DataQueryEntity dataQueryEntity = dataQueryService.findByProcessInstanceId(processInstanceId);
                String assignee = dataQueryEntity.getAssignee();
                String newHisAssignee = "";
                // Each chosen position adds ";position:person" to assignee, using the first person
                // of that position, or ";position" when it holds nobody. hisAssignee grows by
                // ";position".
                for (int i = 0; i < positionIdList.size(); i++) {
                    String assignee2 = positionIdList.get(i);

                    // 还要查询对应的人的id
                    List<Person> persons = positionManager.getPersons(tenantId, assignee2);
                    assignee += ";" + assignee2 + (persons.isEmpty() ? "" : ":" + persons.get(0).getId());
                    newHisAssignee += ";" + assignee2;// 历史审批人，一键追回使用
                }
                // For example, assignee "p1:u1" plus positions p2 (first holder u2) and p3 (no
                // holder) becomes "p1:u1;p2:u2;p3".
                dataQueryEntity.setAssignee(assignee);
                String hisAssignee = dataQueryEntity.getHisAssignee();
                hisAssignee += newHisAssignee;// 历史审批人，一键追回使用
                dataQueryEntity.setHisAssignee(hisAssignee);
                dataQueryService.updateAssignee(dataQueryEntity);

                // 更新代办表
                DataTodoEntity dataTodoEntity = dataTodoService.findByTaskId(taskId);
                for (HistoricTaskInstanceModel historicTaskInstanceModel : hiListTask) {
                    // Each copy takes the new task's id, name, assignee and start time. Its
                    // createtime is reset as well, unless the item name occurs in gdzcProcess.
                    DataTodoEntity newDataTodoEntity = DataTodoEntityCopyUtil.entityCopy(dataTodoEntity);
                    newDataTodoEntity.setTaskId(historicTaskInstanceModel.getId());
                    newDataTodoEntity.setTaskName(historicTaskInstanceModel.getName());
                    if (!gdzcProcess.contains(item.getName())) {
                        newDataTodoEntity.setCreatetime(sdf.format(historicTaskInstanceModel.getStartTime()));// 内嵌发送后代办的创建时间会再被改变
                    }
                    newDataTodoEntity.setAssignee(historicTaskInstanceModel.getAssignee());
                    newDataTodoEntity.setTaskCreateTime(sdf.format(historicTaskInstanceModel.getStartTime()));
                    dataTodoService.saveEntity(newDataTodoEntity);
                }
                map.put("hiListTask", hiListTask);
            } else {
                // The execution id is read before completion, so the tasks that arrive on the same
                // execution can be listed afterwards.
                String executionId = task.getExecutionId();
                taskManager.completeWithVariables4Position(tenantId, personId, Y9LoginPersonHolder.getPositionId(),
                    taskId, variables);

                List<TaskModel> newTaskList =
                    taskManager.getListByPE(tenantId, personId, Y9LoginPersonHolder.getPositionId(), executionId);
                // New tasks on the same execution are used directly. When there are none,
                // taskDefName comes from the first open task of the instance and the task list
                // from the second lookup.
                if (newTaskList.size() > 0) {
                    map.put("taskDefName", newTaskList.get(0).getName());
                } else {
                    // At least one open task must remain in the instance here, because get(0) on
                    // an empty list throws into the catch.
                    TaskModel nextTask = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId).get(0);
                    map.put("taskDefName", nextTask.getName());
                    newTaskList = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId, true);
                }
                // The completed task's historic record is handed to updataProcessTask.
                HistoricTaskInstanceModel oldTask = historicTaskManager.getById(tenantId, personId, taskId);
                processTaskService.updataProcessTask(oldTask);

                // 获取待办信息
                DataTodoEntity dataTodoEntity = dataTodoService.findByTaskId(taskId);

                // 获取在途/办结信息
                DataQueryEntity dataQueryEntity = dataQueryService.findByProcessInstanceId(processInstanceId);

                String assignee = "";
                String newHisAssignee = "";// 历史审批人，一键追回使用
                String nextPositionUID = "";
                String newTaskDefinitionKey = "";

                for (int i = 0; i < newTaskList.size(); i++) {
                    TaskModel taskModel = newTaskList.get(i);

                    DataTodoEntity newDataTodoEntity = DataTodoEntityCopyUtil.entityCopy(dataTodoEntity);
                    newDataTodoEntity.setAssignee(taskModel.getAssignee());
                    newDataTodoEntity.setTaskName(taskModel.getName());
                    newDataTodoEntity.setTaskCreateTime(sdf.format(taskModel.getCreateTime()));
                    newDataTodoEntity.setTaskId(taskModel.getId());
                    dataTodoService.saveEntity(newDataTodoEntity);

                    String assignee2 = taskModel.getAssignee();
                    // nextPositionUID and newTaskDefinitionKey keep the values of the last new
                    // task, which the zhuban test below reads.
                    nextPositionUID = assignee2;

                    // 还要查询对应的人的id
                    List<Person> persons = positionManager.getPersons(tenantId, assignee2);

                    if (i > 0) {
                        assignee += ";" + assignee2 + (persons.isEmpty() ? "" : ":" + persons.get(0).getId());
                    } else {
                        assignee = assignee2 + (persons.isEmpty() ? "" : ":" + persons.get(0).getId());
                    }

                    newHisAssignee += ";" + assignee2;// 历史审批人，一键追回使用

                    // 设置下一任务名称
                    dataQueryEntity.setTaskName(taskModel.getName());
                    /**
                     * 更新辅助表
                     */
                    newTaskDefinitionKey = taskModel.getTaskDefinitionKey();// 新任务KEY

                    // TODO 已办流程理解-保存所办任务
                    ProcessTask processTask = new ProcessTask();
                    // 更新流程任务表
                    processTask.setId(taskModel.getId());// 设置主键
                    processTask.setProcessInstanceId(taskModel.getProcessInstanceId());
                    processTask.setProcessDefinitionId(taskModel.getProcessDefinitionId());
                    // 获取接收人岗位名称
                    String posiassignee = positionManager.getPosition(tenantId, taskModel.getAssignee()).getName();
                    if (persons.size() > 0) {
                        posiassignee += "(" + persons.get(0).getName() + ")";
                    } else {
                        posiassignee += "(该岗位无人员)";
                    }
                    processTask.setAssignee(posiassignee);
                    processTask.setActionName(taskModel.getName());
                    processTask.setStartTime(sdf.format(taskModel.getCreateTime()));
                    processTaskService.saveEntity(processTask);
                }
                // 更新主办部门ID
                if ("zhuban".equals(newTaskDefinitionKey) && task.getProcessDefinitionId().contains("shouwen")) {
                    // The main department is set only for a shouwen definition whose last new task
                    // has the key zhuban. It is taken from that position's parent.
                    Position nextPosition = positionManager.getPosition(tenantId, nextPositionUID);
                    dataQueryEntity.setZhuBanDeptId(nextPosition.getParentID());// 主办部门ID
                }

                // TODO 删除代办信息
                dataTodoService.deleteEntity(dataTodoEntity);
                dataQueryEntity.setAssignee(assignee);
                String hisAssignee = dataQueryEntity.getHisAssignee();
                hisAssignee += newHisAssignee;// 历史审批人，一键追回使用
                dataQueryEntity.setHisAssignee(hisAssignee);
                // updateAssignee persists the rewritten query row. The zhuban department and task
                // name set above travel in the same object.
                dataQueryService.updateAssignee(dataQueryEntity);

                map.put("newTaskList", newTaskList);
            }

            // isSubProcess tells the caller which branch ran. True means the current task is still
            // open and hiListTask holds the embedded tasks. False means it was completed and
            // newTaskList holds the next tasks.
            map.put("isSubProcess", isSubProcess);// 是否为内嵌任务
            map.put("success", true);// 成功发送的标志
            map.put("msg", "发送成功!");
            map.put("processInstanceId", processInstanceId);

        } catch (Exception e) {
            log.error("公文发送失败！");
            map.put("success", false);// 成功发送的标志
            map.put("msg", "发送失败!");
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns "personId:deptId" for every holder of the role marked shouFaYuanRole whose parent
     * unit is the department in userChoice. The role is the first in the system role tree whose
     * properties JSON has shouFaYuanRole "true". Without one the list is empty.
     */
    @Override
    public List<String> parseReceiveUser(String userChoice) {
        List<String> userAndDeptIdList = new ArrayList<String>();
        // 收文设置接收人
        Role role = systemEntityManager.getRootRole(Y9Context.getSystemName());
        List<Role> listRole = roleManager.getRoleTree(role.getId());
        // 获取收文员角色
        Role shouFaYuanRole = new Role();
        for (Role r : listRole) {
            String properties = r.getProperties();
            if (StringUtils.isNotBlank(properties)) {
                // The properties text must parse as JSON. The marker must be the string "true",
                // because a JSON boolean true is read as a Boolean and does not equal it.
                Map<String, Object> map = Y9JacksonUtil.readValue(properties, Map.class);
                if ("true".equals(map.get("shouFaYuanRole"))) {
                    shouFaYuanRole = r;
                    break;
                }
            }
        }
        if (shouFaYuanRole != null && shouFaYuanRole.getId() != null) {
            List<Person> personList = roleManager.getPersonsByID(Y9LoginPersonHolder.getTenantId(), shouFaYuanRole.getId());

            // userChoice needs at least two colon-separated parts. The second is compared with
            // each holder's parent unit.
            String[] userChoices = userChoice.split(":");

            for (int i = 0; i < personList.size(); i++) {
                // One parent lookup is made per role holder. For example, userChoice "2:d1" keeps
                // the holders whose parent is d1, each returned as "personId:d1".
                OrgUnit org1 = personManager.getParent(Y9LoginPersonHolder.getTenantId(), personList.get(i).getId());
                if (org1.getId().equals(userChoices[1])) {
                    String userAndDeptIds = personList.get(i).getId() + ":" + org1.getId();
                    userAndDeptIdList.add(userAndDeptIds);
                }
            }

            return userAndDeptIdList;
        } else {
            return userAndDeptIdList;
        }
    }

    /**
     * userChoice is a semicolon list of "type:id:dept" entries. The result holds each user once,
     * in first-seen order, and types other than 2, 3, 5 and 6 are skipped.
     */
    @Override
    public List<String> parseUserChoice(String userChoice, String processDefinitionId, String taskDefKey,
        String processInstanceId, String taskId) {
        // The result grows as one semicolon-separated string through addUserAndDeptIds, which also
        // drops exact repeats.
        String userAndDeptIds = "";
        String tenantId = Y9LoginPersonHolder.getTenantId();
        if (StringUtils.isNotBlank(userChoice)) {
            List<String> hiddenUsers = new ArrayList<String>();
            String[] userChoices = userChoice.split(";");
            // For example, "3:u1:d1;6:p1" gives u1 with d1 when d1 is a department or
            // organization, followed by every holder of p1 paired with p1's parent.
            for (String s : userChoices) {
                String[] s2 = s.split(":");
                // Each entry's type must be numeric. A non-numeric entry throws out of this
                // method.
                Integer principalType = Integer.parseInt(s2[0]);

                if (principalType == 3) {
                    // A person that the lookup does not return is skipped without error.
                    Person person = personManager.getPerson(tenantId, s2[1]);
                    if (person != null) {
                        // For a person, a usable third part names the unit picked in the tree. A
                        // department or organization is used directly; anything else is replaced
                        // by its parent. "null", "undefined" or blank fall back to the person's
                        // own parent, and type 3 entries need all three parts.
                        if (!s2[2].equals("null") && !s2[2].equals("undefined") && StringUtils.isNotBlank(s2[2])) {// 点流转是带有部门的
                            // getOrgUnit must find the unit, because its type is read directly.
                            OrgUnit orgUnit = orgUnitManager.getOrgUnit(Y9LoginPersonHolder.getTenantId(), s2[2]);
                            if (orgUnit.getOrgType().equals(OrgType.ORG_TYPE_Department.getEnName())
                                || orgUnit.getOrgType().equals(OrgType.ORG_TYPE_Organization.getEnName())) {
                                userAndDeptIds = addUserAndDeptIds(userAndDeptIds, s2[1], s2[2]);
                            } else {// 当前选择的信息为岗位，取岗位的所在部门
                                userAndDeptIds = addUserAndDeptIds(userAndDeptIds, s2[1], orgUnit.getParentID());
                            }
                        } else {
                            userAndDeptIds = addUserAndDeptIds(userAndDeptIds, s2[1], person.getParentID());
                        }
                    }
                } else if (principalType == 2) {
                    // Type 2 adds every person of the department, each with their own parent as
                    // department.
                    List<Person> employeeList = departmentManager.getAllPersons(tenantId, s2[1]);
                    for (Person entity : employeeList) {
                        if (!hiddenUsers.contains(entity.getId())) {
                            userAndDeptIds = addUserAndDeptIds(userAndDeptIds, entity.getId(), entity.getParentID());
                        }
                    }
                } else if (principalType == 5) {
                    // Type 5 reads the group id from the third part, not the second. All members
                    // get the group's parent as department.
                    Group group = groupManager.getGroup(tenantId, s2[2]);
                    List<Person> list = groupManager.getPersons(tenantId, s2[2]);
                    for (Person entity : list) {
                        // 以分组的上级作为所在部门
                        userAndDeptIds = addUserAndDeptIds(userAndDeptIds, entity.getId(), group.getParentID());
                    }
                } else if (principalType == 6) {
                    // Type 6 adds every person in the position, with the position's parent as
                    // department.
                    Position position = positionManager.getPosition(tenantId, s2[1]);
                    List<Person> list = positionManager.getPersons(tenantId, s2[1]);
                    for (Person entity : list) {
                        // 以岗位的上级作为所在部门
                        userAndDeptIds = addUserAndDeptIds(userAndDeptIds, entity.getId(), position.getParentID());
                    }
                }
            }
        }

        List<String> result = Y9Util.StringToList(userAndDeptIds, ";");
        ListUtil.removeDuplicateWithOrder(result);
        return result;
    }


    /**
     * "p1;p2;p1" gives [p1, p2]. A blank choice gives an empty list.
     */
    @Override
    public List<String> parsePositionChoice(String positionChoice) {
        List<String> positionIdList = new ArrayList<>();
        if (StringUtils.isNotBlank(positionChoice)) {
            // String.split keeps inner empty parts and drops trailing ones, so "p1;;p2;" yields
            // p1, an empty id and p2.
            String[] positionChoices = positionChoice.split(";");
            for (String positionId : positionChoices) {
                positionIdList.add(positionId);
            }
        }

        ListUtil.removeDuplicateWithOrder(positionIdList);
        return positionIdList;
    }

    /**
     * Loads the model for opening an existing document from the given box, then adds item data,
     * forms and buttons.
     */
    @Override
    public Map<String, Object> edit4Position(String itembox, String taskId, String processInstanceId, String itemId) {

        // The model is assembled in two stages. First come identity keys from the engine, which
        // depend on the box. Then item data, forms and buttons are added to the same map.
        Map<String, Object> returnMap = new HashMap<>();
        // 以下信息编辑办件时可以获取
        String processSerialNumber = "";
        String processDefinitionId = "";
        String taskDefinitionKey = "";
        String documentTitle = "";
        String processDefinitionKey = "";
        String activitiUser = "";
        String handleType = "";

        // itemboxStr holds the same value as itembox, and it is what the button build receives.
        String itemboxStr = itembox;
        String startor = "";
        String startorPositionId = "";

        Person person = Y9LoginPersonHolder.getPerson();
        String tenantId = Y9LoginPersonHolder.getTenantId();
        String userId = person.getId();

        if (itembox.equalsIgnoreCase("todo") || itembox.equalsIgnoreCase("todo4Entrust")) {// 待办件和代理中待办件
            // 加载原信息
            TaskModel task = taskManager.findById(tenantId, userId, taskId);
            processSerialNumber = (String)variableManager.getVariable(tenantId, userId, taskId, "processSerialNumber");
            documentTitle = (String)variableManager.getVariable(tenantId, userId, taskId, "documentTitle");
            handleType = (String)variableManager.getVariable(tenantId, userId, taskId, "handleType");
            processDefinitionId = task.getProcessDefinitionId();
            processInstanceId = task.getProcessInstanceId();
            taskDefinitionKey = task.getTaskDefinitionKey();
            // The definition key is the text before the first colon of the definition id, so
            // "leave:2:5678" gives "leave".
            processDefinitionKey = processDefinitionId.split(":")[0];
            activitiUser = task.getAssignee();
            // A blank itemId is recovered from the instance's historic itemId variable, or left
            // empty when no such variable exists.
            if (StringUtils.isBlank(itemId)) {
                HistoricVariableInstanceModel itemId1 =
                    historicVariableManager.getByProcessInstanceIdAndVariableName(tenantId, userId, processInstanceId,
                        "itemId");
                itemId = itemId1 != null ? (String)itemId1.getValue() : "";
            }
            startor = (String)variableManager.getVariable(tenantId, userId, taskId, "startor");
            String numberFlag = (String)variableManager.getVariable(tenantId, userId, taskId, "number");
            returnMap.put("numberFlag", numberFlag);
            startorPositionId = (String)variableManager.getVariable(tenantId, userId, taskId, "startorPositionId");
            // The engine's suspension state is the default. The role and table checks below can
            // only turn it to true.
            Boolean isSuspended = runtimeManager.suspendedByProcessInstanceId(tenantId, processInstanceId);
            // 指定事项的任务处于暂挂状态且当前用户具有相应角色时，按暂挂处理
            String itemIds = "478c2f822a7d42c5a067802f336d28f1,b8d71be7599a41f68f753ddcb8721580,099bc79e74d548aea7d72e34ad578aee";
            Boolean hasRoleFf =
                roleManager.hasRole(tenantId, "itemAdmin", "pshy", "技术分发", userId);
            Boolean hasRoleSh =
                roleManager.hasRole(tenantId, "itemAdmin", "pshy", "审核", userId);
            Boolean hasRoleSd =
                roleManager.hasRole(tenantId, "itemAdmin", "pshy", "审定", userId);
            String executionId = task.getExecutionId();
            String sql = "select * from act_ru_task t where t.EXECUTION_ID_=?";
            List<Map<String, Object>> listmap = jdbcTemplate.queryForList(sql, executionId);
            // The suspension state is read straight from the engine table for this execution, so
            // the query must return at least one row.
            Integer supendedState = (Integer)listmap.get(0).get("SUSPENSION_STATE_");
            // For the listed item ids, a task also counts as suspended when its act_ru_task row
            // has SUSPENSION_STATE_ 2 and the user holds any of the three pshy roles. The id test
            // is a substring match on the comma-joined list.
            if (itemIds.contains(itemId.trim())) {
                if (supendedState.equals(2) && (hasRoleFf || hasRoleSh || hasRoleSd)) {
                    isSuspended = true;
                }
            }

            if (!isSuspended) {
                variableManager.setVariableLocal(tenantId, userId, taskId, "isNewTodo", 0);
            }
        } else if (itembox.equalsIgnoreCase("doing") || itembox.equalsIgnoreCase("done")
            || itembox.equalsIgnoreCase("myFouces") || itembox.equalsIgnoreCase("monitorDoing")) {// 在途、已办件和关注件、监控
            // 加载原信息
            HistoricProcessInstanceModel hpi =
                historicProcessManager.getById(tenantId, userId, processInstanceId);

            // Missing historic variables become empty strings here; only the historic instance
            // itself must exist, because its definition id is read directly.
            HistoricVariableInstanceModel hviModel = historicVariableManager.getByProcessInstanceIdAndVariableName(
                tenantId, userId, processInstanceId, "processSerialNumber");
            HistoricVariableInstanceModel hvistartor =
                historicVariableManager.getByProcessInstanceIdAndVariableName(tenantId, userId, processInstanceId, "startor");
            startor = hvistartor == null ? "" : (String)hvistartor.getValue();
            processSerialNumber = hviModel == null ? "" : (String)hviModel.getValue();
            processDefinitionId = hpi.getProcessDefinitionId();
            processDefinitionKey = processDefinitionId.split(":")[0];
            HistoricVariableInstanceModel objH = historicVariableManager.getByProcessInstanceIdAndVariableName(
                tenantId, userId, processInstanceId, "handleType");
            handleType = objH != null ? (String)objH.getValue() : "";

            HistoricVariableInstanceModel obj = historicVariableManager.getByProcessInstanceIdAndVariableName(tenantId,
                userId, processInstanceId, "documentTitle");
            documentTitle = obj != null ? (String)obj.getValue() : "";
            if (StringUtils.isNotEmpty(taskId)) {
                // A comma-joined task id list is cut to its first id, which alone decides
                // taskDefKey.
                if (taskId.contains(",")) {
                    taskId = taskId.split(",")[0];
                }
                // The task must be findable to give the node key. A blank taskId leaves
                // taskDefinitionKey empty.
                TaskModel taskTemp = taskManager.findById(tenantId, userId, taskId);
                taskDefinitionKey = taskTemp.getTaskDefinitionKey();
            }
        } else if (itembox.equalsIgnoreCase("todo4chaosong") || itembox.equalsIgnoreCase("isPublic")) {// 待阅件、公开查询
            // 加载原信息
            HistoricProcessInstanceModel hpi =
                historicProcessManager.getById(tenantId, userId, processInstanceId);
            HistoricVariableInstanceModel hviModel = historicVariableManager.getByProcessInstanceIdAndVariableName(
                tenantId, userId, processInstanceId, "processSerialNumber");
            HistoricVariableInstanceModel hvistartor =
                historicVariableManager.getByProcessInstanceIdAndVariableName(tenantId, userId, processInstanceId, "startor");
            startor = hvistartor == null ? "" : (String)hvistartor.getValue();
            processSerialNumber = hviModel == null ? "" : (String)hviModel.getValue();
            processDefinitionId = hpi.getProcessDefinitionId();
            processDefinitionKey = processDefinitionId.split(":")[0];
            HistoricVariableInstanceModel obj = historicVariableManager.getByProcessInstanceIdAndVariableName(tenantId,
                userId, processInstanceId, "documentTitle");
            documentTitle = obj != null ? (String)obj.getValue() : "";
            // These boxes carry no task, so the buttons below are built without one.
            taskId = "";
        }
        // The starter's name is looked up only when a starter id was found.
        if (StringUtils.isNotBlank(startor)) {
            Person startPerson = personManager.getPersonById(Y9LoginPersonHolder.getTenantId(), startor);
            returnMap.put("startorName", startPerson.getName());
        }

        returnMap.put("startor", startor);// 拟稿人ID
        returnMap.put("startorPositionId", startorPositionId);// 拟稿人岗位ID

        // itembox and control carry the same value.
        returnMap.put("itembox", itembox);
        returnMap.put("control", itemboxStr);

        returnMap.put("processSerialNumber", processSerialNumber);
        returnMap.put("processDefinitionKey", processDefinitionKey);
        returnMap.put("processDefinitionId", processDefinitionId);
        returnMap.put("processInstanceId", processInstanceId);
        returnMap.put("taskDefKey", taskDefinitionKey);
        returnMap.put("taskId", taskId);
        returnMap.put("handleType", handleType);

        try {
            if (StringUtils.isNotBlank(documentTitle)) {
                // The regex removes tabs, line feeds and carriage returns.
                documentTitle = documentTitle.replaceAll("[\\t\\n\\r]", "");
            }
            // Tabs and line breaks are removed before encoding. URLEncoder turns a space into "+",
            // so "Annual report" is returned as "Annual+report".
            documentTitle = URLEncoder.encode(StringUtils.defaultString(documentTitle), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is caught, which utf-8 never raises, since every
            // Java platform supports it. Nothing else in this method is caught, so lookup failures
            // reach the caller.
            e.printStackTrace();
        }
        returnMap.put("documentTitle", documentTitle);
        returnMap.put("activitiUser", activitiUser);

        // 动态获取列表
        returnMap = spmApproveitemService.findById(itemId, returnMap);
        returnMap = genDocumentModel(itemId, processDefinitionKey, processDefinitionId, taskDefinitionKey, returnMap);
        returnMap = menuControl4Position(itemId, processDefinitionId, taskDefinitionKey, taskId, returnMap, itemboxStr);
        return returnMap;
    }

    /**
     * Nothing is completed here; the answer is always false.
     */
    @Override
    public boolean specialComplete(String taskId) {
        return false;
    }

    @Override
    public void complete4Position(String taskId, String documentTitle) {
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String userId = person.getId();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String positionId = Y9LoginPersonHolder.getPositionId();

            // The variable user is the position id, else the person's activiti user, else "1".
            String userAndDeptId = "1"; // 默认值
            if (StringUtils.isNotBlank(positionId)) {
                userAndDeptId = positionId;
            } else {
                String genActivitiUser = BpmUtil.genActivitiUser(person.getId(), person.getParentID());
                if (StringUtils.isNotBlank(genActivitiUser)) {
                    userAndDeptId = genActivitiUser;
                }
            }

            // The end node key is passed as the route, so completion heads straight for the end of
            // the process.
            String endNodeKey = processDefinitionManager.getEndNodeKeyByTaskId(tenantId, userId, taskId);
            // The task is looked up after the end node. Its engine id then replaces the argument
            // for every later call.
            TaskModel task = taskManager.findById(tenantId, userId, taskId);
            taskId = task.getId();

            String processInstanceId = task.getProcessInstanceId();
            // A literal percent sign is escaped to %25 before the decode below. The decode then
            // only turns plus signs into spaces and leaves percent signs as typed, so "A+B 100%"
            // becomes "A B 100%".
            if (documentTitle.contains("%")) {
                documentTitle = documentTitle.replaceAll("%", "%25");
            }

            // The receiver list is userAndDeptId split on commas, a single entry here. The
            // multi-instance type is passed empty.
            Map<String, Object> variables =
                CommonOpt.setVariables(userAndDeptId, person.getName(), endNodeKey,
                    Y9Util.StringToList(userAndDeptId, ","), URLDecoder.decode(documentTitle, "utf-8"), "");
            // user4Complete names the completing person, read again from the login holder.
            variables.put("user4Complete", Y9LoginPersonHolder.getPerson().getName());
            variables.put("banlizhuangtai", "办结");
            // 存储办结消息提醒信息
            variables.put("priority", "");
            // The priority is cleared both on the historic instance and in the completion
            // variables.
            historicProcessManager.setPriority(tenantId, task.getProcessInstanceId(), "");
            taskManager.completeWithVariables4Position(tenantId, userId, positionId, taskId, variables);

            // TODO 已办流程理解-保存已办
            HistoricTaskInstanceModel oldTask = historicTaskManager.getById(tenantId, userId, taskId);
            processTaskService.updataProcessTask(oldTask);

            // TODO 删除代办
            DataTodoEntity dataTodoEntity = dataTodoService.findByTaskId(taskId);
            dataTodoService.deleteEntity(dataTodoEntity);

            // 更新在途表
            DataQueryEntity dataQueryEntity = dataQueryService.findByProcessInstanceId(processInstanceId);
            if (dataQueryEntity != null) { // 重复办结时可能导致dataQueryEntity为空
                // Remaining open tasks, if any, form the new assignee string; with none it is
                // empty. The completing position is appended to hisAssignee.
                List<TaskModel> list = taskManager.findByProcessInstanceId(tenantId, userId, processInstanceId, true);
                // For example, open tasks at p4 (holder u4) and p5 (no holder) give "p4:u4;p5".
                // With no open task left, the string stays empty.
                String assignee = "";
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String assignee2 = list.get(i).getAssignee();
                        // 还要查询对应的人的id
                        List<Person> persons = positionManager.getPersons(tenantId, assignee2);
                        if (i > 0) {
                            assignee += ";" + assignee2 + (persons.isEmpty() ? "" : ":" + persons.get(0).getId());
                        } else {
                            assignee = assignee2 + (persons.isEmpty() ? "" : ":" + persons.get(0).getId());
                        }
                    }
                }

                dataQueryEntity.setAssignee(assignee);

                String hisAssignee = dataQueryEntity.getHisAssignee();

                // The completing position is appended, so "p1;p2" becomes "p1;p2;p2" when p2
                // completes.
                hisAssignee += ";" + positionId;// 历史审批人，一键追回使用

                dataQueryEntity.setHisAssignee(hisAssignee);

                // 流程结束时更新在途表任务名称和办理状态
                Date endTime = historicProcessManager.getById(tenantId, userId, processInstanceId).getEndTime();
                // The task name, status and end time are set only when the engine reports the
                // instance as ended.
                if (endTime != null) {
                    dataQueryEntity.setTaskName("流程结束");
                    dataQueryEntity.setBanlizhuangtai("办结");
                    dataQueryEntity.setEndtime(sdf.format(endTime));
                }
                // updateEntity saves the whole row, whereas the forwarding methods call
                // updateAssignee.
                dataQueryService.updateEntity(dataQueryEntity);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the task to another user. success starts true and turns false only on an exception.
     */
    @Override
    public Map<String, Object> reposition(String taskId, String userChoice) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", true);

        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String userId = person.getId();

            // The task's instance, definition and node key come from this lookup. taskID starts as
            // its id and may be replaced in the parallel case.
            TaskModel task = taskManager.findById(tenantId, userId, taskId);
            String taskID = task.getId();
            String processInstanceId = task.getProcessInstanceId();
            List<String> userAndDeptIdList = new ArrayList<>();

            // userChoice needs at least two characters. The first two are cut and the rest becomes
            // the assignee, e.g. "6:p1" becomes "p1".
            userChoice = userChoice.substring(2, userChoice.length());
            userAndDeptIdList.add(userChoice);

            // 获取人员类型
            String multiInstance =
                processDefinitionManager.getNodeType(tenantId, userId, task.getProcessDefinitionId(), task.getTaskDefinitionKey());

            Map<String, Object> variables = new HashMap<>();
            variables.put("user", userChoice);

            if ("parallel".equals(multiInstance)) {
                List<TaskModel> taskNextList = taskManager.findByProcessInstanceId(tenantId, userId, processInstanceId);
                // The first task of the instance with no isNewTodo variable is the one kept and
                // reassigned. If every task has it, the original task is kept.
                for (TaskModel taskNext : taskNextList) {
                    HistoricVariableInstanceModel isNewTodo =
                        historicVariableManager.getByTaskIdAndVariableName(tenantId, userId, taskNext.getId(), "isNewTodo");
                    if (isNewTodo == null) {
                        taskID = taskNext.getId();
                        break;
                    }
                }
                // For example, parallel tasks t1 (opened), t2 and t3 (never opened) keep t2. t1 is
                // completed directly, t3 is given reposition and then completed, and t2 is
                // assigned to the new user.
                for (TaskModel taskNext : taskNextList) {
                    HistoricVariableInstanceModel isNewTodo =
                        historicVariableManager.getByTaskIdAndVariableName(tenantId, userId, taskNext.getId(), "isNewTodo");
                    // Every other task of the instance is completed. The never-opened ones are
                    // first given the task-local variable reposition = "reposition".
                    if (!taskID.equals(taskNext.getId())) {
                        if (isNewTodo == null) {
                            variableManager.setVariableLocal(tenantId, userId, taskNext.getId(), "reposition", "reposition");

                            taskManager.complete(tenantId, userId, taskNext.getId());
                        } else {
                            taskManager.complete(tenantId, userId, taskNext.getId());
                        }
                    }
                }

                // The kept task is reloaded before its assignee is changed and saved.
                TaskModel task1 = taskManager.findById(tenantId, userId, taskID);
                task1.setAssignee(userChoice);
                taskManager.saveTask(tenantId, userId, task1);

                // parallelSponsor holds the part of the new assignee before its first colon. With
                // no colon it is the whole value.
                variableManager.setVariableLocal(tenantId, userId, task1.getId(), "parallelSponsor", userChoice.split(":")[0]);
                // The parallel case returns here. The two branches below both just reassign the
                // current task.
                return map;
            } else if ("sequential".equals(multiInstance)) {
                // Sequential and other node types only reassign the current task; no other task is
                // touched.
                task.setAssignee(userChoice);
                taskManager.saveTask(tenantId, userId, task);
            } else {
                task.setAssignee(userChoice);
                taskManager.saveTask(tenantId, userId, task);
            }
        } catch (Exception e) {
            // success turns false only here, so a userChoice shorter than two characters shows up
            // as success false.
            map.put("success", false);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Gathers what the position picker needs. Without a taskId, processInstanceId stays empty for
     * the tab lookup. An exception returns a partly filled map.
     */
    @Override
    public Map<String, Object> positionChoise(String itemId, String processDefinitionId, String taskId,
        String taskDefKey) {
        Map<String, Object> returnMap = new HashMap<>();
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String userId = person.getId();
            String processInstanceId = "";
            if (StringUtils.isNotEmpty(taskId)) {
                // The instance id is taken from the task only so that the tab lookup can use it.
                TaskModel task = taskManager.findById(tenantId, userId, taskId);
                processInstanceId = task.getProcessInstanceId();
            }

            // 获取人员类型
            String multiInstance =
                processDefinitionManager.getNodeType(tenantId, userId, processDefinitionId, taskDefKey);
            // 根据事项ID 流程定义ID 获取是否有部门节点人员树配置
            Map<String, Object> tabMap = itemPermissionService.getTabMap4Position(itemId, processDefinitionId, taskDefKey, processInstanceId);

            returnMap.put("existDepartment", tabMap.get("existDepartment"));
            returnMap.put("existPosition", tabMap.get("existPosition"));
            returnMap.put("multiInstance", multiInstance);
            returnMap.put("processDefinitionId", processDefinitionId);
            returnMap.put("tenantId", tenantId);
            returnMap.put("itemId", itemId);
            // The sponsor status of the target node is returned as isSponsorStatus, and
            // routeToTask echoes taskDefKey.
            Integer sponsorStatus = taskConfService.getSponserStatus(itemId, processDefinitionId, taskDefKey);
            returnMap.put("isSponsorStatus", sponsorStatus);
            returnMap.put("routeToTask", taskDefKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnMap;
    }

    /**
     * An error returns an empty list, which leaves no branch to default in
     * forwarding4choiceParallelGateway.
     */
    @Override
    public List<Map<String, String>> getTargetNodes4ParallelGateway(String processDefinitionId, String taskDefKey) {
        List<Map<String, String>> listMap = new ArrayList<>();
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String userId = person.getId();
            // The outgoing nodes come from the process definition manager. Callers read taskDefKey
            // from each map.
            listMap = processDefinitionManager.getTargetNodes4ParallelGateway(tenantId, userId, processDefinitionId, taskDefKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listMap;
    }

    /**
     * Returns the entries of the task's users variable that contain the person id, together with
     * their department names. Both are comma-joined in the same order. Entries are "userId:deptId"
     * and must include the colon part.
     */
    @Override
    public Map<String, Object> claim(String taskId) {
        Map<String, Object> map = new HashMap<>();
        Person person = Y9LoginPersonHolder.getPerson();
        String tenantId = Y9LoginPersonHolder.getTenantId();
        String userId = person.getId();
        // The users variable must be present on the task as a list of strings, because the loop
        // iterates it directly. forwardingSendReceive stores such a list.
        Map<String, Object> vars = variableManager.getVariables(tenantId, userId, taskId);
        List<String> users = (List<String>)vars.get("users");
        String usersStr = "";
        String deptNames = "";
        for (String user : users) {
            // The match is a substring test on the person id, and the department comes from the
            // part after the first colon. Users ["u1:d1", "u2:d2"] for person u1 give usersStr
            // "u1:d1" and the name of d1.
            if (user.contains(person.getId())) {
                // The tenant here is the person's own tenant id rather than the login holder's.
                String deptName = orgUnitManager.getOrgUnit(person.getTenantID(), user.split(":")[1]).getName();
                if (StringUtils.isBlank(usersStr)) {
                    usersStr = user;
                    deptNames = deptName;
                } else {
                    usersStr += "," + user;
                    deptNames += "," + deptName;
                }
            }
        }
        map.put("usersStr", usersStr);
        map.put("deptNames", deptNames);
        return map;
    }

    /**
     * Lists the items the user may browse under the resource whose customID is itemListId4 plus
     * the system name. Items that do not exist, or whose key has no deployed definition, are left
     * out. hasRole is always true for the rest.
     */
    @Override
    public List<Map<String, Object>> getItemList() {

        List<Map<String, Object>> listMap = new ArrayList<>();
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String userId = person.getId();
            // 获取事项列表对应的资源
            net.garvolor.model.Resource resource =
                resourceManager.findByCustomID("itemListId4" + Y9Context.getSystemName());
            if (resource != null && resource.getId() != null) {
                String resourceId = resource.getId();
                List<net.garvolor.model.Resource> list = accessControlManager
                    .getSubResources(Y9LoginPersonHolder.getTenantId(), userId, "BROWSE", resourceId);

                for (net.garvolor.model.Resource r : list) {
                    Map<String, Object> map = new HashMap<>();
                    // The item id is the customID after its first eight characters. A shorter
                    // customID throws.
                    String itemId = r.getCustomID().substring(8);
                    map.put("id", r.getId());
                    map.put("name", r.getName());
                    // url carries the item id cut from the customID.
                    map.put("url", itemId);
                    // 排除事项不存在的情况
                    SpmApproveItem spmApproveitem = spmApproveitemRepository.findById(itemId).orElse(null);
                    if (spmApproveitem == null || spmApproveitem.getId() == null) {
                        continue;
                    }
                    // The item's workflowGuid serves as the process definition key.
                    String processDefinitionKey = spmApproveitem.getWorkflowGuid();
                    // 获取最新流程定义
                    ProcessDefinitionModel pdModel =
                        repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId, processDefinitionKey);
                    if (pdModel == null) { // 没有挂上流程定义的不显示
                        continue;
                    }
                    map.put("hasRole", true);
                    listMap.add(map);
                }
            } else {
                // With no matching resource a hint is printed, and the empty list is returned.
                System.out.println("#######################该系统事项列表对应的资源设置customID为[" + "itemListId4"
                    + Y9Context.getSystemName() + "]#########################");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listMap;
    }

    @Override
    public Map<String, Object> forwardingSendReceive(String taskId, String userChoice, String documentTitle,
        String routeToTaskId) {

        Map<String, Object> map = new HashMap<>();
        List<String> userAndDeptIdList = new ArrayList<String>();
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String personId = person.getId();

            TaskModel task = taskManager.findById(tenantId, personId, taskId);
            String taskDefinitionKey = task.getTaskDefinitionKey();// 当前任务节点KEY
            String processSerialNumber =
                (String)variableManager.getVariable(tenantId, personId, taskId, "processSerialNumber");

            userAndDeptIdList = Y9Util.StringToList(userChoice, ";");

            // 获取下一节点人员类型
            String multiInstance =
                processDefinitionManager.getNodeType(tenantId, personId, task.getProcessDefinitionId(), routeToTaskId);

            // 自行设定发送者信息
            String positionId = Y9LoginPersonHolder.getPositionId();
            String taskSenderId = positionId;
            // The login position is the sender, and documentTitle is passed on as given.
            Map<String, Object> variables = CommonOpt.setVariables(taskSenderId, person.getName(), routeToTaskId,
                userAndDeptIdList, documentTitle, multiInstance);

            // A callActivity target receives the current node key and serial number in
            // initDataMap.
            if (multiInstance.equals("callActivity")) {

                Map<String, Object> initDataMap = new HashMap<String, Object>();

                initDataMap.put("parentTaskDefinitionKey", taskDefinitionKey);// 当前节点的key
                initDataMap.put("parentProcessSerialNumber", processSerialNumber);// 当前流程序列号

                variables.put("initDataMap", initDataMap);
            }
            Map<String, Object> vmap = new HashMap<>();
            vmap.put("users", userAndDeptIdList);

            // The users list is stored on the current task before completion, so it stays set even
            // if completion then fails.
            variableManager.setVariables(tenantId, personId, taskId, vmap);

            // completeWithVariables is used here, without the position argument that the position
            // forwarding passes.
            taskManager.completeWithVariables(tenantId, personId, taskId, variables);
            map.put("success", true);// 成功发送的标志
            map.put("msg", "转外单位发送成功!");
        } catch (Exception e) {
            log.error("转外单位发送失败！");
            map.put("success", false);// 成功发送的标志
            map.put("msg", "转外单位发送失败!");
            e.printStackTrace();
        }
        return map;
    }

    /*
     * 选择分支网关（多人选择方式）
     */
    @Override
    public Map<String, Object> forwarding4choiceParallelGateway(String taskId, String routeToTaskId, String[] userChoices) {
        // The result stays failed unless both completion calls return. Errors are printed, not
        // rethrown.
        Map<String, Object> ret_map = new HashMap<>();
        ret_map.put("success", false);
        ret_map.put("msg", "办理失败!");
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String personId = person.getId();
            String personName = person.getName();
            String positionId = Y9LoginPersonHolder.getPositionId();

            Map<String, Object> vars = new HashMap<>();
            // Here the sender id is the person id, while the forwarding methods use the position
            // id.
            vars.put("taskSenderId", personId);
            vars.put("taskSender", personName);
            vars.put("taskSenderPositionId", positionId);

            /*
             * 添加流程变量_FLOWABLE_SKIP_EXPRESSION_ENABLED为true，启动跳过表达式配置。 流程变量中如果存在_FLOWABLE_SKIP_EXPRESSION_ENABLED变量，
             * 当前任务需要跳过用户任务表达式 （assignee，candidateUsers、candidateGroups）
             */
            variableManager.setVariable(tenantId, personId, taskId, "_FLOWABLE_SKIP_EXPRESSION_ENABLED", true);

            vars.put("routeToTaskId", routeToTaskId); // 下一节点的任务定义key

            TaskModel task = taskManager.findById(tenantId, personId, taskId);
            String processDefinitionId = task.getProcessDefinitionId();
            String processInstanceId = task.getProcessInstanceId();

            // 通过下一节点的任务定义key，得到输出节点任务定义key的列表，一般是一对多，也可能是多对多
            List<Map<String, String>> targetNodes = getTargetNodes4ParallelGateway(processDefinitionId, routeToTaskId);

            // An ArrayList is used because it accepts a null element.
            List<String> usersNull = new ArrayList<>();
            usersNull.add(null);

            // Every branch after the gateway starts out skipped. Its user list holds one null
            // entry and its single user is null, so a branch the caller did not pick gets no real
            // assignee.
            for (Map<String, String> mapTemp : targetNodes) {
                String taskDefKeyTemp = mapTemp.get("taskDefKey");
                vars.put(taskDefKeyTemp + "User", null);
                vars.put(taskDefKeyTemp + "Users", usersNull);
                vars.put(taskDefKeyTemp + "Skip", true);
            }

            // For example, targets A and B with the single choice "A:p1" give A the user p1, the
            // list [p1] and skip false. B keeps user null, the list [null] and skip true.
            for (String userChoice : userChoices) {
                // Each choice reads "taskDefKey:positionId;positionId", e.g. "nodeA:p1;p2" gives
                // key nodeA and positions [p1, p2]. Anything after a second colon is dropped.
                String[] arr = userChoice.split(":");
                String taskDefKey = arr[0]; // 下一任务节点key
                String positionIds = arr[1];
                String[] positionIdArr = positionIds.split(";");

                // Arrays.asList gives a fixed-size list backed by the split array.
                vars.put(taskDefKey + "Users", Arrays.asList(positionIdArr));
                // The single-user variable is set only when exactly one position was chosen. With
                // two or more it keeps the null set above.
                if (positionIdArr.length == 1) {
                    vars.put(taskDefKey + "User", positionIdArr[0]);
                }
                // The chosen branches are written after the defaults above, so they override the
                // skip flag and user list. A key named in userChoices that is not among the target
                // nodes is still written.
                vars.put(taskDefKey + "Skip", false);
            }

            // Completes the current task with the branch variables. The instance-wide call after
            // it runs only once this has returned.
            taskManager.completeWithVariables4Position(tenantId, personId, Y9LoginPersonHolder.getPositionId(), taskId, vars);

            // completeTaskWithoutAssignee runs for the whole instance with the login position,
            // after the current task is completed.
            taskManager.completeTaskWithoutAssignee(tenantId, Y9LoginPersonHolder.getPositionId(), processInstanceId);

            ret_map.put("success", true);
            ret_map.put("msg", "办理成功!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_map;
    }

    /**
     * Lists every node of the definition except one named 流程 as repositionName and repositionKey
     * pairs, both as a list and as JSON. A JSON failure yields "[]".
     */
    @Override
    public Map<String, Object> reposition(String tenantId, String positionId, String userId,
        String processDefinitionId) {
        String repositionName = "";
        String repositionKey = "";
        Map<String, Object> returnMap = new HashMap<>();
        List<Map<String, Object>> repositionMap = new ArrayList<>();
        String taskDefNameJson = "";
        // All nodes of the definition are fetched, with a false flag passed to getNodes. Each node
        // map must carry taskDefName and taskDefKey.
        List<Map<String, Object>> taskNodes =
            processDefinitionManager.getNodes(tenantId, userId, processDefinitionId, false);
        for (Map<String, Object> node : taskNodes) {
            Map<String, Object> map3 = new HashMap<>();
            // For example, nodes 流程, Draft and Review give a repositionMap with entries for Draft
            // and Review only.
            if (node.get("taskDefName").equals("流程")) {
                continue;
            }
            repositionName = Y9Util.genCustomStr(repositionName, node.get("taskDefName").toString());
            repositionKey = Y9Util.genCustomStr(repositionKey, node.get("taskDefKey").toString());
            map3.put("repositionName", node.get("taskDefName").toString());
            map3.put("repositionKey", node.get("taskDefKey").toString());
            repositionMap.add(map3);
        }
        returnMap.put("repositionMap", repositionMap);
        // A new ObjectMapper is built on each call. Each entry serializes as an object with
        // repositionName and repositionKey, in HashMap iteration order.
        ObjectMapper mapper = new ObjectMapper();
        try {
            taskDefNameJson = mapper.writeValueAsString(repositionMap);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            taskDefNameJson = "[]";
        }
        returnMap.put("taskDefNameJson", taskDefNameJson);
        return returnMap;
    }

    @Override
    public Map<String, Object> forwarding4Position(String taskId, String userChoice, String routeToTaskId, Map<String,Object> var) {

        Map<String, Object> map = new HashMap<>();
        List<String> positionIdList = new ArrayList<>();
        List<HistoricTaskInstanceModel> hiListTask = new ArrayList<HistoricTaskInstanceModel>();
        try {
            Person person = Y9LoginPersonHolder.getPerson();
            String tenantId = Y9LoginPersonHolder.getTenantId();
            String personId = person.getId();

            TaskModel task = taskManager.findById(tenantId, personId, taskId);
            String processInstanceId = task.getProcessInstanceId();
            positionIdList.addAll(parsePositionChoice(userChoice));

            // 获取下一节点人员类型
            String multiInstance =
                processDefinitionManager.getNodeType(tenantId, personId, task.getProcessDefinitionId(), routeToTaskId);
            // As in the three-argument version, subProcess is kept for the branch test and counts
            // as common for the variables.
            String subProcess = multiInstance;
            if ("subProcess".equals(subProcess)) {
                multiInstance = "common";
            }

            String gdzcProcess = "规划水影响评价审查,水影响评价审查-其他项目审批,水影响评价审查-土地公开交易市场取得土地开发权的企业投资项目";

            // TODO：自行设定发送者信息
            String positionId = Y9LoginPersonHolder.getPositionId();
            String taskSenderId = positionId;
            // itemId comes from the task variables. The embedded branch needs it to name an
            // existing item.
            String itemId = (String)variableManager.getVariable(tenantId, personId, taskId, "itemId");
            Map<String, Object> variables = new HashMap<>();
            variables.put("routeToTaskId", routeToTaskId);
            variables = CommonOpt.setVariables4Position(taskSenderId, person.getName(), positionIdList, multiInstance,
                positionId, variables);

            // 根据主办状态完成当前流程实例中的其他任务
            String processDefinitionId = task.getProcessDefinitionId();
            Integer sponsor =
                taskConfService.getSponserStatus(itemId, processDefinitionId, task.getTaskDefinitionKey());

            // The sponsor handling matches the three-argument version. Status 1 closes the other
            // open tasks and records them in deleteTaskIds; status 2 also files their assignees as
            // copies.
            if (1 == sponsor) {
                StringBuffer taskIds = new StringBuffer();
                List<TaskModel> taskListTemp = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId);
                for (TaskModel taskTemp : taskListTemp) {
                    if (!taskId.equals(taskTemp.getId())) {
                        taskManager.complete(tenantId, personId, taskTemp.getId());
                        if (taskIds.length() == 0) {
                            taskIds.append(taskTemp.getId());
                        } else {
                            taskIds.append(";" + taskTemp.getId());
                        }
                    }
                }
                if (taskIds.length() != 0) {
                    // 删除taskId集合
                    Object deleteTaskIdsObj = variableManager.getVariable(tenantId, personId, taskId, "deleteTaskIds");
                    if (deleteTaskIdsObj != null) {
                        taskIds.append(";" + (String)deleteTaskIdsObj);
                    }
                    variableManager.setVariable(tenantId, personId, taskId, "deleteTaskIds", taskIds.toString());
                }
            } else if (2 == sponsor) {
                StringBuffer taskIds = new StringBuffer();
                StringBuffer positionIds = new StringBuffer();
                List<TaskModel> taskListTemp = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId);
                for (TaskModel taskTemp : taskListTemp) {
                    if (!taskId.equals(taskTemp.getId())) {
                        taskManager.complete(tenantId, personId, taskTemp.getId());
                        if (taskIds.length() == 0) {
                            taskIds.append(taskTemp.getId());
                            positionIds.append(taskTemp.getAssignee());
                        } else {
                            taskIds.append(";" + taskTemp.getId());
                            positionIds.append(";" + taskTemp.getAssignee());
                        }
                    }
                }
                if (taskIds.length() != 0) {
                    // 删除taskId集合
                    Object deleteTaskIdsObj = variableManager.getVariable(tenantId, personId, taskId, "deleteTaskIds");
                    if (deleteTaskIdsObj != null) {
                        taskIds.append(";" + (String)deleteTaskIdsObj);
                    }
                    variableManager.setVariable(tenantId, personId, taskId, "deleteTaskIds", taskIds.toString());

                    // 把业务处理系统传过来的抄送写入抄送表
                    chaoSongService.save4Position(itemId, processInstanceId, taskId, positionIds.toString(), "");
                }
            }

            Boolean isSubProcess = false;
            Boolean isTodoSubProcess = false;
            if ("subProcess".equals(subProcess)) {// 内嵌任务办理
                isSubProcess = true;
                isTodoSubProcess = true;
                Map<String, Object> vars = new HashMap<>();
                // 获取主送信息
                String processSerialNumber =
                    (String)variableManager.getVariable(tenantId, personId, taskId, "processSerialNumber");
                String positionName = positionManager.getPosition(tenantId, positionId).getName();
                vars.put("itemId", itemId);
                SpmApproveItem item = spmApproveitemRepository.findById(itemId).orElse(null);
                vars.put("itemName", item != null ? item.getName() : "");
                vars.put("systemName", item.getSystemName());
                vars.put("systemCNName", item.getSysLevel());
                vars.put("tenantId", tenantId);
                vars.put("startor", personId);
                vars.put("startorName", person.getName());
                vars.put("startorPositionId", positionId);
                vars.put("startorPositionName", positionName);
                vars.put("processSerialNumber", processSerialNumber);

                vars.put("taskSenderId", taskSenderId);
                vars.put("taskSender", person.getName());
                vars.put("taskSenderPositionId", positionId);
                vars.put("parentTaskId", taskId);

                String activityId;
                Date nowdate = new Date();
                // nowdate precedes the creation of the embedded tasks, as in the three-argument
                // version.
                taskManager.createWithVariables(tenantId, positionId, personId, routeToTaskId, vars, positionIdList);
                activityId = runtimeManager.getSubTargetNodes(tenantId, personId, processInstanceId, routeToTaskId,
                    nowdate);
                hiListTask = historicTaskManager.getByProcessInstanceIdAndTaskDefKeyAndAssignee(tenantId, personId,
                    processInstanceId, activityId,positionIdList);
                for (HistoricTaskInstanceModel historicTaskInstanceModel : hiListTask) {
                    processTaskService.createProcessTask(historicTaskInstanceModel);
                }

                // 更新在途表、办结表的assignee和任务名称
                DataQueryEntity dataQueryEntity = dataQueryService.findByProcessInstanceId(processInstanceId);
                String assignee = dataQueryEntity.getAssignee();
                String newHisAssignee = "";
                String assignee2 = "";
                for (int i = 0; i < positionIdList.size(); i++) {
                    assignee2 = positionIdList.get(i);

                    // 还要查询对应的人的id
                    List<Person> persons = positionManager.getPersons(tenantId, assignee2);
                    assignee += ";" + assignee2 + (persons.isEmpty() ? "" : ":" + persons.get(0).getId());
                    newHisAssignee += ";" + assignee2;// 历史审批人，一键追回使用
                }
                dataQueryEntity.setAssignee(assignee);
                String hisAssignee = dataQueryEntity.getHisAssignee();
                hisAssignee += newHisAssignee;// 历史审批人，一键追回使用
                dataQueryEntity.setHisAssignee(hisAssignee);
                dataQueryService.updateAssignee(dataQueryEntity);

                // 更新代办表
                DataTodoEntity dataTodoEntity = dataTodoService.findByTaskId(taskId);
                for (HistoricTaskInstanceModel historicTaskInstanceModel : hiListTask) {
                    DataTodoEntity newDataTodoEntity = DataTodoEntityCopyUtil.entityCopy(dataTodoEntity);
                    newDataTodoEntity.setTaskId(historicTaskInstanceModel.getId());
                    newDataTodoEntity.setTaskName(historicTaskInstanceModel.getName());
                    if (!gdzcProcess.contains(item.getName())) {
                        newDataTodoEntity.setCreatetime(sdf.format(historicTaskInstanceModel.getStartTime()));// 内嵌发送后代办的创建时间会再被改变
                    }
                    newDataTodoEntity.setAssignee(historicTaskInstanceModel.getAssignee());
                    newDataTodoEntity.setTaskCreateTime(sdf.format(historicTaskInstanceModel.getStartTime()));
                    // 多规合一流程使用传入的标题
                    if (processDefinitionId.contains("duoguiheyi")) {
                        // For duoguiheyi definitions var is read here, so it must not be null.
                        newDataTodoEntity.setDocumentTitle((String)var.get("documentTitle"));
                    }
                    // This flag is what later sends read back to mark them as coming from an
                    // embedded task.
                    newDataTodoEntity.setIsSubprocess("1"); // 表示该代办是子流程的代办
                    dataTodoService.saveEntity(newDataTodoEntity);
                }
                map.put("hiListTask", hiListTask);
            } else {
                String executionId = task.getExecutionId();
                taskManager.completeWithVariables4Position(tenantId, personId, Y9LoginPersonHolder.getPositionId(),
                    taskId, variables);

                List<TaskModel> newTaskList =
                    taskManager.getListByPE(tenantId, personId, Y9LoginPersonHolder.getPositionId(), executionId);
                if (newTaskList.size() > 0) {
                    map.put("taskDefName", newTaskList.get(0).getName());
                } else {
                    // Here too, at least one open task must remain, or get(0) throws into the
                    // catch.
                    TaskModel nextTask = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId).get(0);
                    map.put("taskDefName", nextTask.getName());
                    newTaskList = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId, true);
                }
                HistoricTaskInstanceModel oldTask = historicTaskManager.getById(tenantId, personId, taskId);
                processTaskService.updataProcessTask(oldTask);

                // 获取待办信息
                DataTodoEntity dataTodoEntity = dataTodoService.findByTaskId(taskId);

                // 获取在途/办结信息
                DataQueryEntity dataQueryEntity = dataQueryService.findByProcessInstanceId(processInstanceId);

                String assignee = "";
                String newHisAssignee = "";// 历史审批人，一键追回使用
                String nextPositionUID = "";
                String newTaskDefinitionKey = "";

                if ("1".equals(dataTodoEntity.getIsSubprocess())) {
                    isTodoSubProcess = true;
                }

                for (int i = 0; i < newTaskList.size(); i++) {
                    TaskModel taskModel = newTaskList.get(i);

                    // The copy is made before the flag is decided, so the flag taken from the new
                    // task's own row, or from the sender's, overrides whatever the copy carried.
                    DataTodoEntity newDataTodoEntity = DataTodoEntityCopyUtil.entityCopy(dataTodoEntity);
                    newDataTodoEntity.setAssignee(taskModel.getAssignee());
                    newDataTodoEntity.setTaskName(taskModel.getName());
                    newDataTodoEntity.setTaskCreateTime(sdf.format(taskModel.getCreateTime()));
                    newDataTodoEntity.setTaskId(taskModel.getId());

                    DataTodoEntity oldTodoEntity = dataTodoService.findByTaskId(taskModel.getId());
                    if (oldTodoEntity != null) {
                        newDataTodoEntity.setIsSubprocess(oldTodoEntity.getIsSubprocess());
                    } else {
                        newDataTodoEntity.setIsSubprocess(dataTodoEntity.getIsSubprocess());
                    }

                    // Only unflagged rows move the query row's task name, so sending from an
                    // embedded task leaves the main stage name unchanged.
                    if (!"1".equals(newDataTodoEntity.getIsSubprocess())) {
                        dataQueryEntity.setTaskName(taskModel.getName());
                    }
                    // 多规合一流程使用传入的标题
                    if (processDefinitionId.contains("duoguiheyi")) {
                        // The same requirement on var holds as in the embedded branch: it is read
                        // for every new task of a duoguiheyi definition.
                        newDataTodoEntity.setDocumentTitle((String)var.get("documentTitle"));
                    }
                    dataTodoService.saveEntity(newDataTodoEntity);

                    String assignee2 = taskModel.getAssignee();
                    nextPositionUID = assignee2;

                    // 还要查询对应的人的id
                    List<Person> persons = positionManager.getPersons(tenantId, assignee2);

                    if (i > 0) {
                        assignee += ";" + assignee2 + (persons.isEmpty() ? "" : ":" + persons.get(0).getId());
                    } else {
                        assignee = assignee2 + (persons.isEmpty() ? "" : ":" + persons.get(0).getId());
                    }

                    newHisAssignee += ";" + assignee2;// 历史审批人，一键追回使用

                    /**
                     * 更新辅助表
                     */
                    newTaskDefinitionKey = taskModel.getTaskDefinitionKey();// 新任务KEY

                    // TODO 已办流程理解-保存所办任务
                    ProcessTask processTask = new ProcessTask();
                    // 更新流程任务表
                    processTask.setId(taskModel.getId());// 设置主键
                    processTask.setProcessInstanceId(taskModel.getProcessInstanceId());
                    processTask.setProcessDefinitionId(taskModel.getProcessDefinitionId());
                    // 获取接收人岗位名称
                    String posiassignee = positionManager.getPosition(tenantId, taskModel.getAssignee()).getName();
                    if (persons.size() > 0) {
                        posiassignee += "(" + persons.get(0).getName() + ")";
                    } else {
                        posiassignee += "(该岗位无人员)";
                    }
                    processTask.setAssignee(posiassignee);
                    processTask.setActionName(taskModel.getName());
                    processTask.setStartTime(sdf.format(taskModel.getCreateTime()));
                    processTaskService.saveEntity(processTask);
                }
                // 更新主办部门ID
                if ("zhuban".equals(newTaskDefinitionKey) && task.getProcessDefinitionId().contains("shouwen")) {
                    Position nextPosition = positionManager.getPosition(tenantId, nextPositionUID);
                    dataQueryEntity.setZhuBanDeptId(nextPosition.getParentID());// 主办部门ID
                }

                // TODO 删除代办信息
                dataTodoService.deleteEntity(dataTodoEntity);
                dataQueryEntity.setAssignee(assignee);
                String hisAssignee = dataQueryEntity.getHisAssignee();
                hisAssignee += newHisAssignee;// 历史审批人，一键追回使用
                dataQueryEntity.setHisAssignee(hisAssignee);
                dataQueryService.updateAssignee(dataQueryEntity);

                map.put("newTaskList", newTaskList);
            }

            map.put("isSubProcess", isSubProcess);// 是否为内嵌任务
            // isTodoSubProcess lets the caller recognise sends that came from embedded tasks even
            // when the non-embedded branch ran.
            map.put("isTodoSubProcess", isTodoSubProcess);// 代办是否为子流程任务
            map.put("success", true);// 成功发送的标志
            map.put("msg", "发送成功!");
            map.put("processInstanceId", processInstanceId);

        } catch (Exception e) {
            log.error("公文发送失败！");
            map.put("success", false);// 成功发送的标志
            map.put("msg", "发送失败!");
            e.printStackTrace();
        }
        return map;
    }

    // The user + department edition (002, 003), from the ...4Position twins above: the person and the
    // department come from Y9ThreadLocalHolder, handlers are "userId:deptId". Both holders keep one
    // per-thread store, so the shared model builders (genDocumentModel, menuControl4Position) serve both.

    /** The department the person acts for: the one on the thread, else the person's own. */
    private static String currentDeptId() {
        String deptId = Y9ThreadLocalHolder.getDeptId();
        // The thread person is read only when the thread carries no department.
        return StringUtils.isNotBlank(deptId) ? deptId : Y9ThreadLocalHolder.getPerson().getParentID();
    }

    /**
     * Builds the new-document model through add4Position, which reads the login holder, then
     * replaces activitiUser with the thread person paired with the acting department. activitiUser
     * is present only when add4Position reached its bound-process branch, so blank items and
     * builds that failed before that point are returned unchanged.
     */
    @Override
    public Map<String, Object> add(String itemId, Map<String, Object> returnMap) {
        returnMap = add4Position(itemId, returnMap);
        if (returnMap.containsKey("activitiUser")) {
            // the process is created as the person in the department they act for
            returnMap.put("activitiUser",
                BpmUtil.genActivitiUser(Y9ThreadLocalHolder.getPerson().getId(), currentDeptId()));
        }
        return returnMap;
    }

    /**
     * A plain alias of add.
     */
    @Override
    public Map<String, Object> add1(String itemId, Map<String, Object> returnMap) {
        return add(itemId, returnMap);
    }

    /**
     * edit4Position and its button build read the login holder's position id, so that id is set to
     * the person's "userId:deptId" first. The value stays in the holder after this call returns.
     */
    @Override
    public Map<String, Object> edit(String itembox, String taskId, String processInstanceId, String itemId) {
        // the button logic compares the person's handler where the position edition has the position
        Y9LoginPersonHolder
            .setPositionId(BpmUtil.genActivitiUser(Y9ThreadLocalHolder.getPerson().getId(), currentDeptId()));
        return edit4Position(itembox, taskId, processInstanceId, itemId);
    }

    @Override
    public Map<String, Object> edit1(String itembox, String taskId, String processInstanceId, String itemId) {
        return edit(itembox, taskId, processInstanceId, itemId);
    }

    /**
     * A blank definition id is resolved to the latest version, using the thread tenant and person,
     * before positionChoise runs; positionChoise itself reads the login holder.
     */
    @Override
    public Map<String, Object> docUserChoise(String itemId, String processDefinitionKey, String processDefinitionId,
        String taskId, String routeToTask) {
        if (StringUtils.isBlank(processDefinitionId)) {
            processDefinitionId = repositoryManager.getLatestProcessDefinitionByKey(Y9ThreadLocalHolder.getTenantId(),
                Y9ThreadLocalHolder.getPerson().getId(), processDefinitionKey).getId();
        }
        // positionChoise's result is extended with the key and the task id. taskId is also where
        // positionChoise took the instance id from.
        Map<String, Object> returnMap = positionChoise(itemId, processDefinitionId, taskId, routeToTask);
        returnMap.put("processDefinitionKey", processDefinitionKey);
        returnMap.put("taskId", taskId);
        return returnMap;
    }

    @Override
    public Map<String, Object> docUserChoise1(String itemId, String processDefinitionKey, String processDefinitionId,
        String taskId, String routeToTask) {
        return docUserChoise(itemId, processDefinitionKey, processDefinitionId, taskId, routeToTask);
    }

    /**
     * A plain pass-through, so both editions share one button model.
     */
    @Override
    public Map<String, Object> menuControl(String itemId, String processDefinitionId, String taskDefKey, String taskId,
        Map<String, Object> returnMap, String itembox) {
        return menuControl4Position(itemId, processDefinitionId, taskDefKey, taskId, returnMap, itembox);
    }

    @Override
    public Map<String, Object> startProcess(String itemId, String processSerialNumber, String processDefinitionKey,
        Map<String, Object> variables, String routeToTaskId, String publicWay) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", false);
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            Person person = Y9ThreadLocalHolder.getPerson();
            Map<String, Object> vars = variables == null ? new HashMap<>() : new HashMap<>(variables);
            // itemId must name an existing item, since item is read directly on the following
            // lines and the exception ends in the catch with success false.
            SpmApproveItem item = spmApproveitemRepository.findById(itemId).orElse(null);
            vars.put("itemId", itemId);
            vars.put("itemName", item != null ? item.getName() : "");
            vars.put("systemName", item.getSystemName());
            vars.put("systemCNName", item.getSysLevel());
            vars.put("tenantId", tenantId);
            vars.put("startor", person.getId());
            vars.put("startorName", person.getName());
            vars.put("startorDeptId", currentDeptId());
            vars.put("publicWay", publicWay);
            // The start user is built by genActivitiUser from the person and the acting
            // department, the same value forwarding later uses as the sender.
            String activitiUser = BpmUtil.genActivitiUser(person.getId(), currentDeptId());
            TaskModel task =
                activitiOptService.startProcess(processSerialNumber, processDefinitionKey, activitiUser, routeToTaskId, vars);
            map.put("processInstanceId", task.getProcessInstanceId());
            map.put("processSerialNumber", processSerialNumber);
            map.put("processDefinitionId", task.getProcessDefinitionId());
            map.put("taskId", task.getId());
            map.put("taskDefKey", task.getTaskDefinitionKey());
            map.put("taskDefName", task.getName());
            // Opinions move to the new instance only after the result keys are set, so a failure
            // here leaves the ids in the map with success false.
            opinionService.update(processSerialNumber, task.getProcessInstanceId(), task.getId());
            // 删除草稿箱
            draftEntityService.deleteByProcessSerialNumber(processSerialNumber);
            map.put("success", task.getId() != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Starts with no extra variables, no route and no publicWay.
     */
    @Override
    public Map<String, Object> startProcess(String itemId, String processSerialNumber, String processDefinitionKey) {
        return startProcess(itemId, processSerialNumber, processDefinitionKey, new HashMap<>(), "", "");
    }

    /**
     * Starts with an explicit first route and no extra variables.
     */
    @Override
    public Map<String, Object> startProcessByTaskKey(String itemId, String processSerialNumber,
        String processDefinitionKey, String routeToTaskId) {
        return startProcess(itemId, processSerialNumber, processDefinitionKey, new HashMap<>(), routeToTaskId, "");
    }

    /**
     * Starts the process, and forwards the first task only when the start reported success; a
     * failed start returns the start's own map. The forward passes an empty sponsorHandle, so
     * sponsorGuid never reaches the variables on this path.
     */
    @Override
    public Map<String, Object> saveAndForwarding(String itemId, String processSerialNumber,
        String processDefinitionKey, String userChoice, String sponsorGuid, String routeToTaskId,
        Map<String, Object> variables, String publicWay) {
        Map<String, Object> started =
            startProcess(itemId, processSerialNumber, processDefinitionKey, variables, routeToTaskId, publicWay);
        if (!Boolean.TRUE.equals(started.get("success"))) {
            return started;
        }
        return forwarding((String)started.get("taskId"), "", processSerialNumber, userChoice, routeToTaskId,
            sponsorGuid);
    }

    /**
     * Runs saveAndForwarding, and on success texts the holders of the new tasks. newTaskList is
     * present whenever success is true, because forwarding4Task is the only path here that reports
     * success true.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> saveAndForwardingWithSms(String itemId, String processSerialNumber,
        String processDefinitionKey, String userChoice, String sponsorGuid, String routeToTaskId,
        Map<String, Object> variables, String publicWay) {
        Map<String, Object> map = saveAndForwarding(itemId, processSerialNumber, processDefinitionKey, userChoice,
            sponsorGuid, routeToTaskId, variables, publicWay);
        if (Boolean.TRUE.equals(map.get("success"))) {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            Person sender = Y9ThreadLocalHolder.getPerson();
            List<String> mobiles = new ArrayList<>();
            for (TaskModel task : (List<TaskModel>)map.get("newTaskList")) {
                // a task of a node with several handlers (user unset) has no assignee until claimed
                Person handler = task.getAssignee() == null ? null
                    : personManager.getPerson(tenantId, task.getAssignee().split(":")[0]);
                if (handler != null && StringUtils.isNotBlank(handler.getMobile())) {
                    mobiles.add(handler.getMobile());
                }
            }
            // The title comes from the caller's variables, not from the engine. 无标题 is used when
            // it is missing.
            String title = variables == null ? null : (String)variables.get("documentTitle");
            // One batch call is made, even when no mobile was collected.
            smsHttpManager.sendSmsHttpList(tenantId, sender.getId(), mobiles,
                sender.getName() + "给您发送了待办公文：" + StringUtils.defaultString(title, "无标题"), "公文待办");
        }
        return map;
    }

    /**
     * The five-argument form passes an empty serial number.
     */
    @Override
    public Map<String, Object> forwarding(String taskId, String sponsorHandle, String userChoice, String routeToTaskId,
        String sponsorGuid) {
        return forwarding(taskId, sponsorHandle, "", userChoice, routeToTaskId, sponsorGuid);
    }

    /**
     * Parses userChoice into "userId:deptId" entries and forwards the task through
     * forwarding4Task, with the thread person and acting department as the sender. An empty parse
     * result stops before any engine call, with 发送人不能为空. Exceptions from the lookups or from
     * forwarding4Task give 发送失败!.
     */
    @Override
    public Map<String, Object> forwarding(String taskId, String sponsorHandle, String processSerialNumber,
        String userChoice, String routeToTaskId, String sponsorGuid) {
        Map<String, Object> map = new HashMap<>();
        try {
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            Person person = Y9ThreadLocalHolder.getPerson();
            TaskModel task = taskManager.findById(tenantId, person.getId(), taskId);
            List<String> userAndDeptIdList = parseUserChoice(userChoice, task.getProcessDefinitionId(),
                routeToTaskId, task.getProcessInstanceId(), taskId);
            if (userAndDeptIdList.isEmpty()) {
                map.put("success", false);
                map.put("msg", "发送人不能为空");
                return map;
            }
            // The type of the target node; forwarding4Task counts subProcess as common.
            String multiInstance = processDefinitionManager.getNodeType(tenantId, person.getId(),
                task.getProcessDefinitionId(), routeToTaskId);
            Map<String, Object> variables = new HashMap<>();
            map = forwarding4Task(tenantId, person, task, BpmUtil.genActivitiUser(person.getId(), currentDeptId()),
                sponsorHandle, sponsorGuid, taskId, multiInstance, routeToTaskId, variables, userAndDeptIdList);
        } catch (Exception e) {
            log.error("公文发送失败！");
            map.put("success", false);
            map.put("msg", "发送失败!");
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Completes the task toward routeToTaskId and returns the instance's new tasks. Unlike
     * forwarding4Position, it writes no side rows and lets exceptions reach its caller. The sender
     * and receivers go into variables through CommonOpt.setVariables, followed by sponsorGuid when
     * the sponsor path is chosen. For sponsor status 1, the other open tasks are completed first.
     * variables is filled in place.
     */
    @Override
    public Map<String, Object> forwarding4Task(String tenantId, Person person, TaskModel task, String assignee,
        String sponsorHandle, String sponsorGuid, String taskId, String multiInstance, String routeToTaskId,
        Map<String, Object> variables, List<String> userAndDeptIdList) throws Exception {
        Map<String, Object> map = new HashMap<>();
        String processInstanceId = task.getProcessInstanceId();
        String personId = person.getId();
        // The title is read from the task's documentTitle variable, not taken from the caller.
        String documentTitle = (String)variableManager.getVariable(tenantId, personId, taskId, "documentTitle");
        variables.putAll(CommonOpt.setVariables(assignee, person.getName(), routeToTaskId, userAndDeptIdList,
            documentTitle, "subProcess".equals(multiInstance) ? "common" : multiInstance));
        // 主办: the sponsor among the handlers of a parallel node
        if ("true".equals(sponsorHandle) && StringUtils.isNotBlank(sponsorGuid)) {
            variables.put("sponsorGuid", sponsorGuid);
        }
        // sponsor status 1 of the current node: the other open tasks of the instance are completed with it
        String itemId = (String)variableManager.getVariable(tenantId, personId, taskId, "itemId");
        Integer sponsor = taskConfService.getSponserStatus(itemId, task.getProcessDefinitionId(),
            task.getTaskDefinitionKey());
        // Integer.valueOf(1).equals accepts a null status, which simply skips this step. Status 2
        // gets no special handling here.
        if (Integer.valueOf(1).equals(sponsor)) {
            for (TaskModel other : taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId)) {
                if (!taskId.equals(other.getId())) {
                    taskManager.complete(tenantId, personId, other.getId());
                }
            }
        }
        taskManager.completeWithVariables(tenantId, personId, taskId, variables);
        List<TaskModel> newTaskList = taskManager.findByProcessInstanceId(tenantId, personId, processInstanceId, true);
        map.put("newTaskList", newTaskList);
        // taskDefName is the first new task's name, or empty when the instance has no open task
        // left.
        map.put("taskDefName", newTaskList.isEmpty() ? "" : newTaskList.get(0).getName());
        map.put("success", true);
        map.put("msg", "发送成功!");
        map.put("processInstanceId", processInstanceId);
        return map;
    }

    @Override
    public void complete(String taskId, String documentTitle) throws Exception {
        Person person = Y9ThreadLocalHolder.getPerson();
        String userId = person.getId();
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        // as complete4Position: the person's own department (the callers set no department for completing)
        String userAndDeptId = BpmUtil.genActivitiUser(userId, person.getParentID());
        String endNodeKey = processDefinitionManager.getEndNodeKeyByTaskId(tenantId, userId, taskId);
        TaskModel task = taskManager.findById(tenantId, userId, taskId);
        // as complete4Position: a literal percent sign is kept, plus signs become spaces
        String title = StringUtils.defaultString(documentTitle);
        if (title.contains("%")) {
            title = title.replaceAll("%", "%25");
        }
        Map<String, Object> variables = CommonOpt.setVariables(userAndDeptId, person.getName(), endNodeKey,
            Y9Util.StringToList(userAndDeptId, ","), URLDecoder.decode(title, "utf-8"), "");
        variables.put("user4Complete", person.getName());
        variables.put("banlizhuangtai", "办结");
        variables.put("priority", "");
        // The priority is cleared on the historic instance before completion, as in the position
        // edition.
        historicProcessManager.setPriority(tenantId, task.getProcessInstanceId(), "");
        taskManager.completeWithVariables(tenantId, userId, taskId, variables);
    }
}
