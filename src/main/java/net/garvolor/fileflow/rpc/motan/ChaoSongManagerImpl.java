/*
 * Exposes the copy-send (ChaoSong) operations as a Motan RPC service. Nearly every method first
 * writes the caller's tenant, sometimes the department, and a Person fetched through PersonManager
 * into Y9ThreadLocalHolder, and only then delegates to ChaoSongService, so that context is already
 * in place when the service runs. The methods share no state of their own beyond the injected
 * collaborators and that thread-local holder. The detail method does more: when no live record
 * exists, it works out a year from several process sources and reads flags from a year-suffixed
 * archive table through JdbcTemplate.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ActHiProcinst;
import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.entity.ChaoSong;
import net.garvolor.fileflow.service.ActHiProcinstService;
import net.garvolor.fileflow.service.ActRuVariableService;
import net.garvolor.fileflow.service.ChaoSongService;
import net.garvolor.model.Person;
import net.garvolor.model.datacenter.OfficeDoneInfoModel;
import net.garvolor.model.processAdmin.HistoricProcessInstanceModel;
import net.garvolor.rpc.datacenter.OfficeDoneInfoManager;
import net.garvolor.rpc.itemAdmin.ChaoSongManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ChaoSongManagerImpl implements ChaoSongManager{

	/**
	 * Prints a line to standard output each time the container instantiates this service.
	 */
	public ChaoSongManagerImpl() {
		System.out.println("create net.garvolor.rpc.motan.ChaoSongManagerImpl...");
	}
	
	/**
	 * Injected by bean name; every method except findById hands its real work to this service.
	 */
	@Resource(name="chaoSongService")
	private ChaoSongService chaoSongService;
	/**
	 * Remote reference used by most methods to turn tenantId and userId into the Person placed in
	 * the thread-local context.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;
	
	@Autowired
	private ActRuVariableService actRuVariableService;
	/**
	 * Used only by detail, for raw queries against the year-suffixed FF_ChaoSong_ archive tables.
	 */
	@Resource(name="jdbcTemplate4Tenant")
	private JdbcTemplate jdbcTemplate;
	/**
	 * Consulted only in detail, as the second source for a process's start year.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	OfficeDoneInfoManager officeDoneInfoManager;
	
	@Autowired
	private ActHiProcinstService actHiProcinstService;
	/**
	 * Used in detail both as the first source of the start year and to check a year taken from
	 * running variables.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	HistoricProcessManager historicProcessManager;
	
	/**
	 * Sets tenant, department and person in that order before the service call, and returns the
	 * service's map unchanged.
	 */
	@Override
	public Map<String, Object> listTodo(String tenantId, String userId, String deptId, int rows, int page) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
		Map<String, Object> map = chaoSongService.getTodoByUserId(userId, rows, page);
		return map;
	}
	
	/**
	 * No department is set here; the boolean from the service is passed straight back.
	 */
	@Override
	public boolean deleteByProcessInstanceId(String tenantId, String userId, String processInstanceId) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        boolean b = chaoSongService.deleteByProcessInstanceId(processInstanceId);
		return b;
	}
	
	/**
	 * The year string reaches the service exactly as the caller sent it.
	 */
	@Override
	public Map<String, Object> listDone(String tenantId, String userId, String deptId, String year, int rows, int page) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
		Map<String, Object> map = chaoSongService.getDoneByUserId(userId, year,rows, page);
		return map;
	}
	
	@Override
	public Map<String, Object> listTodoSearch(String tenantId, String userId, String deptId, String name, int rows, int page) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
		Map<String, Object> map = new HashMap<>();
		// A null, empty or whitespace-only name falls back to the unfiltered to-do list, so the
		// empty HashMap created above is always replaced.
		if (StringUtils.isBlank(name)) {
			map = chaoSongService.getTodoByUserId(userId, rows, page);
		} else {
			map = chaoSongService.getTodoByUserIdSearch(userId, name, rows, page);
		}
		return map;
	}
	
	@Override
	public Map<String, Object> listDoneSearch(String tenantId, String userId, String deptId, String year, String name, int rows, int page) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);

		Map<String, Object> map = new HashMap<>();
		// Same blank-name fallback as listTodoSearch, with the year forwarded on both paths.
		if (StringUtils.isBlank(name)) {
			map = chaoSongService.getDoneByUserId(userId, year, rows, page);
		} else {
			map = chaoSongService.getDoneByUserIdSearch(userId, year, name, rows, page);
		}
		return map;
	}
	
	/**
	 * Builds the detail view from the service's detail map, then adds flags from the live ChaoSong
	 * row, or from an archive table when no live row exists.
	 */
	@Override
	public Map<String, Object> detail(String tenantId, String userId, String deptId, String id, String processInstanceId, Integer status) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);

		Map<String, Object> map = new HashMap<>();
		// The service map is the base; keys put later overwrite any service keys of the same name.
		map = chaoSongService.detail(processInstanceId);
		ChaoSong chaoSong = chaoSongService.findOne(id);
		// A live record supplies all five flag keys directly and skips the archive lookup.
		if(chaoSong != null) {
			map.put("fileType", chaoSong.getSystemName());
			map.put("isPublic", chaoSong.isPublic());
			map.put("taskId", chaoSong.getTaskId());
			map.put("isGuanzhu", chaoSong.isGuanzhu());
			map.put("isNew", chaoSong.getIsNew());
		} else {
			// The year is resolved from the first source that has the process: historic instance,
			// archived done-office info, ActHiProcinst, then running variables.
			String year = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			// 从历史流程实例获取年份
			HistoricProcessInstanceModel historicProcessInstanceModel = historicProcessManager.getById(tenantId, person.getId(), processInstanceId);	
			if(historicProcessInstanceModel != null) {
				// Formats the start time with the "yyyy" pattern, so a 2021 start gives "2021".
				year = sdf.format(historicProcessInstanceModel.getStartTime());
			} else {
				// 已办归档
				OfficeDoneInfoModel officeDoneInfoModel = officeDoneInfoManager.findByProcessInstanceId(tenantId, processInstanceId);
				if(officeDoneInfoModel != null && officeDoneInfoModel.getProcessInstanceId() != null) {
					// Takes the first four characters of the start-time string, so "2021-03-05
					// 10:00:00" gives "2021".
					year = officeDoneInfoModel.getStartTime().substring(0, 4);
				} else {
					// 在办
					ActHiProcinst actHiProcinst = actHiProcinstService.findByProcessInstanceId(processInstanceId);
					if (actHiProcinst != null) {
						// Same four-character cut as above, applied to the ActHiProcinst start
						// time.
						year = actHiProcinst.getStartTime().substring(0, 4);
					} else {
						// 从流程变量的更新时间获取年份
						ActRuVariable actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
						// The last fallback uses the variable's update time rather than a start
						// time.
						year = actRuVariable.getUpdateTime().substring(0, 4);
						// 待办归档
						HistoricProcessInstanceModel hpi = historicProcessManager.getByIdAndYear(tenantId, processInstanceId, year);
						if(hpi == null) {
							// If no historic instance is found for that year, the year is reduced
							// by one, so an update time of "2022-01-10" with no 2022 history gives
							// "2021".
							year = String.valueOf(Integer.parseInt(year)-1);
						}
					}
				}
			}
			// 从归档表中获取信息
			try {
				// The table name is FF_ChaoSong_ plus the resolved year, for example
				// FF_ChaoSong_2021; the id is bound as a query parameter.
				String sql = new StringBuilder("SELECT f.ISNEW,f.ISPUBLIC,f.TASKID,f.ISGUANZHU,f.SYSTEMNAME FROM FF_ChaoSong_")
				.append(year)
				.append(" f WHERE ID = ?")
				.toString();
				List<Map<String, Object>> list = jdbcTemplate.queryForList(sql, id);
				// An empty result retries the following year's table, so year "2021" next queries
				// FF_ChaoSong_2022.
				if(list.size() == 0) {
					sql = new StringBuilder("SELECT f.ISNEW,f.ISPUBLIC,f.TASKID,f.ISGUANZHU,f.SYSTEMNAME FROM FF_ChaoSong_")
							.append(String.valueOf(Integer.parseInt(year)+1))
							.append(" f WHERE ID = ?")
							.toString();
					list = jdbcTemplate.queryForList(sql, id);
				}
				// Only the first row is read. ISPUBLIC and ISGUANZHU become true only when their
				// text is "1", and ISNEW is parsed as an int. When both queries return nothing,
				// none of the five keys are added.
				if (list.size() > 0) {
					map.put("fileType", list.get(0).get("SYSTEMNAME"));
					map.put("isPublic", list.get(0).get("ISPUBLIC").toString().equals("1"));
					map.put("taskId", list.get(0).get("TASKID"));
					map.put("isGuanzhu", list.get(0).get("ISGUANZHU").toString().equals("1"));
					map.put("isNew", Integer.parseInt(list.get(0).get("ISNEW").toString()));
				}
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
		}
		// id and status are added on every path, overwriting same-named keys from the service map.
		map.put("id", id);
		map.put("status", status);
		return map;
	}
	
	/**
	 * Sets tenant and person only, then forwards every remaining argument unchanged.
	 */
	@Override
    public Map<String, Object> save(String tenantId, String userId, String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic){
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
		Map<String, Object> map = chaoSongService.save(processInstanceId, taskId, users, itemId, systemName, isSendSms, isShuMing, smsContent, smsPersonId, isPublic);
    	return map;
	}
	
	/**
	 * Mirrors save but calls the service's yuejianChaoSongSave with the same arguments.
	 */
	@Override
    public Map<String, Object> yuejianChaoSongSave(String tenantId, String userId, String processInstanceId, String taskId, String users, String itemId, String systemName, String isSendSms, String isShuMing, String smsContent, String smsPersonId, boolean isPublic){
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
		Map<String, Object> map = chaoSongService.yuejianChaoSongSave(processInstanceId, taskId, users, itemId, systemName, isSendSms, isShuMing, smsContent, smsPersonId, isPublic);
    	return map;
	}
	
	/**
	 * Here page comes before rows, and they are passed to findByTaskId in that same order.
	 */
	@Override
    public Map<String, Object> history(String tenantId, String userId, String taskId, String name, Integer page, Integer rows){
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
        Map<String, Object> map = chaoSongService.findByTaskId(taskId, name, page, rows);
        return map;
	}
	
	/**
	 * Everything except tenantId and userId is forwarded to the service in the declared order.
	 */
	@Override
    public Map<String, Object> findByTaskIdAndIsOwn(String tenantId, String userId, String processInstanceId, String taskId, String assigneeId, String name, Boolean isOwn, Integer page, Integer rows) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
		Map<String, Object> map = chaoSongService.findByTaskIdAndIsOwn(processInstanceId, taskId, assigneeId, name, isOwn, page, rows);
		return map;
	}
	
	/**
	 * 得到抄送已办数量
	 * @param userId
	 * @param year
	 * @return
	 */
	@Override
	public int getDoneCount(String tenantId, String userId, String deptId, String year) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
		// The count is keyed on the resolved person's id rather than on the raw userId argument.
		Integer count = chaoSongService.getDoneCountByUserId(person.getId(), year);
		return count;
	}
	
	/**
	 * 得到抄送未读数量
	 * @param userId
	 * @return
	 */
	@Override
	public int getTodoCount(String tenantId, String userId, String deptId) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
		// As in getDoneCount, the lookup uses person.getId().
		Integer count = chaoSongService.getTodoCountByUserId(person.getId());
		return count;
	}
	
	/**
	 * 批量修改状态
	 * @param ids
	 */
	@Override
	public void changeStatus(String tenantId, String userId, String[] ids){
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
        //修改状态
		chaoSongService.changeStatus(ids, 1);
	}
	
	/**
	 * 流程抄送列表
	 * @param page
	 * @param rows
	 * @param processInstanceId
	 * @return
	 */
	@Override
	public Map<String, Object> getChaoSongListByUserIdAndProcessInstanceId(String tenantId, String userId, Integer page, Integer rows, String processInstanceId, String name){
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        
        // The service expects page and rows first, then userId, so the arguments are reordered
        // here.
        Map<String, Object> map = chaoSongService.getChaoSongListByUserIdAndProcessInstanceId(page, rows, userId, processInstanceId, name);
    	return map;
	}
	
	/**
	 *  用户从当前流程中是否抄送过、收到过抄送
	 * @param userId
	 * @param processInstanceId
	 * @return
	 */
	@Override
	public int getCountByUserIdAndProcessInstanceId(String tenantId, String userId, String processInstanceId) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
    	// Returns the service's count directly.
    	return chaoSongService.getCountByUserIdAndProcessInstanceId(userId, processInstanceId);
	}
	
	/**
	 * 根据id和processInstanceId删除抄送
	 * @param id
	 * @param processInstanceId
	 */
	@Override
	public void deleteById(String tenantId, String userId, String id, String processInstanceId) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
    	// Removes the record matching both id and processInstanceId.
    	chaoSongService.deleteById(id, processInstanceId);
	}
	
	/**
	 * 保存是否关注
	 * @param processInstanceId
	 * @param isGuanZhu
	 */
	@Override
    public Map<String, Object> saveGuanZhuByProcessInstanceId(String tenantId, String userId, String processInstanceId, String isGuanZhu) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // isGuanZhu must be a numeric string; anything else, null included, raises
        // NumberFormatException before the service is reached.
        Integer guanzhu = Integer.valueOf(isGuanZhu);
        Map<String, Object> map = chaoSongService.saveGuanZhuByProcessInstanceId(processInstanceId, guanzhu);
    	return map;
    }
    
    /**
     * 列出全部
     * @param userId
     * @param documentTitle
     * @param year
     * @param rows
     * @param page
     * @return
     */
	@Override
    public Map<String, Object> listAll(String tenantID, String userId, String deptId, String documentTitle, String year, int rows, int page){
    	// Same context setup as the list methods, with the tenant id taken from the tenantID
    	// parameter.
    	Y9ThreadLocalHolder.setTenantId(tenantID);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantID, userId);
        Y9ThreadLocalHolder.setPerson(person);
    	Map<String, Object> map = chaoSongService.listAll(userId, documentTitle, year, rows, page);
    	return map;
    }

	/**
     * 根据Id查找抄送件详情
     * @param id
     * @return
     */
	@Override
    public Map<String, Object> findById(String id) {
    	// No thread-local context is set here. A missing record yields an empty map, never null.
    	Map<String, Object> ret_map = new HashMap<String, Object>();
    	ChaoSong chaoSong = chaoSongService.findOne(id);
    	if (chaoSong != null) {
    		ret_map.put("id", chaoSong.getId());
    		ret_map.put("createTime", chaoSong.getCreateTime());
    		ret_map.put("processInstanceId", chaoSong.getProcessInstanceId());
    		ret_map.put("itemId", chaoSong.getItemId());
    		ret_map.put("readTime", chaoSong.getReadTime());
    		ret_map.put("senderId", chaoSong.getSenderId());
    		ret_map.put("senderName", chaoSong.getSenderName());
    		ret_map.put("status", chaoSong.getStatus());
    		ret_map.put("taskId", chaoSong.getTaskId());
    		ret_map.put("title", chaoSong.getTitle());
    		ret_map.put("userDeptId", chaoSong.getUserDeptId());
    		ret_map.put("userId", chaoSong.getUserId());
    		ret_map.put("userName", chaoSong.getUserName());
    		// Only the fifteen fields copied above appear in the result.
    		ret_map.put("isPublic", chaoSong.isPublic());
    		ret_map.put("isGuanzhu", chaoSong.isGuanzhu());
    	}
    	return ret_map;
    }
    
    /**
     * 修改状态为未读
     * @param id
     */
	@Override
    public void changeStatusNotRead(String tenantId, String userId, String id){
    	Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
    	// Sets the single record's status to 0, the opposite of the 1 written by changeStatus.
    	chaoSongService.changeStatusNotRead(id, 0);
    }
    
    /**
     * 办件部门抄送件查询
     * @param title
     * @param fileType
     * @param status
     * @param guanzhu
     * @param year
     * @param rows
     * @param page
     * @return
     */
	@Override
    public Map<String, Object> personChaoSongList(String tenantId, String userId, String deptId, String title, String fileType, Integer status, Boolean guanzhu, String year, Integer rows, Integer page) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Y9ThreadLocalHolder.setDeptId(deptId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // Status 0 selects personChaoSongList; any other value goes to personChaoSongDoneList with
        // the same arguments.
        if (status == 0) {
        	return chaoSongService.personChaoSongList(title, fileType, status, guanzhu, year, rows, page);
        } 
        
        return chaoSongService.personChaoSongDoneList(title, fileType, status, guanzhu, year, rows, page);
    }
    
    /**
     * 统计待审核数量
     * @param shuJiIdOrQuZhangId
     * @return
     */
	@Override
    public long countShenHe(String tenantId, String shuJiIdOrQuZhangId) {
    	Y9ThreadLocalHolder.setTenantId(tenantId);
        // The same id is used both to look up the Person for the context and as the count key.
        Person person = personManager.getPerson(tenantId, shuJiIdOrQuZhangId);
        Y9ThreadLocalHolder.setPerson(person);

        return chaoSongService.countShenHe(shuJiIdOrQuZhangId);
    }
    
    /**
     * 抄送件审核列表
     * @param title
     * @param rows
     * @param page
     * @return
     */
	@Override
    public Map<String, Object> chaoSongShenheList(String tenantId, String userId, String title, Integer rows, Integer page) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = chaoSongService.chaoSongShenheList(title, rows, page);
        return map;
    }
    
    /**
     * 审核抄送件
     * @param id
     * @return
     */
	@Override
    public Map<String, Object> shenHe(String tenantId, String shuJiIdOrQuZhangId, String id) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, shuJiIdOrQuZhangId);
        Y9ThreadLocalHolder.setPerson(person);
        // success starts as true and flips to false only if updateUserDeptId throws; the exception
        // is printed, not rethrown.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", true);
        try {
        	chaoSongService.updateUserDeptId(id);
        } catch (Exception e) {
        	map.put("success", false);
        	e.printStackTrace();
        }
        return map;
    }

    /**
     * 批示或阅件抄送件列表
     * @param title
     * @param rows
     * @param page
     * @return
     */
	@Override
    public Map<String, Object> chaoSongPiShiList(String tenantId, String userId, String year, String title, Integer rows, Integer page) {
		Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        // title is passed before year, the reverse of this method's parameter order.
        Map<String, Object> map = chaoSongService.chaoSongPiShiList(title, year, rows, page);
        return map;
    }
    
    /**
     * 统计待批示或者阅件的数量
     * @return
     */
	@Override
    public int countPishiYueJian(String tenantId, String shuJiIdOrQuZhangId) {
    	// Only the tenant is set; no Person is placed in the thread-local context before counting.
    	Y9ThreadLocalHolder.setTenantId(tenantId);
    	int count = chaoSongService.countPishiYueJian(shuJiIdOrQuZhangId);
        return count;
    }

	@Override
	public void updateTitle(String tenantId, String processInstanceId, String title) {
		// Sets only the tenant before updating the title for every record of the process instance
		// as the service defines it.
		Y9ThreadLocalHolder.setTenantId(tenantId);
		chaoSongService.updateTitle(processInstanceId, title);
	}
    
}
