/*
 * Keeps online declarations in DeclareinfoRepository and moves them through the same steps as work
 * orders: gotoProcess fills a new-document model through documentService.add and stores its serial
 * number on a status-1 declaration. onlineStartProcess starts the process, sets status 2 and
 * records who accepted it, and saveResult sets status 3 by the serial number found in the historic
 * instance's variables. Lists and counts are filtered by the item's workflow guid, and for the
 * "yingpin" workflow also by an area query chosen from the current user's roles through
 * RoleManagerImpl. User and tenant come from Y9ThreadLocalHolder.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.entity.online.Declareinfo;
import net.garvolor.fileflow.service.DocumentService;
import net.garvolor.fileflow.service.OnlineApproveService;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.manager.impl.PersonManagerImpl;
import net.garvolor.manager.impl.RoleManagerImpl;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.fileflow.repository.jpa.DeclareinfoRepository;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read-only by default; the methods that save override this with readOnly = false.
 */
@Service("onlineApproveService")
@Transactional(value = "rsTenantTransactionManager", readOnly = true)
public class OnlineApproveServiceImpl implements OnlineApproveService {
	
    @Autowired
    private SpmApproveItemService spmApproveitemService;
    
    @Autowired
    private DocumentService documentService;
    
    @Autowired
    private DeclareinfoRepository declareinfoRepository;
    
    @Autowired
	private PersonManagerImpl personManager;
    
    @Autowired
	private RoleManagerImpl roleManager;
    
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    HistoricProcessManager historicProcessManager;
    
    @Override
    @Transactional(readOnly = false)
    public boolean updateDeclareinfo(String id, String status){
        try{
        	// A missing id gives null here and the method still returns true; only an exception
        	// from the lookup returns false.
        	Declareinfo info = this.declareinfoRepository.findById(id).orElse(null);
        	if(info != null && info.getId() != null){
        	}
        	return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Declareinfo findById(String id){
        return this.declareinfoRepository.findById(id).orElse(null);
    }
    
    @Transactional(readOnly = false)
    @Override
    public Map<String, Object> gotoProcess(String id, String itemId, Map<String, Object> returnMap){    	
    	try {
    		Declareinfo declareinfo = this.declareinfoRepository.findById(id).orElse(null);
            // getStatus() is unboxed for the comparison, so a null status throws and ends in the
            // catch.
            if (declareinfo != null && declareinfo.getStatus() == 1) {
            	// documentService.add fills the model and is expected to include
            	// processSerialNumber, which is read back two lines later and saved on the
            	// declaration.
            	returnMap = documentService.add(itemId, returnMap);
            	returnMap.put("onlineId", id);
            	String processSerialNumber = (String) returnMap.get("processSerialNumber");
            	declareinfo.setProcessSerialNumber(processSerialNumber);

            	//修改申报信息的processSerialNumber
            	this.declareinfoRepository.save(declareinfo);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        return returnMap;
    }
    
    @Transactional(readOnly = false)
    @Override
	public Map<String, Object> onlineStartProcess(String id, String itemId, String processSerialNumber,
			String processDefinitionKey) {
		Map<String, Object> ret_map = new HashMap<>();
		ret_map.put("success", true);
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			OrgUnit orgUnit = this.personManager.getBureau(Y9ThreadLocalHolder.getTenantId(), person.getId());
			Declareinfo declareinfo = this.declareinfoRepository.findById(id).orElse(null);
			SpmApproveItem spmApproveitem = spmApproveitemService.findById(itemId);
			if(declareinfo != null) {
				// The map from startProcess replaces the preset one, so after a start its success
				// key comes from that call unless the catch sets false.
				ret_map = documentService.startProcess(itemId, processSerialNumber, processDefinitionKey);
				String processInstanceId = (String)ret_map.get("processInstanceId");
				declareinfo.setProcessSerialNumber(processSerialNumber);
				declareinfo.setStatus(2);
				declareinfo.setProcessInstanceId(processInstanceId);
				
				declareinfo.setItemGuid(itemId);
				declareinfo.setItemName(spmApproveitem.getName());
				declareinfo.setBureauGuid(orgUnit.getId());
				declareinfo.setBureauName(orgUnit.getName());
				declareinfo.setEmployeeGuid(person.getId());
				declareinfo.setEmployeeName(person.getName());
				declareinfo.setEmployeeMobile(person.getMobile());
				declareinfo.setAcceptanceTime(new Date());
				this.declareinfoRepository.save(declareinfo);
			}			
		} catch (Exception e) {
			ret_map.put("success", false);
			e.printStackTrace();
		}
		return ret_map;
    	
    }
    
	@Override
	public Map<String, Object> onlineList(String itemId, String name, String status, Integer page, Integer rows) {
		SpmApproveItem spmApproveitem = spmApproveitemService.findById(itemId);
		Map<String, Object> ret_map = new HashMap<>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			// Row numbers run across pages, so page 3 with 20 rows starts at 41.
			int sortNumber = ((page - 1) * rows) + 1;
			if (StringUtils.isBlank(name)) {
				name = "";
			}
			name = "%" + name + "%";
			List<Map<String, Object>> listData = new ArrayList<>();
			PageRequest pageable = PageRequest.of(page - 1, rows);
			
			// Both role checks run on every call, also for items whose workflow is not "yingpin".
			boolean shenzhen = roleManager.hasRole(tenantId, Y9Context.getSystemName(), "","深圳人事角色", person.getId());
			boolean beijing = roleManager.hasRole(tenantId, Y9Context.getSystemName(), "","北京人事角色", person.getId());
			Page<Declareinfo> pageList = null;
			// A missing item throws here, and the catch returns success false before the null
			// checks in the query arguments are reached.
			if(spmApproveitem.getWorkflowGuid().equals("yingpin")) {
				// Shenzhen is checked first, so a user holding both roles gets the getListAndArea
				// query.
				if(shenzhen){//深圳人事
					pageList = declareinfoRepository.getListAndArea(spmApproveitem != null ? spmApproveitem.getWorkflowGuid() : "" ,"深圳",name, Integer.parseInt(status), pageable);
				}else if (beijing) {
					pageList = declareinfoRepository.getListandArea(spmApproveitem != null ? spmApproveitem.getWorkflowGuid() : "" ,"深圳",name, Integer.parseInt(status), pageable);
				}
			}else {
				pageList = declareinfoRepository.getList(spmApproveitem != null ? spmApproveitem.getWorkflowGuid() : "", name, Integer.parseInt(status), pageable);
			}
			int totalpages=0; 
			long total=0L;
			// A "yingpin" user with neither role leaves pageList null, and the result is an empty
			// list with totals of 0 and success true.
			if(pageList != null) {
				for (Declareinfo info : pageList) {
					Map<String, Object> map = new HashMap<>();
					map.put("sortNumber", sortNumber);
					map.put("id", info.getId());
					map.put("declarerPerson", info.getDeclarerPerson());
					map.put("itemId", spmApproveitem.getId());
					map.put("itemName", spmApproveitem.getName());
					map.put("status", info.getStatus().toString());
					map.put("title", info.getTitle());
					map.put("serialNumber", info.getSerialNumber());
					// As in the work-order list, a null submit time fails the whole page instead
					// of skipping the row.
					map.put("submitTime", sdf.format(info.getSubmitTime()));
					listData.add(map);
					sortNumber++;
				}
				totalpages=pageList.getTotalPages();
				total=pageList.getTotalElements();
			}
			ret_map.put("rows", listData);
			ret_map.put("success", true);
			ret_map.put("currpage", page);
			ret_map.put("totalpages", totalpages);
			ret_map.put("total", total);
		} catch (Exception e) {
			ret_map.put("success", false);
			e.printStackTrace();
		}
		return ret_map;
	}
	
	@Override
	public Integer getOnlineCount(String itemId) {
		// Stays 0 for a blank itemId, when a lookup throws, or for a "yingpin" user holding
		// neither role.
		Integer onlineCount = 0;
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			if (StringUtils.isNotBlank(itemId)) {
				SpmApproveItem spmApproveitem = spmApproveitemService.findById(itemId);
				boolean shenzhen = roleManager.hasRole(tenantId, Y9Context.getSystemName(), "","深圳人事角色", person.getId());
				boolean beijing = roleManager.hasRole(tenantId, Y9Context.getSystemName(), "","北京人事角色", person.getId());
				
				// The same role order as in onlineList applies, so the count matches the list a
				// user would see.
				if(spmApproveitem.getWorkflowGuid().equals("yingpin")) {
					if(shenzhen){//深圳人事
						onlineCount = declareinfoRepository.getOnlineCountAndArea(spmApproveitem != null ? spmApproveitem.getWorkflowGuid() : "" ,"深圳");
					}else if (beijing) {
						onlineCount = declareinfoRepository.getOnlineCountandArea(spmApproveitem != null ? spmApproveitem.getWorkflowGuid() : "" , "深圳");
					}
				}else {
					onlineCount = declareinfoRepository.getOnlineCount(spmApproveitem != null ? spmApproveitem.getWorkflowGuid() : "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onlineCount;
	}

	@Override
	public Declareinfo findByProcessSerialNumber(String processSerialNumber) {
		return this.declareinfoRepository.findByProcessSerialNumber(processSerialNumber);
	}
	
	@Transactional(readOnly = false)
	@Override
	public boolean saveResult(String processInstanceId) {
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		try {
			HistoricProcessInstanceModel hispro = historicProcessManager.getById(tenantId, processInstanceId);
			Map<String,Object> map = hispro.getVariables();
			// This is the serial number that gotoProcess stored on the declaration and that was
			// passed when the process started.
			String processSerialNumber = (String) map.get("processSerialNumber");
			
			Declareinfo declareinfo = declareinfoRepository.findByProcessSerialNumber(processSerialNumber);
			// With no matching declaration nothing is saved but true is still returned; only an
			// exception gives false.
			if (declareinfo != null && declareinfo.getId() != null) {
				declareinfo.setStatus(3);
				declareinfoRepository.save(declareinfo);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Transactional(readOnly = false)
    @Override
	public boolean save(Declareinfo declareinfo) {
		try {
			// Returns false instead of rethrowing, so callers see only the boolean and the printed
			// stack trace.
			declareinfoRepository.save(declareinfo);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
