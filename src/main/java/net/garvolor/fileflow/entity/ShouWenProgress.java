/*
 * Maps one row of the shouwenprogress table through JPA annotations, with two kinds of field.
 * Those marked @Column are written and read by the persistence provider. Those marked @Transient
 * live only in memory and are null on every load. Callers fill the transient fields after a query,
 * so one instance carries both stored columns and values gathered elsewhere. Each field is reached
 * through a plain getter and setter pair, and none of them checks, converts or copies its
 * argument.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import net.garvolor.model.itemAdmin.OpinionModel;
import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

@Entity
@TableCommit("收文进展查询表")
@Table(name = "shouwenprogress")
public class ShouWenProgress  implements Serializable{
	/**
	 * Fixes the serial form version; changing it makes instances serialized earlier fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1452350527542890392L;
	/**
	 * The generator named uuid uses Hibernate's assigned strategy, so no key is produced
	 * automatically and setId must be called before the entity is saved; the column holds at most
	 * 38 characters.
	 */
	@Id
	@FieldCommit(value = "主键")
    @GeneratedValue(generator="uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    @Column(name = "id", length = 38)
	private String id;
	
	/**
	 * Stored under the same 38-character limit as the key.
	 */
	@Column(name = "processInstanceId", length = 38)
	private String processInstanceId;
	
	@Transient
	private String wenhao;
	
	@Transient
	private String shouwenbianhao;
	
	/**
	 * The column is declared for at most 250 characters.
	 */
	@Column(name = "documentTitle", length = 250)
	private String documentTitle;
	
	//收文日期
	@Column(name = "createtime", length = 250)
	private String createtime;
	
	@Transient
	private String laiwendanwei;
	
	@Transient
	private String zhusong;
	
	@Transient
	private String nigaobumen;
	
	//处理人所在部门Id
	@Column(name = "deptId", length = 250)
	private String deptId;
	
	/**
	 * Separate from the stored deptId above: only deptId reaches the database, so a value put here
	 * is gone after a save and reload.
	 */
	@Transient
	private String departmentId;
	
	/**
	 * Stored as free text; this class enforces no set of allowed values.
	 */
	@Column(name = "banlizhuangtai", length = 250)
	private String banlizhuangtai;
	
	//数据是否删除
	@Column(name = "deleted_", length = 5)
	private int deleted_;
	
	@Column(name = "itemName", length = 250)
	private String itemName;
	
	@Transient
	private String systemName;
	
	@Transient
	private String itemType;
	
	/**
	 * Of the item fields, only itemName and itemId are columns, so systemName and itemType above
	 * do not survive a reload.
	 */
	@Column(name = "itemId", length = 250)
	private String itemId;
	
	//任务实际处理人
	@Transient
	private String assignee;
	
	//任务应该处理人
	@Transient
	private String hisAssignee;
	
	@Transient
	private String endtime;
	
	@Transient
	private String startorName;
	
	@Transient
	private String taskName;
	
	@Transient
	private String applicant;
	
	@Transient
	private String number;
	
	@Transient
	private String timeLimit;
	
	@Transient
	private String processNumber;
	
	@Transient
	private String handlingDays;
	
	@Transient
	private String applicationTime;
	
	@Transient
	private String address;
	
	/**
	 * Only the department id is stored; zhuBanDeptName below is transient and has to be filled in
	 * again for each loaded row.
	 */
	@Column(name = "zhuBanDeptId", length = 250)
	private String zhuBanDeptId;
	
	//处理人意见
	@Column(name = "content", length = 250)
	private String content;
	
	//意见提交时间
	@Column(name = "contentCreateDate", length = 250)
	private String contentCreateDate;
	
	@Column(name = "processSerialNumber", length = 250)
	private String processSerialNumber;
	
	//处理人名字
	@Column(name = "userName", length = 250)
	private String userName;
	
	@Transient
	private String userId;
	
	@Transient
	private String zhuBanDeptName;
	
	/**
	 * Both opinion lists are transient, so they are never loaded with the row and stay null until
	 * a caller sets them.
	 */
	@Transient
	private List<OpinionModel> zhuBanContent;
	
	@Transient
	private List<OpinionModel> banlijieguo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessInstanceId() {
		return processInstanceId;
	}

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

	/**
	 * Holds the value as a string rather than a date type, so any ordering or range test on this
	 * column compares text.
	 */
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
	 * deleted_ is a primitive int, so it is never null, and a new instance holds 0 until
	 * setDeleted_ is called.
	 */
	public int getDeleted_() {
		return deleted_;
	}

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

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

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

	public String getZhuBanDeptId() {
		return zhuBanDeptId;
	}

	public void setZhuBanDeptId(String zhuBanDeptId) {
		this.zhuBanDeptId = zhuBanDeptId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProcessSerialNumber() {
		return processSerialNumber;
	}

	public void setProcessSerialNumber(String processSerialNumber) {
		this.processSerialNumber = processSerialNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the list held by the field itself rather than a copy, so changes a caller makes to
	 * it show up in this object.
	 */
	public List<OpinionModel> getBanlijieguo() {
		return banlijieguo;
	}

	public void setBanlijieguo(List<OpinionModel> banlijieguo) {
		this.banlijieguo = banlijieguo;
	}

	public String getZhuBanDeptName() {
		return zhuBanDeptName;
	}

	public void setZhuBanDeptName(String zhuBanDeptName) {
		this.zhuBanDeptName = zhuBanDeptName;
	}

	public String getContentCreateDate() {
		return contentCreateDate;
	}

	public void setContentCreateDate(String contentCreateDate) {
		this.contentCreateDate = contentCreateDate;
	}

	/**
	 * Like getBanlijieguo, hands out the stored reference directly, so the list is shared with the
	 * caller.
	 */
	public List<OpinionModel> getZhuBanContent() {
		return zhuBanContent;
	}

	/**
	 * Keeps the caller's list reference as given; passing null leaves the field null.
	 */
	public void setZhuBanContent(List<OpinionModel> zhuBanContent) {
		this.zhuBanContent = zhuBanContent;
	}
	
}
