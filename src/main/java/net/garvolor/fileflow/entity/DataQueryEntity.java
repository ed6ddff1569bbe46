/*
 * Maps one row of the table dataqueryentity to a JPA entity: a flat record with one row per
 * workflow process instance, holding document, leave-request, project and monitoring fields side
 * by side. Every field except the deletion flag is a String, so dates, day counts and status codes
 * are stored as text and callers must format and parse them. The accessors only read and write
 * fields and do no checking, so the length limits exist only in the column definitions. The row is
 * keyed by processInstanceId, which callers must set before saving.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

/**
 * 统一已办查询表
 *
 */

@Entity
@TableCommit("统一已办查询表")
@Table(name = "dataqueryentity")
public class DataQueryEntity implements Serializable {

	/**
	 * A fixed value keeps the serialized form readable across recompiles. Changing it makes
	 * instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1452350527542890393L;

	/**
	 * No generation strategy is declared, so the identifier is never produced automatically. It
	 * must be filled in, at most 38 characters and not null, before the entity is persisted. This
	 * makes each process instance map to exactly one row.
	 */
	@Id
	@FieldCommit("主键")
	@Column(name = "processInstanceId", length = 38, nullable = false)
	private String processInstanceId;

	/**
	 * 流程序列号
	 */
	@Column(name = "processSerialNumber", length = 50)
	private String processSerialNumber;

	/**
	 * 公文发文号
	 */
	@Column(name = "wenhao", length = 50)
	private String wenhao;

	/**
	 * 公文收文编号
	 */
	@Column(name = "shouwenbianhao", length = 50)
	private String shouwenbianhao;

	/**
	 * 公文标题
	 */
	@Column(name = "documentTitle")
	private String documentTitle;

	/**
	 * 创建时间
	 */
	@Column(name = "createtime", length = 50)
	private String createtime;

	/**
	 * 来文单位
	 */
	@Column(name = "laiwendanwei", length = 50)
	private String laiwendanwei;

	/**
	 * 主送单位
	 */
	@Column(name = "zhusong", length = 50)
	private String zhusong;

	/**
	 * 拟稿部门
	 */
	@Column(name = "nigaobumen", length = 50)
	private String nigaobumen;

	/**
	 * 部门ID
	 */
	@Column(name = "deptId", length = 50)
	private String deptId;

	/**
	 * 办件当前办理人对应的部门id
	 */
	@Column(name = "departmentId", length = 50)
	private String departmentId;

	/**
	 * 办理状态
	 */
	@Column(name = "banlizhuangtai", length = 50)
	private String banlizhuangtai;

	/**
	 * 是否删除(0:未删除|1:删除的)
	 */
	@Column(name = "deleted_", length = 2)
	private int deleted_;

	/**
	 * 事项名称
	 */
	@Column(name = "itemName", length = 10)
	private String itemName;

	/**
	 * 系统名称
	 */
	@Column(name = "systemName", length = 10)
	private String systemName;

	/**
	 * 事项类型
	 */
	@Column(name = "itemType", length = 10)
	private String itemType;

	/**
	 * 事项ID
	 */
	@Column(name = "itemId", length = 10)
	private String itemId;

	/**
	 * 经办人id，逗号分隔
	 */
	@Column(name = "assignee", length = 100)
	private String assignee;
	/**
	 * 待办任务所有经办人，不考虑是否配办、并行
	 */
	@Column(name = "hisassignee", length = 100)
	private String hisAssignee;
	
	/**
	 * 结束时间
	 */
	@Column(name = "endtime", length = 50)
	private String endtime;
	/**
	 * 发起人
	 */
	@Column(name = "startorName", length = 100)
	private String startorName;

	/**
	 * 任务名称
	 */
	@Column(name = "taskName", length = 100)
	private String taskName;

	/**
	 * 申请人
	 */
	@Column(name = "applicant", length = 100)
	private String applicant;

	/**
	 * 假条编号
	 */
	@Column(name = "number", length = 50)
	private String number;

	/**
	 * 时间期限
	 */
	@Column(name = "timeLimit", length = 50)
	private String timeLimit;

	/**
	 * 流程编号
	 */
	@Column(name = "processNumber", length = 50)
	private String processNumber;

	/**
	 * 办理天数
	 */
	@Column(name = "handlingDays", length = 10)
	private String handlingDays;

	/**
	 * 申请时间
	 */
	@Column(name = "applicationTime", length = 20)
	private String applicationTime;

	/**
	 * 地址
	 */
	@Column(name = "address", length = 200)
	private String address;

	/**
	 * 请假开始日期
	 */
	@Column(name = "qingjiaStartDay", length = 30)
	private String qingjiaStartDay;

	/**
	 * 请假结束日期
	 */
	@Column(name = "qingjiaEndDay", length = 30)
	private String qingjiaEndDay;

	/**
	 * 请假天数
	 */
	@Column(name = "qingjiaWorkDays", length = 20)
	private String qingjiaWorkDays;

	/**
	 * 请假事由
	 */
	@Column(name = "qingjiashiyou", length = 100)
	private String qingjiashiyou;
	/**
	 * 请假天数 --- 请假的天数
	 */
	@Column(name = "qingjiaDays", length = 20)
	private String qingjiaDays;
	/**
	 * 请假前往地点
	 */
	@Column(name = "qingjiaQianWangDiDian", length = 100)
	private String qingjiaQianWangDiDian;

	// ----------------------------------项目字段---------------------------------------//

	/**
	 * 单位名称
	 */
	@Column(name = "dwmc", length = 200)
	private String dwmc;

	/**
	 * 行政区划
	 */
	@Column(name = "xzqh", length = 50)
	private String xzqh;

	/**
	 * 工程类型
	 */
	@Column(name = "gclx", length = 200)
	private String gclx;

	/**
	 * 项目分类
	 */

	@Column(name = "xmfl", length = 200)
	private String xmfl;

	/**
	 * 项目类型
	 */
	@Column(name = "xmlx", length = 200)
	private String xmlx;

	/**
	 * 资金来源
	 */
	@Column(name = "zjly", length = 10)
	private String zjly;

	/**
	 * 支付方式
	 */
	@Column(name = "zffs", length = 10)
	private String zffs;
	/**
	 * 经办人
	 */
	@Column(name = "jingbanren", length = 20)
	private String jingbanren;

	/**
	 * 主办部门
	 */
	@Column(name = "zhuBanDeptId", length = 50)
	private String zhuBanDeptId;

	/**
	 * A day count stored as text of at most five characters, for example "3". Any arithmetic on it
	 * needs parsing first.
	 */
	@FieldCommit("预警天数")
	@Column(name = "monitoringDay", length = 5)
	private String monitoringDay;

	/**
	 * The states are the text codes "0", "1" and "2" from the annotation, so callers compare them
	 * as strings, not numbers.
	 */
	@FieldCommit("预警状态 0--未预警 1-已预警 2-不需预警")
	@Column(name = "monitoringStatus", length = 5)
	private String monitoringStatus;

	/**
	 * Uses the same text-code style as monitoringStatus: "0" for not suspended and "1" for
	 * suspended.
	 */
	@FieldCommit("挂起状态 0--未挂起 1-已挂起")
	@Column(name = "suspendStatus", length = 5)
	private String suspendStatus;

	/**
	 * Free text of up to 50 characters with no fixed code set in the annotation, so readers should
	 * not assume it holds only "0" or "1".
	 */
	@FieldCommit("是否超期")
	@Column(name = "chaoqi", length = 50)
	private String chaoqi;

	/**
	 * Pairs with blsxhgq. This value leaves out time spent suspended, while the other includes it,
	 * so the two differ only when the item was suspended.
	 */
	@FieldCommit("办理时限不含挂起")
	@Column(name = "blsxbhgq", length = 100)
	private String blsxbhgq;

	/**
	 * The limit that includes suspended time. For an item suspended two days, it would run two
	 * days past blsxbhgq if both are counted the same way.
	 */
	@FieldCommit("办理时限含挂起")
	@Column(name = "blsxhgq", length = 100)
	private String blsxhgq;

	/**
	 * Stored as text of up to ten characters rather than a boolean. No annotation fixes its
	 * values, so read it the way the writers of the row set it.
	 */
	@Column(name = "isSubprocess", length = 10)
	private String isSubprocess;

	// 多规合一新增字段
	@FieldCommit("多规合一办理意见")
	@Column(name = "dghyOption", length = 20)
	private String dghyOption;

	/**
	 * Four characters fit a four-digit year and nothing longer.
	 */
	@FieldCommit("办理年度")
	@Column(name = "blnd", length = 4)
	private String blnd;

	/**
	 * One of three spare columns of up to 2000 characters each. Their meaning is set by whoever
	 * writes them, not by this class.
	 */
	@FieldCommit("第一个备用字段")
	@Column(name = "firstAlternateField ", length = 2000)
	private String firstAlternateField;

	@FieldCommit("第二个备用字段")
	@Column(name = "secondAlternateField ", length = 2000)
	private String secondAlternateField;

	@FieldCommit("第三个备用字段")
	@Column(name = "thirdAlternateField ", length = 2000)
	private String thirdAlternateField;

	/**
	 * The accessors below do not follow the field order. Each one reads or writes only its own
	 * field.
	 */
	public String getBlnd() {
		return blnd;
	}

	public void setBlnd(String blnd) {
		this.blnd = blnd;
	}

	/**
	 * Returns whatever was last stored in the first spare column, or null if it was never set.
	 */
	public String getFirstAlternateField() {
		return firstAlternateField;
	}

	public void setFirstAlternateField(String firstAlternateField) {
		this.firstAlternateField = firstAlternateField;
	}

	public String getSecondAlternateField() {
		return secondAlternateField;
	}

	public void setSecondAlternateField(String secondAlternateField) {
		this.secondAlternateField = secondAlternateField;
	}

	public String getThirdAlternateField() {
		return thirdAlternateField;
	}

	public void setThirdAlternateField(String thirdAlternateField) {
		this.thirdAlternateField = thirdAlternateField;
	}

	public String getDghyOption() {
		return dghyOption;
	}

	public void setDghyOption(String dghyOption) {
		this.dghyOption = dghyOption;
	}

	/**
	 * The primary key. Other columns are reached through it when a row is loaded by identifier.
	 */
	public String getProcessInstanceId() {
		return processInstanceId;
	}

	/**
	 * Set this before the entity is first saved. Under JPA, the identity of a managed entity must
	 * not change afterwards.
	 */
	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getWenhao() {
		return wenhao;
	}

	public void setWenhao(String wenhao) {
		this.wenhao = wenhao;
	}

	public String getShouwenbianhao() {
		return shouwenbianhao;
	}

	public void setShouwenbianhao(String shouwenbianhao) {
		this.shouwenbianhao = shouwenbianhao;
	}

	public String getDocumentTitle() {
		return documentTitle;
	}

	public void setDocumentTitle(String documentTitle) {
		this.documentTitle = documentTitle;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getLaiwendanwei() {
		return laiwendanwei;
	}

	public void setLaiwendanwei(String laiwendanwei) {
		this.laiwendanwei = laiwendanwei;
	}

	public String getZhusong() {
		return zhusong;
	}

	public void setZhusong(String zhusong) {
		this.zhusong = zhusong;
	}

	public String getNigaobumen() {
		return nigaobumen;
	}

	public void setNigaobumen(String nigaobumen) {
		this.nigaobumen = nigaobumen;
	}

	/**
	 * deptId and departmentId are separate columns. departmentId tracks the department of the
	 * current handler, so it can differ from deptId on the same row.
	 */
	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getBanlizhuangtai() {
		return banlizhuangtai;
	}

	public void setBanlizhuangtai(String banlizhuangtai) {
		this.banlizhuangtai = banlizhuangtai;
	}

	/**
	 * Because the field is an int, a new instance reads 0, meaning not deleted by the field
	 * comment, until setDeleted_(1) is called. A query that filters on 0 therefore includes rows
	 * whose flag was never written.
	 */
	public int getDeleted_() {
		return deleted_;
	}

	/**
	 * This only changes the in-memory value. The row counts as deleted in storage only once the
	 * entity is saved with 1.
	 */
	public void setDeleted_(int deleted_) {
		this.deleted_ = deleted_;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * Several ids are packed into one comma-separated string of at most 100 characters. Callers
	 * split on commas to get each id, and long handler lists can run past the column length.
	 */
	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	/**
	 * Unlike assignee, this lists every handler of the pending task, whether or not they handle it
	 * in parallel or as a co-handler. It can therefore hold more ids than assignee.
	 */
	public String getHisAssignee() {
		return hisAssignee;
	}

	public void setHisAssignee(String hisAssignee) {
		this.hisAssignee = hisAssignee;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStartorName() {
		return startorName;
	}

	public void setStartorName(String startorName) {
		this.startorName = startorName;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	/**
	 * The column is named number, while the field comment calls it a leave-slip number. The getter
	 * name follows the column.
	 */
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getProcessNumber() {
		return processNumber;
	}

	public void setProcessNumber(String processNumber) {
		this.processNumber = processNumber;
	}

	/**
	 * A day count kept as text of at most ten characters.
	 */
	public String getHandlingDays() {
		return handlingDays;
	}

	public void setHandlingDays(String handlingDays) {
		this.handlingDays = handlingDays;
	}

	public String getApplicationTime() {
		return applicationTime;
	}

	public void setApplicationTime(String applicationTime) {
		this.applicationTime = applicationTime;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Start and end days are stored as text of up to 30 characters. Comparing them as strings
	 * orders them correctly only if every writer uses the same fixed-width format.
	 */
	public String getQingjiaStartDay() {
		return qingjiaStartDay;
	}

	public void setQingjiaStartDay(String qingjiaStartDay) {
		this.qingjiaStartDay = qingjiaStartDay;
	}

	public String getQingjiaEndDay() {
		return qingjiaEndDay;
	}

	public void setQingjiaEndDay(String qingjiaEndDay) {
		this.qingjiaEndDay = qingjiaEndDay;
	}

	/**
	 * qingjiaWorkDays and qingjiaDays are two separate columns. This one is work days, and
	 * qingjiaDays, with its own accessors further down, holds the plain day count.
	 */
	public String getQingjiaWorkDays() {
		return qingjiaWorkDays;
	}

	public void setQingjiaWorkDays(String qingjiaWorkDays) {
		this.qingjiaWorkDays = qingjiaWorkDays;
	}

	public String getQingjiashiyou() {
		return qingjiashiyou;
	}

	public void setQingjiashiyou(String qingjiashiyou) {
		this.qingjiashiyou = qingjiashiyou;
	}

	/**
	 * The project fields start here. dwmc and the classification columns allow up to 200
	 * characters, while zjly and zffs allow only ten.
	 */
	public String getDwmc() {
		return dwmc;
	}

	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}

	public String getXzqh() {
		return xzqh;
	}

	public void setXzqh(String xzqh) {
		this.xzqh = xzqh;
	}

	public String getGclx() {
		return gclx;
	}

	public void setGclx(String gclx) {
		this.gclx = gclx;
	}

	public String getXmfl() {
		return xmfl;
	}

	public void setXmfl(String xmfl) {
		this.xmfl = xmfl;
	}

	public String getXmlx() {
		return xmlx;
	}

	public void setXmlx(String xmlx) {
		this.xmlx = xmlx;
	}

	public String getZjly() {
		return zjly;
	}

	public void setZjly(String zjly) {
		this.zjly = zjly;
	}

	public String getZffs() {
		return zffs;
	}

	public void setZffs(String zffs) {
		this.zffs = zffs;
	}

	public String getJingbanren() {
		return jingbanren;
	}

	public void setJingbanren(String jingbanren) {
		this.jingbanren = jingbanren;
	}

	/**
	 * Holds a department id in a 50-character column, the same width as deptId and departmentId.
	 */
	public String getZhuBanDeptId() {
		return zhuBanDeptId;
	}

	public void setZhuBanDeptId(String zhuBanDeptId) {
		this.zhuBanDeptId = zhuBanDeptId;
	}

	/**
	 * These accessors belong to the leave fields even though they sit after the project accessors.
	 */
	public String getQingjiaDays() {
		return qingjiaDays;
	}

	public void setQingjiaDays(String qingjiaDays) {
		this.qingjiaDays = qingjiaDays;
	}

	public String getQingjiaQianWangDiDian() {
		return qingjiaQianWangDiDian;
	}

	public void setQingjiaQianWangDiDian(String qingjiaQianWangDiDian) {
		this.qingjiaQianWangDiDian = qingjiaQianWangDiDian;
	}

	/**
	 * A column separate from the primary key, so one process instance row carries both
	 * identifiers.
	 */
	public String getProcessSerialNumber() {
		return processSerialNumber;
	}

	public void setProcessSerialNumber(String processSerialNumber) {
		this.processSerialNumber = processSerialNumber;
	}

	public String getMonitoringDay() {
		return monitoringDay;
	}

	public void setMonitoringDay(String monitoringDay) {
		this.monitoringDay = monitoringDay;
	}

	public String getMonitoringStatus() {
		return monitoringStatus;
	}

	/**
	 * Takes any string. Nothing here limits it to the three codes named on the field.
	 */
	public void setMonitoringStatus(String monitoringStatus) {
		this.monitoringStatus = monitoringStatus;
	}

	public String getSuspendStatus() {
		return suspendStatus;
	}

	/**
	 * Takes any string, in the same way as setMonitoringStatus.
	 */
	public void setSuspendStatus(String suspendStatus) {
		this.suspendStatus = suspendStatus;
	}

	public String getChaoqi() {
		return chaoqi;
	}

	public void setChaoqi(String chaoqi) {
		this.chaoqi = chaoqi;
	}

	public String getBlsxbhgq() {
		return blsxbhgq;
	}

	public void setBlsxbhgq(String blsxbhgq) {
		this.blsxbhgq = blsxbhgq;
	}

	public String getBlsxhgq() {
		return blsxhgq;
	}

	/**
	 * Writes only the limit that includes suspended time. The other limit has its own setter and
	 * is not recalculated here.
	 */
	public void setBlsxhgq(String blsxhgq) {
		this.blsxhgq = blsxhgq;
	}

	public String getIsSubprocess() {
		return isSubprocess;
	}

	/**
	 * The last accessor. Like all the others, it stores the value as given, with no conversion.
	 */
	public void setIsSubprocess(String isSubprocess) {
		this.isSubprocess = isSubprocess;
	}
}
