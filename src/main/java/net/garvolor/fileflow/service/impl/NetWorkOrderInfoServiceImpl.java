/*
 * Keeps network work orders in NetWorkOrderInfoRepository and ties each one to a run of a workflow
 * on the remote process engine. gotoProcess builds the new-document form model for an item's bound
 * process and stamps a freshly generated process serial number onto a status-1 order.
 * workOrderOnlineStartProcess then starts the process, moves the order to status 2 and records the
 * accepting person and bureau. saveResult takes a process instance id, reads the serial number
 * from that instance's variables, finds the order with it and sets status 3. The current user and
 * tenant are read from Y9ThreadLocalHolder, so callers need that thread context populated first.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.entity.online.NetWorkOrderInfo;
import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.fileflow.service.NetWorkOrderInfoService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.manager.impl.PersonManagerImpl;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.fileflow.repository.jpa.NetWorkOrderInfoRepository;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level transaction is read-only, and every method here that saves overrides it with
 * readOnly = false, so a new method that writes needs the same override.
 */
@Service("netWorkOrderInfoService")
@Transactional(value = "rsTenantTransactionManager", readOnly = true)
public class NetWorkOrderInfoServiceImpl implements NetWorkOrderInfoService {
	
    @Autowired
    private SpmApproveItemService spmApproveitemService;
    
    @Autowired
    private DocumentService documentService;
    
    @Autowired
    private NetWorkOrderInfoRepository netWorkOrderInfoRepository;
    
    /**
     * This and the other MotanReferer fields are remote proxies to the process engine; every call
     * made through them here passes the tenant id first, and whatever they throw is caught by the
     * calling method's catch block.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    ProcessDefinitionManager processDefinitionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricProcessManager historicProcessManager;
    
    @Autowired
	private PersonManagerImpl personManager;
    
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    VariableManager variableManager;
    
    @Override
    @Transactional(readOnly = false)
    public boolean updateNetWorkOrderInfo(String id, String status){
        try{
        	// When no row matches, the Optional is empty and info.get() throws
        	// NoSuchElementException, which the catch turns into a false result.
        	Optional<NetWorkOrderInfo> info = this.netWorkOrderInfoRepository.findById(id);
        	if(info != null && info.get().getId() != null){
        	}
        	return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public NetWorkOrderInfo findById(String id){
    	Optional<NetWorkOrderInfo> netWorkOrderInfo = this.netWorkOrderInfoRepository.findById(id);
        // Returns null rather than an empty Optional when no order has this id.
        return netWorkOrderInfo.orElse(null);
    }
    
    @Transactional(readOnly = false)
    @Override
    public Map<String, Object> gotoProcess(String id, String itemId, String routeToTaskId){
    	Map<String, Object> returnMap = new HashMap<>();
    	try {
			// A missing person in the thread context fails here with a NullPointerException, which
			// ends in the catch with success set to false.
			Person person = Y9ThreadLocalHolder.getPerson();
			String userId = person.getId();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			// With a blank itemId nothing is filled in and an empty map is returned, carrying no
			// success key.
			if (StringUtils.isNotBlank(itemId)) {
				// The item lookup writes its fields into returnMap, and the processDefinitionKey
				// read next comes from that filled map.
				returnMap = spmApproveitemService.findById(itemId, returnMap);
				String processDefinitionKey = (String) returnMap.get("processDefinitionKey");
				// An item without a bound process stops here with a message and success false,
				// before any remote call is made.
				if (StringUtils.isBlank(processDefinitionKey)) {
					returnMap.put("msg", "当前事项没有绑定流程！");
					returnMap.put("success", false);
					return returnMap;
				}			
				// The latest deployed definition for the key is used, so a newly deployed version
				// applies to the next new document at once.
				ProcessDefinitionModel pdModel = repositoryManager.getLatestProcessDefinitionByKey(tenantId, processDefinitionKey);
				String processDefinitionId = pdModel.getId();		
				// The start node's outgoing targets are fetched and only the first entry is used
				// as the form's task; if the start node leads to two nodes, the one listed first
				// decides the form, and an empty list throws into the catch.
				String startActivityId = processDefinitionManager.getStartNodeKeyByProcessDefinitionKey(tenantId, processDefinitionKey);
				List<Map<String, String>> targetIdList = processDefinitionManager.getTargetNodes(tenantId, processDefinitionId, startActivityId);
				String taskDefKey = targetIdList.get(0).get("taskDefKey");				
				String activitiUser = userId;

				// 自定义的模型Model对象
				returnMap = documentService.genDocumentModel(itemId, processDefinitionKey, "", taskDefKey, returnMap);
				// 生成菜单栏、流程跟踪图
				returnMap = documentService.menuControl(itemId, processDefinitionId, routeToTaskId, "", returnMap, "add");
				// 页面隐藏元素设置
				returnMap.put("processDefinitionId", processDefinitionId);
				returnMap.put("processDefinitionKey", processDefinitionKey);
				returnMap.put("taskDefKey", taskDefKey);
				returnMap.put("activitiUser", activitiUser);
				returnMap.put("itembox", "add");
				// A new GUID is made on every call, so opening the same order twice replaces the
				// serial number saved on it the first time.
				returnMap.put("processSerialNumber", Y9Guid.genGuid());
				// The instance id is empty because the process is only started later, by
				// workOrderOnlineStartProcess.
				returnMap.put("processInstanceId", "");
				returnMap.put("onlineId", id);
				String processSerialNumber = (String) returnMap.get("processSerialNumber");				
				Optional<NetWorkOrderInfo> netWorkOrderInfo = this.netWorkOrderInfoRepository.findById(id);
            	// Only an order in status 1 gets the serial number; getStatus() is unboxed here,
            	// so a null status throws into the catch.
            	if (netWorkOrderInfo.isPresent() && netWorkOrderInfo.get().getStatus() == 1) {
            		netWorkOrderInfo.get().setProcessSerialNumber(processSerialNumber);
            		this.netWorkOrderInfoRepository.save(netWorkOrderInfo.get());
            		// The order is put in the result only when it was updated, so callers cannot
            		// rely on this key being present.
            		returnMap.put("netWorkOrderInfo", netWorkOrderInfo.get());
            	}
				
			}
		} catch (Exception e) {
			returnMap.put("success", false);
			e.printStackTrace();
		}
		return returnMap;
    }

    @Override
	public Map<String, Object> onlineList(String itemId, String name, String status, Integer page, Integer rows) {
		SpmApproveItem spmApproveitem = spmApproveitemService.findById(itemId);
		Map<String, Object> ret_map = new HashMap<>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Rows are numbered across pages: page 2 with 10 rows starts at 11.
			int sortNumber = ((page - 1) * rows) + 1;
			if (StringUtils.isBlank(name)) {
				name = "";
			}
			// The name is wrapped for a LIKE match; a blank name becomes "%%" and matches every
			// title.
			name = "%" + name + "%";
			List<Map<String, Object>> listData = new ArrayList<>();
			// Pages are counted from 1 by callers but from 0 by PageRequest; page 0 gives index
			// -1, which PageRequest rejects with an exception that is caught.
			PageRequest pageable = PageRequest.of(page - 1, rows);
			// A missing item filters by an empty workflow guid, and a non-numeric status fails in
			// parseInt and ends in the catch.
			Page<NetWorkOrderInfo> pageList = netWorkOrderInfoRepository.getList(spmApproveitem != null ? spmApproveitem.getWorkflowGuid() : "", name, Integer.parseInt(status), pageable);
			for (NetWorkOrderInfo info : pageList) {
				Map<String, Object> map = new HashMap<>();
				map.put("sortNumber", sortNumber);
				map.put("id", info.getId());
				map.put("declarerPerson", info.getDeclarerPerson());
				map.put("itemId", spmApproveitem.getId());
				map.put("itemName", spmApproveitem.getName());
				map.put("status", info.getStatus().toString());
				map.put("title", info.getTitle());
				map.put("serialNumber", info.getWorkOrderNo());
				// A null submit time makes format throw, which fails the whole page with success
				// false instead of skipping the row.
				map.put("submitTime", sdf.format(info.getSubmitTime()));
				listData.add(map);
				sortNumber++;
			}
			ret_map.put("rows", listData);
			ret_map.put("success", true);
			ret_map.put("currpage", page);
			ret_map.put("totalpages", pageList.getTotalPages());
			ret_map.put("total", pageList.getTotalElements());
		} catch (Exception e) {
			ret_map.put("success", false);
			e.printStackTrace();
		}
		return ret_map;
	}
    
    @Override
	public Integer getOnlineCount(String itemId) {
		// Stays 0 for a blank itemId and when the lookup throws, so zero does not prove the item
		// has no orders.
		Integer onlineCount = 0;
		try {
			if (StringUtils.isNotBlank(itemId)) {
				SpmApproveItem spmApproveitem = spmApproveitemService.findById(itemId);
				onlineCount = netWorkOrderInfoRepository.getOnlineCount(spmApproveitem != null ? spmApproveitem.getWorkflowGuid() : "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onlineCount;
	}

    @Override
	public NetWorkOrderInfo findByProcessSerialNumber(String processSerialNumber) {
		return this.netWorkOrderInfoRepository.findByProcessSerialNumber(processSerialNumber);
	}

    @Transactional(readOnly = false)
    @Override
	public boolean saveResult(String processInstanceId) {
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		try {
			// The historic instance is read so that its variables can lead back to the order that
			// started it.
			HistoricProcessInstanceModel hispro = historicProcessManager.getById(tenantId, processInstanceId);
			Map<String,Object> map = hispro.getVariables();
			// This is the serial number stored on the order by gotoProcess and passed to the start
			// call.
			String processSerialNumber = (String) map.get("processSerialNumber");
			
			NetWorkOrderInfo netWorkOrderInfo = netWorkOrderInfoRepository.findByProcessSerialNumber(processSerialNumber);
			// With no matching order nothing is saved but the method still returns true; only an
			// exception gives false.
			if (netWorkOrderInfo != null && netWorkOrderInfo.getId() != null) {
				netWorkOrderInfo.setStatus(3);
				netWorkOrderInfoRepository.save(netWorkOrderInfo);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    @Transactional(readOnly = false)
    @Override
	public boolean save(NetWorkOrderInfo netWorkOrderInfo) {
		try {
			netWorkOrderInfoRepository.save(netWorkOrderInfo);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    @Transactional(readOnly = false)
    @Override
	public Map<String, Object> workOrderOnlineStartProcess(String id, String itemId, String processSerialNumber, String processDefinitionKey, String routeToTaskId) {
		Map<String, Object> ret_map = new HashMap<>();
		// This preset map is replaced by the one from startProcessByTaskKey, so after a start the
		// success key comes from that call unless the catch sets it false.
		ret_map.put("success", true);
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			// The bureau is looked up before the order, so it is resolved even when the order
			// turns out to be missing.
			OrgUnit orgUnit = this.personManager.getBureau(Y9ThreadLocalHolder.getTenantId(), person.getId());
			Optional<NetWorkOrderInfo> netWorkOrderInfo = this.netWorkOrderInfoRepository.findById(id);
			SpmApproveItem spmApproveitem = spmApproveitemService.findById(itemId);
			// A missing order returns success true without starting any process.
			if(netWorkOrderInfo.isPresent()) {
				// Starts the process at routeToTaskId, and the instance and task ids used below
				// are read from the returned map.
				ret_map = documentService.startProcessByTaskKey(itemId, processSerialNumber, processDefinitionKey, routeToTaskId);
				String processInstanceId = (String) ret_map.get("processInstanceId");
				String taskId = (String) ret_map.get("taskId");

				//设置流程变量fromOffice为out
		        Map<String, Object> vmap = new HashMap<>();
		        vmap.put("fromOffice", "out");
		        // The variable is set through the new task's id, which links it to the process
		        // that was just started.
		        variableManager.setVariables(Y9ThreadLocalHolder.getTenantId(), taskId, vmap);
		        
				netWorkOrderInfo.get().setProcessSerialNumber(processSerialNumber);
				// Status 2 follows status 1 from gotoProcess and comes before status 3 from
				// saveResult.
				netWorkOrderInfo.get().setStatus(2);
				netWorkOrderInfo.get().setProcessInstanceId(processInstanceId);
				
				netWorkOrderInfo.get().setItemGuid(itemId);
				netWorkOrderInfo.get().setItemName(spmApproveitem.getName());
				netWorkOrderInfo.get().setBureauGuid(orgUnit.getId());
				netWorkOrderInfo.get().setBureauName(orgUnit.getName());
				netWorkOrderInfo.get().setEmployeeGuid(person.getId());
				netWorkOrderInfo.get().setEmployeeName(person.getName());
				netWorkOrderInfo.get().setEmployeeMobile(person.getMobile());
				netWorkOrderInfo.get().setAcceptanceTime(new Date());
				this.netWorkOrderInfoRepository.save(netWorkOrderInfo.get());
			}			
		} catch (Exception e) {
			ret_map.put("success", false);
			e.printStackTrace();
		}
		return ret_map;
	}

    /**
     * 返回工单表中的第一条记录，没有记录时返回null
     *
     * @param itemId 事项guid
     */
	@Override
	public NetWorkOrderInfo findByItemId(String itemId) {
		// findAll is called without a Sort, so which record comes first is left to the database.
		List<NetWorkOrderInfo> workList = netWorkOrderInfoRepository.findAll();
		NetWorkOrderInfo netWorkOrderInfo=null;
		if(null!=workList && !workList.isEmpty()) {
			netWorkOrderInfo=workList.get(0);
		}
		return netWorkOrderInfo;
	}
}
