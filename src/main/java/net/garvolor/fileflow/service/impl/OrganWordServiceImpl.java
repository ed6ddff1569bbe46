/*
 * Manages agency code words, each keyed by a custom type plus a characterValue, and issues yearly
 * document numbers of the form characterValue〔year〕n from them. The per-year, per-item maximum
 * issued number lives in OrganWordDetail, and each claimed number string is logged in
 * OrganWordUseHistory with a delete flag. The getNumber family only proposes a number from these
 * two tables. checkNumberStr and checkNumberStr4DeptName then claim it by writing history and
 * raising the detail maximum. deleteOrganWord flags a history row as deleted, so getNumber offers
 * that number again and checkNumberStr can re-claim it. The remaining methods do CRUD on the words
 * and build name lists, with a per-task role check supplied through organWordTaskRoleBindService
 * and roleManager.
 */
package net.garvolor.fileflow.service.impl;

import com.google.common.collect.Lists;
import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.entity.OrganWord;
import net.garvolor.fileflow.entity.OrganWordDetail;
import net.garvolor.fileflow.entity.OrganWordTaskRoleBind;
import net.garvolor.fileflow.entity.OrganWordUseHistory;
import net.garvolor.fileflow.repository.jpa.OrganWordRepository;
import net.garvolor.fileflow.service.ActRuVariableService;
import net.garvolor.fileflow.service.OrganWordDetailService;
import net.garvolor.fileflow.service.OrganWordService;
import net.garvolor.fileflow.service.OrganWordTaskRoleBindService;
import net.garvolor.fileflow.service.OrganWordUseHistoryService;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.TaskModel;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.org.RoleManager;
import net.garvolor.rpc.processAdmin.TaskManager;
import net.garvolor.rpc.processAdmin.VariableManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method runs in a read-only transaction unless it declares readOnly = false, which all the
 * writing methods here do.
 */
@Transactional(readOnly = true)
@Service("organWordService")
public class OrganWordServiceImpl implements OrganWordService {

	/**
	 * SimpleDateFormat is not thread-safe, and this one formatter is shared by the singleton
	 * service. The override synchronizes the three-argument format, which DateFormat.format(Date)
	 * delegates to, so concurrent createTime stamps do not corrupt each other.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") {
		private static final long serialVersionUID = 1L;

		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}
	};

	@Autowired
	private OrganWordRepository organWordRepository;

	@Resource(name = "organWordDetailService")
	private OrganWordDetailService organWordDetailService;

	@Resource(name = "organWordTaskRoleBindService")
	private OrganWordTaskRoleBindService organWordTaskRoleBindService;

	@Resource(name = "organWordUseHistoryService")
	private OrganWordUseHistoryService organWordUseHistoryService;

	/**
	 * The six org and process managers are Motan RPC stubs built from the shared basic referer
	 * config. Each call on them is a remote call.
	 */
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	RoleManager roleManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	TaskManager taskManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	VariableManager variableManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	OrgUnitManager orgUnitManager;

	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	DepartmentManager departmentManager;

	@Autowired
	private ActRuVariableService actRuVariableService;

	@Override
	public List<OrganWord> findAll() {
		return organWordRepository.findAll();
	}

	/**
	 * Returns null when the id is absent. The edit paths of save and saveOrganWord dereference
	 * this result directly.
	 */
	@Override
	public OrganWord findOne(String id) {
		return organWordRepository.findById(id).orElse(null);
	}

	/**
	 * Creates a word when id is empty and edits initNumber and the bureau fields when id is set.
	 * The result map uses the keys sucess, msg and organWord; saveOrganWord uses success instead,
	 * so callers must read the key that matches the method.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<String, Object> save(OrganWord organWord) {
		// The map starts as a failure, so the duplicate early return and the exception path report
		// failure without setting the flag again.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sucess", false);
		map.put("msg", "保存失败!");
		try {
			// Both values come from the request thread. The person is read only on the create
			// path, for userName.
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			Person person = Y9ThreadLocalHolder.getPerson();
			String id = organWord.getId();
			String custom = organWord.getCustom();
			int initNumber = organWord.getInitNumber();
			String characterValue = organWord.getCharacterValue();

			// bureauGuid is split into guids, and each guid is resolved by RPC to an org-unit
			// name. The names are joined with commas in the same order, so two guids give
			// "NameA,NameB". An unknown guid throws, which lands in the catch and returns the
			// exception message.
			String bureau_guid = organWord.getBureauGuid();
			String bureau_name = "";
			if (StringUtils.isNotBlank(bureau_guid)) {
				List<String> guids = Y9Util.strToList(bureau_guid);
				for (String guid : guids) {
					if (StringUtils.isNotBlank(bureau_name)) {
						bureau_name += "," + orgUnitManager.getOrgUnit(tenantId, guid).getName();
					} else {
						bureau_name = orgUnitManager.getOrgUnit(tenantId, guid).getName();
					}
				}
			}
			// A matching custom plus characterValue only blocks creation when id is empty. An edit
			// never changes custom or characterValue, so it cannot create a clash.
			OrganWord oldOW = findByCustomAndCharacterValue(custom, characterValue);
			if (oldOW != null && StringUtils.isEmpty(id)) {
				map.put("msg", "当前标识对应的机关代字已存在!");
				return map;
			}
			// On edit, custom and characterValue on the stored row stay untouched. If the id no
			// longer exists, findOne returns null, the setter throws, and the exception message is
			// returned.
			if (StringUtils.isNotEmpty(id)) {// 修改
				OrganWord changeOW = findOne(id);
				changeOW.setInitNumber(initNumber);
				changeOW.setBureauGuid(bureau_guid);
				changeOW.setBureauName(bureau_name);
				organWordRepository.save(changeOW);
				map.put("sucess", true);
				map.put("msg", "保存成功!");
				map.put("organWord", changeOW);
				return map;
			} else {// 新增
				OrganWord newOW = new OrganWord();
				newOW.setId(Y9Guid.genGuid());
				newOW.setCreateTime(sdf.format(new Date()));
				newOW.setInitNumber(organWord.getInitNumber());
				newOW.setCharacterValue(characterValue);
				newOW.setUserName(person.getName());
				newOW.setCustom(custom);
				newOW.setBureauGuid(bureau_guid);
				newOW.setBureauName(bureau_name);
				// New words go to the end of the manual ordering. With a current maximum tabIndex
				// of 7 the new row gets 8, and with no rows the null maximum gives 1.
				Integer index = organWordRepository.getMaxTabIndex();
				if (index == null) {
					newOW.setTabIndex(1);
				} else {
					newOW.setTabIndex(index + 1);
				}
				organWordRepository.save(newOW);
				map.put("sucess", true);
				map.put("msg", "保存成功!");
				map.put("organWord", newOW);
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "发生异常!");
		}
		return map;
	}

	/**
	 * Deletes only the word rows. Detail and use-history rows that share the word's custom and
	 * characterValue are left in place.
	 */
	@Override
	@Transactional(readOnly = false)
	public void removeOrganWords(String[] organWordIds) {
		for (String organWordId : organWordIds) {
			organWordRepository.deleteById(organWordId);
		}
	}

	/**
	 * Each entry must look like id:tabIndex. For example, "abc:3" sets tabIndex 3 on row abc.
	 */
	@Override
	@Transactional(readOnly = false)
	public void update4Order(String[] idAndTabIndexs) {
		List<String> list = Lists.newArrayList(idAndTabIndexs);
		// A malformed entry, such as one with no colon or a non-numeric index, throws and stops
		// the loop. The exception is swallowed, so the transaction still commits the entries
		// before it and skips the rest.
		try {
			for (String s : list) {
				String[] arr = s.split(":");
				organWordRepository.update4Order(Integer.parseInt(arr[1]), arr[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Proposes a number without writing anything. The caller shows it and later passes it to
	 * checkNumberStr to claim it. numberTemp is the bare number and numberPreStr is the prefix to
	 * which a manually edited number can be appended.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<String, Object> getNumber(String custom, String characterValue, Integer year, Integer common,
			String itemId) {
		Map<String, Object> map = new HashMap<String, Object>();
		String numberStr = "";
		String numberPreStr = "";
		Integer number = 0;
		Integer numberTemp = 0;
		try {
			OrganWord organWord = findByCustomAndCharacterValue(custom, characterValue);
			if (organWord != null) {
				// With common equal to 1, every item shares the single sequence stored under
				// itemId "common". A null common fails when unboxed and ends in the 编号错误 result.
				if (1 == common) {
					itemId = "common";
				}
				OrganWordDetail owd = organWordDetailService.findByCustomAndCharacterValueAndYearAndItemId(custom,
						characterValue, year, itemId);
				// With no detail row, nothing has been claimed for this word, year and item, so
				// the word's initNumber is offered as is. An initNumber of 100 is proposed as
				// characterValue〔year〕100.
				if (owd == null) {// 从机关代字表中取该机关代字的初始号开始编号
					number = organWord.getInitNumber();
					numberTemp = number;
					numberStr = characterValue + "〔" + year + "〕" + number;
					numberPreStr = characterValue + "〔" + year + "〕";
					map.put("numberStr", numberStr);
					map.put("numberPreStr", numberPreStr);
					map.put("numberTemp", numberTemp);
					return map;
				} else {
					// Deleted history rows are matched on custom, characterValue and year only,
					// not on itemId. A freed number is therefore offered to any item using this
					// word in that year.
					List<OrganWordUseHistory> organWordUseHistories = organWordUseHistoryService
							.findByDeleteAndCustomAndCharacterValueAndYear(true, custom, characterValue, year);
					if (organWordUseHistories.isEmpty()) {// 从具体机关代字编号明细取（没有中途删除编号的情况）
						// With no freed numbers, the next number follows the recorded maximum, so
						// a detail number of 12 proposes 13.
						number = owd.getNumber();
						numberTemp = number + 1;
						numberStr = characterValue + "〔" + year + "〕" + numberTemp;
						numberPreStr = characterValue + "〔" + year + "〕";
						map.put("numberStr", numberStr);
						map.put("numberPreStr", numberPreStr);
						map.put("numberTemp", numberTemp);
						return map;
					} else {
						// This test always holds inside the else branch. The first deleted row in
						// repository order is offered, which refills a gap before the sequence
						// grows.
						if (organWordUseHistories.size() > 0) {// 存在中途删除编号的情况
							numberTemp = organWordUseHistories.get(0).getCurrentNumber();
							numberStr = characterValue + "〔" + year + "〕" + numberTemp;
							numberPreStr = characterValue + "〔" + year + "〕";
							map.put("numberStr", numberStr);
							map.put("numberPreStr", numberPreStr);
							map.put("numberTemp", numberTemp);
							return map;
						}
					}
				}
			}
			// Reached only when no word matches custom and characterValue. Each found-word branch
			// returns early.
			numberStr = "找不到机关代字";
			numberTemp = 0;
		} catch (Exception e) {
			e.printStackTrace();
			numberStr = "编号错误";
			numberTemp = 0;
		}
		map.put("numberStr", numberStr);
		map.put("numberPreStr", numberPreStr);
		map.put("numberTemp", numberTemp);
		return map;
	}

	/**
	 * Numbers by the name of the current user's bureau instead of a stored word, so no OrganWord
	 * row is required. The bureau name is used as the characterValue of the detail row.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<String, Object> getNumber4DeptName(String custom, Integer year, Integer common, String itemId) {
		Map<String, Object> map = new HashMap<String, Object>();
		String numberStr = "";
		Integer number = 0;
		Integer numberTemp = 0;
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			OrgUnit bureau = personManager.getBureau(Y9ThreadLocalHolder.getTenantId(), person.getId());
			String deptName = bureau.getName();
			if (1 == common) {
				itemId = "common";
			}
			OrganWordDetail owd =//找到当前机关代字对应的编号
					organWordDetailService.findByCustomAndCharacterValueAndYearAndItemId(custom, deptName, year, itemId);
			// With an existing detail, the next number is its maximum plus one. Deleted numbers
			// are never reused here.
			if (owd != null) {// 从机关代字编号明细取
				number = owd.getNumber();
				numberTemp = number + 1;
				numberStr = deptName + "〔" + year + "〕" + numberTemp;
				map.put("numberStr", numberStr);
				map.put("numberTemp", numberTemp);
				return map;
			} else {// 没有编号明细时从1开始编号
				// With no detail, the dept-name sequence starts at 1 rather than at any
				// initNumber.
				number = 1;
				numberTemp = number;
				numberStr = deptName + "〔" + year + "〕" + number;
				map.put("numberStr", numberStr);
				map.put("numberTemp", numberTemp);
				return map;
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("numberStr", "编号错误");
			map.put("numberTemp", 0);
		}
		return map;
	}

	/**
	 * Claims numberTemp for processSerialNumber. It returns 1 when claimed, 0 when the number is
	 * already in use, 2 when no word matches, and 3 on any exception.
	 */
	@Override
	@Transactional(readOnly = false)
	public Integer checkNumberStr(String characterValue, String custom, Integer year, Integer numberTemp, String itemId,
			Integer common, String processSerialNumber) {
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			OrganWord organWord = findByCustomAndCharacterValue(custom, characterValue);
			if (organWord != null) {
				if (1 == common) {
					itemId = "common";
				}
				OrganWordDetail owd = organWordDetailService.findByCustomAndCharacterValueAndYearAndItemId(custom,
						characterValue, year, itemId);
				if (owd != null) {
					Integer number = owd.getNumber();
					// The history lookup uses the full number string only, built the same way
					// getNumber builds numberStr. The lookup runs before branching because both
					// branches need it.
					OrganWordUseHistory organWordUseHistory = organWordUseHistoryService
							.findByNumberString(characterValue + "〔" + year + "〕" + numberTemp);
					// A number at or below the recorded maximum is either a freed number or a gap
					// that was skipped. Claiming it never changes the detail maximum.
					if (numberTemp <= number) {// 现在的号不大于编号明细中最大号
						if (organWordUseHistory != null) {
							if (organWordUseHistory.getDelete()) {
								// 之前被删除了，占用该位置记录，便于别的文件不占用该号
								organWordUseHistoryService.delete(organWordUseHistory);
								OrganWordUseHistory owuh = new OrganWordUseHistory();
								owuh.setId(Y9Guid.genGuid());
								owuh.setItemId(itemId);
								owuh.setCreateTime(sdf.format(new Date()));
								owuh.setCustom(custom);
								owuh.setProcessSerialNumber(processSerialNumber);
								owuh.setTenantId(Y9ThreadLocalHolder.getTenantId());
								owuh.setUserId(person.getId());
								owuh.setUserName(person.getName());
								owuh.setNumberString(characterValue + "〔" + year + "〕" + numberTemp);
								owuh.setDelete(false);
								owuh.setCharacterValue(characterValue);
								owuh.setYear(year);
								owuh.setCurrentNumber(numberTemp);
								organWordUseHistoryService.save(owuh);
								return 1;
							} else {
								// The row exists and is not deleted, so another document already
								// holds this number.
								return 0;
							}
						} else {
							// 记录号的使用
							OrganWordUseHistory owuh = new OrganWordUseHistory();
							owuh.setId(Y9Guid.genGuid());
							owuh.setItemId(itemId);
							owuh.setCreateTime(sdf.format(new Date()));
							owuh.setCustom(custom);
							owuh.setProcessSerialNumber(processSerialNumber);
							owuh.setTenantId(Y9ThreadLocalHolder.getTenantId());
							owuh.setUserId(person.getId());
							owuh.setUserName(person.getName());
							owuh.setNumberString(characterValue + "〔" + year + "〕" + numberTemp);
							owuh.setDelete(false);
							owuh.setCharacterValue(characterValue);
							owuh.setYear(year);
							owuh.setCurrentNumber(numberTemp);
							organWordUseHistoryService.save(owuh);
							return 1;
						}
					} else {// 加号
						//查找号是否被使用过
						if (organWordUseHistory != null) {
							return 0;
						} else {
							// 记录号的使用
							OrganWordUseHistory owuh = new OrganWordUseHistory();
							owuh.setId(Y9Guid.genGuid());
							owuh.setItemId(itemId);
							owuh.setCreateTime(sdf.format(new Date()));
							owuh.setCustom(custom);
							owuh.setProcessSerialNumber(processSerialNumber);
							owuh.setTenantId(Y9ThreadLocalHolder.getTenantId());
							owuh.setUserId(person.getId());
							owuh.setUserName(person.getName());
							owuh.setNumberString(characterValue + "〔" + year + "〕" + numberTemp);
							owuh.setDelete(false);
							owuh.setCharacterValue(characterValue);
							owuh.setYear(year);
							owuh.setCurrentNumber(numberTemp);
							organWordUseHistoryService.save(owuh);
							owd.setNumber(numberTemp);
							owd.setCreateTime(sdf.format(new Date()));
							organWordDetailService.save(owd);
							return 1;
						}
					}
				} else {// 从机关代字表中取该机关代字的初始号开始编号
					// The first claim for this word, year and item always records initNumber,
					// whatever numberTemp holds. The new detail row starts its maximum there,
					// which matches what getNumber proposes when no detail exists.
					Integer num = organWord.getInitNumber();
					// 记录号的使用
					OrganWordUseHistory owuh = new OrganWordUseHistory();
					owuh.setId(Y9Guid.genGuid());
					owuh.setItemId(itemId);
					owuh.setCreateTime(sdf.format(new Date()));
					owuh.setCustom(custom);
					owuh.setProcessSerialNumber(processSerialNumber);
					owuh.setTenantId(Y9ThreadLocalHolder.getTenantId());
					owuh.setUserId(person.getId());
					owuh.setUserName(person.getName());
					owuh.setNumberString(characterValue + "〔" + year + "〕" + num);
					owuh.setCharacterValue(characterValue);
					owuh.setYear(year);
					owuh.setCurrentNumber(num);
					owuh.setDelete(false);
					organWordUseHistoryService.save(owuh);
					// 记录该机关代字的编号明细
					OrganWordDetail newowd = new OrganWordDetail();
					newowd.setId(Y9Guid.genGuid());
					newowd.setItemId(itemId);
					newowd.setTenantId(Y9ThreadLocalHolder.getTenantId());
					newowd.setNumber(num);
					newowd.setCreateTime(sdf.format(new Date()));
					newowd.setItemId(itemId);
					newowd.setYear(year);
					newowd.setCharacterValue(characterValue);
					newowd.setCustom(custom);
					organWordDetailService.save(newowd);
					return 1;
				}
			} else {// 未找到机关代字
				return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}
	}

	/**
	 * The claim side of getNumber4DeptName, with the same return codes except for 2. Numbers at or
	 * below the recorded maximum are always rejected with 0, because this sequence has no reuse of
	 * deleted numbers.
	 */
	@Override
	@Transactional(readOnly = false)
	public Integer checkNumberStr4DeptName(String custom, Integer year, Integer numberTemp, String itemId,
			Integer common, String processSerialNumber) {
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			OrgUnit bureau = personManager.getBureau(Y9ThreadLocalHolder.getTenantId(), person.getId());
			String deptName = bureau.getName();
			if (1 == common) {
				itemId = "common";
			}
			OrganWordDetail owd =
					organWordDetailService.findByCustomAndCharacterValueAndYearAndItemId(custom, deptName, year, itemId);
			if (owd != null) {// 从机关代字编号明细取
				Integer number = owd.getNumber();
				if (numberTemp <= number) {
					return 0;
				} else {
					// These history rows set no delete flag, year, characterValue or
					// currentNumber. The deleted-number queries used by getNumber therefore never
					// match them.
					OrganWordUseHistory owuh = new OrganWordUseHistory();
					owuh.setId(Y9Guid.genGuid());
					owuh.setItemId(itemId);
					owuh.setCreateTime(sdf.format(new Date()));
					owuh.setCustom(custom);
					owuh.setProcessSerialNumber(processSerialNumber);
					owuh.setTenantId(Y9ThreadLocalHolder.getTenantId());
					owuh.setUserId(person.getId());
					owuh.setUserName(person.getName());
					owuh.setNumberString(deptName + "〔" + year + "〕" + numberTemp);
					organWordUseHistoryService.save(owuh);
					owd.setNumber(numberTemp);
					owd.setCreateTime(sdf.format(new Date()));
					organWordDetailService.save(owd);
					return 1;
				}
			} else {// 没有编号明细时以当前号开始编号
				Integer num = numberTemp;
				OrganWordUseHistory owuh = new OrganWordUseHistory();
				owuh.setId(Y9Guid.genGuid());
				owuh.setItemId(itemId);
				owuh.setCreateTime(sdf.format(new Date()));
				owuh.setCustom(custom);
				owuh.setProcessSerialNumber(processSerialNumber);
				owuh.setTenantId(Y9ThreadLocalHolder.getTenantId());
				owuh.setUserId(person.getId());
				owuh.setUserName(person.getName());
				owuh.setNumberString(deptName + "〔" + year + "〕" + numberTemp);
				organWordUseHistoryService.save(owuh);
				// 记录该机关代字的编号明细
				OrganWordDetail newowd = new OrganWordDetail();
				newowd.setId(Y9Guid.genGuid());
				newowd.setItemId(itemId);
				newowd.setTenantId(Y9ThreadLocalHolder.getTenantId());
				newowd.setNumber(num);
				newowd.setCreateTime(sdf.format(new Date()));
				newowd.setItemId(itemId);
				newowd.setYear(year);
				newowd.setCharacterValue(deptName);
				newowd.setCustom(custom);
				organWordDetailService.save(newowd);
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}
	}

	@Override
	public List<OrganWord> findByCustom(String custom) {
		return organWordRepository.findByCustom(custom);
	}

	/**
	 * custom plus characterValue is the identity used for duplicate checks and for every numbering
	 * lookup in this service.
	 */
	@Override
	public OrganWord findByCustomAndCharacterValue(String custom, String characterValue) {
		return organWordRepository.findByCustomAndCharacterValue(custom, characterValue);
	}

	/**
	 * page is 1-based and is shifted to the 0-based index PageRequest expects. A page below 1
	 * produces a negative index, which PageRequest rejects.
	 */
	@Override
	public Page<OrganWord> list(int page, int rows) {
		Sort sort = new Sort(Sort.Direction.ASC, "createTime");
		PageRequest pageable = PageRequest.of((page - 1), rows, sort);
		return organWordRepository.findAll(pageable);
	}

	/**
	 * 查询机关代字
	 */
	@Override
	public List<Map<String, Object>> findByCustom(String custom, String itemId, String taskDefKey) {
		List<Map<String, Object>> ret_list = new ArrayList<>();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		Person person = Y9ThreadLocalHolder.getPerson();
		List<OrganWord> owList = findByCustom(custom);
		if (owList != null && owList.size() > 0) {
			for (OrganWord ow : owList) {
				Map<String, Object> editMap = new HashMap<>();
				editMap.put("hasPermission", false);
				OrganWordTaskRoleBind taskRoleBind =
						organWordTaskRoleBindService.findOne(itemId, taskDefKey, custom, ow.getCharacterValue());
				if (taskRoleBind != null && StringUtils.isNotEmpty(taskRoleBind.getRoleId())) {
					// One remote role check is made per bound word, so the cost grows with the
					// number of bound words.
					Boolean hasPermission =
							roleManager.hasRoleByTenantIdAndRoleIdAndOrgUnitUID(tenantId, taskRoleBind.getRoleId(),
									person.getId());
					editMap.put("hasPermission", hasPermission);
				}
				editMap.put("name", ow.getCharacterValue());
				ret_list.add(editMap);
			}
			return ret_list;
		} else {
			Map<String, Object> editMap = new HashMap<>();
			editMap.put("hasPermission", false);
			ret_list.add(editMap);
			return ret_list;
		}
	}

	/**
	 * 查询机关代字
	 */
	@Override
	public List<Map<String, Object>> findByCustomAndBureau(String custom, String itemId, String taskDefKey) {
		List<Map<String, Object>> ret_list = new ArrayList<>();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		Person person = Y9ThreadLocalHolder.getPerson();
		// The bureau is resolved from the person's parent org unit.
		OrgUnit bureauDept = departmentManager.getBureau(tenantId, person.getParentID());
		// bureauGuid may hold several comma-separated guids, so a substring LIKE on the bureau id
		// matches any word assigned to this bureau. Words with no bureau are appended after them,
		// and they cannot also match the LIKE, so no word is listed twice.
		List<OrganWord> owList =
				organWordRepository.findByCustomAndBureauGuidLike(custom, "%" + bureauDept.getId() + "%");
		owList.addAll(organWordRepository.findByCustomAndBureauGuidIsNull(custom));//查询机关代字，先找当前局再找null
		if (owList != null && owList.size() > 0) {
			for (OrganWord ow : owList) {
				Map<String, Object> editMap = new HashMap<>();
				editMap.put("hasPermission", false);
				OrganWordTaskRoleBind taskRoleBind =
						organWordTaskRoleBindService.findOne(itemId, taskDefKey, custom, ow.getCharacterValue());
				if (taskRoleBind != null && StringUtils.isNotEmpty(taskRoleBind.getRoleId())) {
					Boolean hasPermission =
							roleManager.hasRoleByTenantIdAndRoleIdAndOrgUnitUID(tenantId, taskRoleBind.getRoleId(),
									person.getId());
					editMap.put("hasPermission", hasPermission);
				}
				editMap.put("name", ow.getCharacterValue());
				ret_list.add(editMap);
			}
			return ret_list;
		} else {
			Map<String, Object> editMap = new HashMap<>();
			editMap.put("hasPermission", false);
			ret_list.add(editMap);
			return ret_list;
		}
	}

	/**
	 * 查询机关代字：获取机关列表
	 */
	@Override
	public List<Map<String, Object>> findByCustomAndBureauNoPermission(String custom) {
		List<Map<String, Object>> ret_list = new ArrayList<>();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		OrgUnit bureauDept = departmentManager.getBureau(tenantId, Y9ThreadLocalHolder.getDeptId());
		List<OrganWord> owList =
				organWordRepository.findByCustomAndBureauGuidLike(custom, "%" + bureauDept.getId() + "%");
		owList.addAll(organWordRepository.findByCustomAndBureauGuidIsNull(custom));
		if (owList != null && owList.size() > 0) {
			for (OrganWord ow : owList) {
				Map<String, Object> editMap = new HashMap<>();
				editMap.put("hasPermission", true);
				editMap.put("name", ow.getCharacterValue());
				ret_list.add(editMap);
			}
			return ret_list;
		} else {
			Map<String, Object> editMap = new HashMap<>();
			editMap.put("hasPermission", true);
			ret_list.add(editMap);
			return ret_list;
		}
	}

	/**
	 * 查询机关代字
	 */
	@Override
	public Map<String, Object> exist(String custom, String processSerialNumber, String processInstanceId,
			String itembox) {
		Map<String, Object> ret_map = new HashMap<String, Object>();
		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		Person person = Y9ThreadLocalHolder.getPerson();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		String userId = person.getId();
		OrganWordUseHistory owuh = organWordUseHistoryService
				.findByProcessSerialNumberAndCustom(processSerialNumber, custom);
		if (owuh != null) {// 该编号已被使用掉
			ret_map.put("exist", true);
			ret_map.put("numberString", owuh.getNumberString());
			return ret_map;
		} else {
			ret_map.put("exist", false);
			// A null itembox throws here.
			if (!itembox.equals("todo")) {
				return ret_map;
			}
		}
		String taskDefKey = "";
		String itemId = "";
		// The task key comes from the first task the process reports for this user, and itemId
		// comes from the process's runtime variable row. An empty task list throws.
		ActRuVariable actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
		List<TaskModel> taskList = taskManager.findByProcessInstanceId(tenantId, userId, processInstanceId);
		taskDefKey = taskList.get(0).getTaskDefinitionKey();
		itemId = actRuVariable.getItemId();
		List<OrganWord> owList = findByCustom(custom);
		if (owList != null && owList.size() > 0) {
			for (OrganWord ow : owList) {
				Map<String, Object> editMap = new HashMap<>();
				editMap.put("hasPermission", false);
				OrganWordTaskRoleBind taskRoleBind =
						organWordTaskRoleBindService.findOne(itemId, taskDefKey, custom, ow.getCharacterValue());
				if (taskRoleBind != null && StringUtils.isNotEmpty(taskRoleBind.getRoleId())) {
					Boolean hasPermission =
							roleManager.hasRoleByTenantIdAndRoleIdAndOrgUnitUID(tenantId, taskRoleBind.getRoleId(),
									person.getId());
					editMap.put("hasPermission", hasPermission);
				}
				editMap.put("name", ow.getCharacterValue());
				listMap.add(editMap);
			}
		} else {
			Map<String, Object> editMap = new HashMap<>();
			editMap.put("hasPermission", false);
			listMap.add(editMap);
		}
		ret_map.put("list", listMap);
		return ret_map;
	}

	/**
	 * 查询机关代字
	 */
	@Override
	public Map<String, Object> exist1(String custom, String processSerialNumber, String processInstanceId,
			String itembox) {
		Map<String, Object> ret_map = new HashMap<String, Object>();
		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		Person person = Y9ThreadLocalHolder.getPerson();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		String userId = person.getId();
		String taskDefKey = "";
		String itemId = "";
		List<TaskModel> taskList = taskManager.findByProcessInstanceId(tenantId, userId, processInstanceId);
		taskDefKey = taskList.get(0).getTaskDefinitionKey();
		ActRuVariable actRuVariable = actRuVariableService.findByProcessInstanceId(processInstanceId);
		itemId = actRuVariable.getItemId();
		List<OrganWord> owList = findByCustom(custom);
		if (owList != null && owList.size() > 0) {
			for (OrganWord ow : owList) {
				Map<String, Object> editMap = new HashMap<>();
				editMap.put("hasPermission", false);
				OrganWordTaskRoleBind taskRoleBind =
						organWordTaskRoleBindService.findOne(itemId, taskDefKey, custom, ow.getCharacterValue());
				if (taskRoleBind != null && StringUtils.isNotEmpty(taskRoleBind.getRoleId())) {
					Boolean hasPermission =
							roleManager.hasRoleByTenantIdAndRoleIdAndOrgUnitUID(tenantId, taskRoleBind.getRoleId(),
									person.getId());
					editMap.put("hasPermission", hasPermission);
				}
				editMap.put("name", ow.getCharacterValue());
				listMap.add(editMap);
			}
		} else {
			Map<String, Object> editMap = new HashMap<>();
			editMap.put("hasPermission", false);
			listMap.add(editMap);
		}
		ret_map.put("list", listMap);
		return ret_map;
	}

	/**
	 * 查询机关代字：获取机关列表
	 */
	@Override
	public Map<String, Object> existNoPermission(String custom) {
		// The result holds only the list key. Every found word is marked hasPermission true.
		Map<String, Object> ret_map = new HashMap<String, Object>();
		List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		OrgUnit org = departmentManager.getBureau(tenantId, Y9ThreadLocalHolder.getDeptId());
		// Unlike findByCustomAndBureauNoPermission, words with no bureau are not added. The empty
		// placeholder here has hasPermission false.
		List<OrganWord> owList = organWordRepository.findByCustomAndBureauGuidLike(custom, "%" + org.getId() + "%");
		if (owList != null && owList.size() > 0) {
			for (OrganWord ow : owList) {
				Map<String, Object> editMap = new HashMap<>();
				editMap.put("hasPermission", true);
				editMap.put("name", ow.getCharacterValue());
				listMap.add(editMap);
			}
		} else {
			Map<String, Object> editMap = new HashMap<>();
			editMap.put("hasPermission", false);
			listMap.add(editMap);
		}
		ret_map.put("list", listMap);
		return ret_map;
	}

	/**
	 * A variant of getNumber that also returns maxNumber, the recorded maximum or the word's
	 * initNumber when no detail exists. The error and not-found results omit that key.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<String, Object> getNumberWithCurrentTemp(String custom, String characterValue, Integer year,
			Integer common, String itemId, String currentTemp) {
		Map<String, Object> map = new HashMap<String, Object>();
		String numberStr = "";
		String numberPreStr = "";
		Integer number = 0;
		Integer numberTemp = 0;
		try {
			OrganWord organWord = findByCustomAndCharacterValue(custom, characterValue);
			if (organWord != null) {
				if (1 == common) {
					itemId = "common";
				}
				OrganWordDetail owd = organWordDetailService.findByCustomAndCharacterValueAndYearAndItemId(custom,
						characterValue, year, itemId);
				// 从机关代字表中取该机关代字的初始号开始编号
				if (owd == null) {
					number = organWord.getInitNumber();
					numberTemp = number;
					numberStr = characterValue + "〔" + year + "〕" + number;
					numberPreStr = characterValue + "〔" + year + "〕";
					map.put("numberStr", numberStr);
					map.put("numberPreStr", numberPreStr);
					map.put("numberTemp", numberTemp);
					map.put("maxNumber", number);
					return map;
				} else {
					// When the caller already holds a number, it is echoed back unchanged, as the
					// String it arrived in, with no history check. Only the prefix and maxNumber
					// are refreshed.
					if (!StringUtils.isBlank(currentTemp)) {
						numberStr = characterValue + "〔" + year + "〕" + currentTemp;
						numberPreStr = characterValue + "〔" + year + "〕";
						map.put("numberStr", numberStr);
						map.put("numberPreStr", numberPreStr);
						map.put("numberTemp", currentTemp);
						map.put("maxNumber", owd.getNumber());
						return map;
					} else {
						List<OrganWordUseHistory> organWordUseHistories =
								organWordUseHistoryService.findByDeleteAndCustomAndCharacterValueAndYear(true, custom,
										characterValue, year);
						if (organWordUseHistories.isEmpty()) {
							// 从具体机关代字编号明细取（没有中途删除编号的情况）
							number = owd.getNumber();
							numberTemp = number + 1;
							numberStr = characterValue + "〔" + year + "〕" + numberTemp;
							numberPreStr = characterValue + "〔" + year + "〕";
							map.put("numberStr", numberStr);
							map.put("numberPreStr", numberPreStr);
							map.put("numberTemp", numberTemp);
							map.put("maxNumber", owd.getNumber());
							return map;
						} else {
							// As in getNumber, this test always holds here, and the first deleted
							// row in repository order is offered.
							if (organWordUseHistories.size() > 0) {// 存在中途删除编号的情况
								numberTemp = organWordUseHistories.get(0).getCurrentNumber();
								numberStr = characterValue + "〔" + year + "〕" + numberTemp;
								numberPreStr = characterValue + "〔" + year + "〕";
								map.put("numberStr", numberStr);
								map.put("numberPreStr", numberPreStr);
								map.put("numberTemp", numberTemp);
								map.put("maxNumber", owd.getNumber());
								return map;
							}
						}
					}
				}
			}
			numberStr = "找不到机关代字";
			numberTemp = 0;
		} catch (Exception e) {
			e.printStackTrace();
			numberStr = "编号错误";
			numberTemp = 0;
		}
		map.put("numberStr", numberStr);
		map.put("numberPreStr", numberPreStr);
		map.put("numberTemp", numberTemp);
		return map;
	}

	/**
	 * Frees a claimed number by flagging its history row rather than removing it. The detail
	 * maximum is not lowered, so getNumber offers the number again only through the
	 * deleted-history path. An unknown string changes nothing.
	 */
	@Override
	@Transactional(readOnly = false)
	public void deleteOrganWord(String numberStr) {
		OrganWordUseHistory organWordUseHistory = organWordUseHistoryService.findByNumberString(numberStr);
		if (organWordUseHistory != null) {
			organWordUseHistory.setDelete(true);
			organWordUseHistoryService.save(organWordUseHistory);
		}
	}

	@Override
	public Map<String, Object> findAllOrganWordList(String bureauGuid, String characterValue, int page, int rows) {
		List<Object> items = new ArrayList<Object>();
		Map<String, Object> ret_map = new HashMap<String, Object>();
		// The raw Page type is why each element is cast back to OrganWord below.
		Page pageList = null;
		// Newest first by createTime, with page 1-based as in list.
		Pageable pageable = PageRequest.of(page - 1, rows, new Sort(Sort.Direction.DESC, "createTime"));
		if (StringUtils.isNotBlank(characterValue)) {
			pageList = organWordRepository.findAllOrganWordListBycharacterValue(bureauGuid,
					"%" + characterValue + "%", pageable);
		} else {
			pageList = organWordRepository.findAllOrganWordList(bureauGuid, pageable);
		}

		// serialNumber continues across pages. Page 3 with 10 rows numbers its items 21 to 30.
		int serialNumber = (page - 1) * rows;
		for (Iterator<OrganWord> iterator = pageList.iterator(); iterator.hasNext();) {
			OrganWord organWord = (OrganWord) iterator.next();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", organWord.getId());
			map.put("serialNumber", serialNumber + 1);
			map.put("bureauGuid", organWord.getBureauGuid());
			map.put("bureauName", organWord.getBureauName());
			map.put("characterValue", organWord.getCharacterValue());
			map.put("createTime", organWord.getCreateTime());
			map.put("custom", organWord.getCustom());
			map.put("initNumber", organWord.getInitNumber());
			map.put("tabIndex", organWord.getTabIndex());
			map.put("userName", organWord.getUserName());
			items.add(map);
			serialNumber++;
		}
		ret_map.put("currpage", page);
		ret_map.put("totalpages", pageList.getTotalPages());
		ret_map.put("total", pageList.getTotalElements());
		ret_map.put("rows", items);
		return ret_map;
	}

	/**
	 * Saves a word of the fixed custom type wenjianleixing for the current user's bureau. The
	 * result map uses the key success.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<String, Object> saveOrganWord(String id, String characterValue) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("success", false);
		map.put("msg", "保存失败!");
		try {
			Person person = Y9ThreadLocalHolder.getPerson();
			String tenantId = Y9ThreadLocalHolder.getTenantId();
			String userId = person.getId();

			String custom = "wenjianleixing";

			// On create, the word is assigned to the current user's bureau, and its name is taken
			// from the org-unit record for that bureau's id.
			OrgUnit org1 = personManager.getBureau(tenantId, userId);
			String bureau_name = orgUnitManager.getOrgUnit(tenantId, org1.getId()).getName();
			String bureau_id = org1.getId();

			// Unlike save, a match conflicts unless it is the same row. Renaming a row to its own
			// value passes, while creating a row with an empty id fails whenever the value already
			// exists.
			OrganWord oldOW = findByCustomAndCharacterValue(custom, characterValue);
			if (oldOW != null && !oldOW.getId().equals(id)) {
				map.put("msg", "当前标识对应的机关代字已存在!");
				map.put("success", false);
				return map;
			}
			// On edit, only characterValue changes. The bureau and initNumber stay as stored.
			if (StringUtils.isNotEmpty(id)) {// 修改
				OrganWord changeOW = findOne(id);
				changeOW.setCharacterValue(characterValue);
				organWordRepository.save(changeOW);
				map.put("success", true);
				map.put("msg", "保存成功!");
				return map;
			} else {// 新增
				OrganWord newOW = new OrganWord();
				newOW.setId(Y9Guid.genGuid());
				newOW.setCreateTime(sdf.format(new Date()));
				// Words made here always start numbering at 1.
				newOW.setInitNumber(1);
				newOW.setCharacterValue(characterValue);
				newOW.setUserName(person.getName());
				newOW.setCustom(custom);
				newOW.setBureauGuid(bureau_id);
				newOW.setBureauName(bureau_name);
				Integer index = organWordRepository.getMaxTabIndex();
				if (index == null) {
					newOW.setTabIndex(1);
				} else {
					newOW.setTabIndex(index + 1);
				}
				organWordRepository.save(newOW);
				map.put("success", true);
				map.put("msg", "保存成功!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("msg", "发生异常!");
			map.put("success", false);
		}
		return map;
	}

	@Override
	@Transactional(readOnly = false)
	public Map<String, Object> delOrganWord(String ids) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// ids is a comma-separated list. A blank list deletes nothing and still reports
			// success.
			if (StringUtils.isNotBlank(ids)) {
				String strId[] = ids.split(",");
				for (String id : strId) {
					organWordRepository.deleteById(id);
				}
			}
			map.put("success", true);
			map.put("msg", "删除成功!");
		} catch (Exception e) {
			e.printStackTrace();
			map.put("success", false);
			map.put("msg", "删除失败!");
		}
		return map;
	}

	/**
	 * Returns an empty map when the id is absent or an error occurs.
	 */
	@Override
	public Map<String, Object> findOrganWordById(String id) {
		Map<String, Object> map = new HashMap<String, Object>();
		Person person = Y9ThreadLocalHolder.getPerson();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		String userId = person.getId();
		try {
			OrganWord organWord = organWordRepository.findById(id).orElse(null);
			if (organWord != null && StringUtils.isNotBlank(organWord.getId())) {
				map.put("id", organWord.getId());
				map.put("bureauGuid", organWord.getBureauGuid());
				map.put("bureauName", organWord.getBureauName());
				map.put("characterValue", organWord.getCharacterValue());
				map.put("createTime", organWord.getCreateTime());
				map.put("custom", organWord.getCustom());
				map.put("initNumber", organWord.getInitNumber());
				map.put("tabIndex", organWord.getTabIndex());
				// When found, userName shows the current user's name from the org service, not the
				// stored creator's name. The stored value is used only when that lookup yields no
				// person with an id.
				Person p = personManager.getPerson(tenantId, userId);
				map.put("userName",
						(p != null && StringUtils.isNoneBlank(p.getId())) ? p.getName() : organWord.getUserName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 查询机关代字
	 */
	@Override
	public List<Map<String, Object>> findByCustomAndItemId(String custom, String itemId) {
		List<Map<String, Object>> ret_list = new ArrayList<>();
		String tenantId = Y9ThreadLocalHolder.getTenantId();
		Person person = Y9ThreadLocalHolder.getPerson();
		OrgUnit bureauDept = departmentManager.getBureau(tenantId, person.getParentID());
		List<OrganWord> owList =
				organWordRepository.findByCustomAndBureauGuidLike(custom, "%" + bureauDept.getId() + "%");
		owList.addAll(organWordRepository.findByCustomAndBureauGuidIsNull(custom));//查询机关代字，先找当前局再找null
		if (owList != null && owList.size() > 0) {
			for (OrganWord ow : owList) {
				Map<String, Object> editMap = new HashMap<>();
				editMap.put("name", ow.getCharacterValue());
				ret_list.add(editMap);
			}
			return ret_list;
		} else {
			Map<String, Object> editMap = new HashMap<>();
			ret_list.add(editMap);
			return ret_list;
		}
	}
}
