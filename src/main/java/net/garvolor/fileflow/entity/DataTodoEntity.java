/*
 * Maps one pending task to a row of a flat, denormalised table. Besides the task and process keys,
 * each row copies document, leave and project details, so a to-do list can be read from this one
 * table. Every column is a String, times and day counts included, and only the key is declared
 * non-null. The class has no behaviour beyond getter and setter pairs that store and return values
 * as given.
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
 * 统一待办表：每个待办任务一行，主键是任务Id（native SQL 以 datatodoentity 和这些列名查询）
 */
@Entity
@Table(name = "datatodoentity")
@TableCommit(value = "统一待办表")
public class DataTodoEntity implements Serializable {

    private static final long serialVersionUID = 5172098845532615337L;

    /**
     * The key is the task id itself, with no generator, so it must be set before saving. Two rows
     * for the same task cannot coexist in the table.
     */
    @Id
    @FieldCommit("主键（任务Id）")
    @Column(name = "taskId", length = 50, nullable = false)
    private String taskId;

    @FieldCommit("任务名称")
    @Column(name = "taskName", length = 100)
    private String taskName;

    /**
     * Not declared unique, so several task rows can carry the same process instance.
     */
    @FieldCommit("流程实例Id")
    @Column(name = "processInstanceId", length = 64)
    private String processInstanceId;

    @FieldCommit("流程序列号")
    @Column(name = "processSerialNumber", length = 50)
    private String processSerialNumber;

    @FieldCommit("事项Id")
    @Column(name = "itemId", length = 50)
    private String itemId;

    @FieldCommit("事项名称")
    @Column(name = "itemName", length = 100)
    private String itemName;

    @FieldCommit("事项类型")
    @Column(name = "itemType", length = 50)
    private String itemType;

    @FieldCommit("系统名称")
    @Column(name = "systemName", length = 50)
    private String systemName;

    /**
     * A value is either a bare post id or a post id and a person id joined by a colon, for example
     * P1 or P1:U7. Two 50-character ids plus the colon take 101 characters, which fits within the
     * 200 allowed.
     */
    @FieldCommit("办理人（岗位Id，或岗位Id:人员Id）")
    @Column(name = "assignee", length = 200)
    private String assignee;

    /**
     * Both times are kept as text of up to 50 characters rather than as a date type. Any sort or
     * range filter on them compares strings, which follows time order only when every value uses
     * the same fixed-width format.
     */
    @FieldCommit("创建时间")
    @Column(name = "createtime", length = 50)
    private String createtime;

    @FieldCommit("任务创建时间")
    @Column(name = "taskCreateTime", length = 50)
    private String taskCreateTime;

    @FieldCommit("公文标题")
    @Column(name = "documentTitle", length = 1000)
    private String documentTitle;

    @FieldCommit("公文发文号")
    @Column(name = "wenhao", length = 50)
    private String wenhao;

    @FieldCommit("公文收文编号")
    @Column(name = "shouwenbianhao", length = 50)
    private String shouwenbianhao;

    @FieldCommit("来文单位")
    @Column(name = "laiwendanwei", length = 200)
    private String laiwendanwei;

    @FieldCommit("主送单位")
    @Column(name = "zhusong", length = 200)
    private String zhusong;

    @FieldCommit("拟稿部门")
    @Column(name = "nigaobumen", length = 200)
    private String nigaobumen;

    @FieldCommit("部门Id")
    @Column(name = "deptId", length = 50)
    private String deptId;

    /**
     * Kept separate from deptId, so one row can hold two different departments in these two
     * columns.
     */
    @FieldCommit("办件当前办理人对应的部门Id")
    @Column(name = "departmentId", length = 50)
    private String departmentId;

    @FieldCommit("发起人")
    @Column(name = "startorName", length = 100)
    private String startorName;

    /**
     * Stored as a short string, and only "1" is given a meaning. Any other value, null included,
     * does not mark the row as a sub-process task.
     */
    @FieldCommit("是否子流程的待办（1:是）")
    @Column(name = "isSubprocess", length = 2)
    private String isSubprocess;

    @FieldCommit("申请人")
    @Column(name = "applicant", length = 100)
    private String applicant;

    /**
     * These tracking values, including the time limit and the day count, are text as well.
     * Arithmetic or numeric sorting on them needs a conversion first.
     */
    @FieldCommit("编号")
    @Column(name = "number", length = 50)
    private String number;

    @FieldCommit("办理时限")
    @Column(name = "timeLimit", length = 50)
    private String timeLimit;

    @FieldCommit("流程编号")
    @Column(name = "processNumber", length = 50)
    private String processNumber;

    @FieldCommit("办理天数")
    @Column(name = "handlingDays", length = 50)
    private String handlingDays;

    @FieldCommit("地址")
    @Column(name = "address", length = 500)
    private String address;

    /**
     * Leave-request details. Like every non-key column they are nullable, so rows for other kinds
     * of items can leave them empty.
     */
    @FieldCommit("请假开始日期")
    @Column(name = "qingjiaStartDay", length = 50)
    private String qingjiaStartDay;

    @FieldCommit("请假结束日期")
    @Column(name = "qingjiaEndDay", length = 50)
    private String qingjiaEndDay;

    @FieldCommit("请假工作日数")
    @Column(name = "qingjiaWorkDays", length = 50)
    private String qingjiaWorkDays;

    @FieldCommit("请假事由")
    @Column(name = "qingjiashiyou", length = 1000)
    private String qingjiashiyou;

    /**
     * Project-related columns. Nothing here checks them against a fixed list, so any text within
     * the column length is accepted.
     */
    @FieldCommit("单位名称")
    @Column(name = "dwmc", length = 200)
    private String dwmc;

    @FieldCommit("行政区划")
    @Column(name = "xzqh", length = 100)
    private String xzqh;

    @FieldCommit("工程类型")
    @Column(name = "gclx", length = 100)
    private String gclx;

    @FieldCommit("项目分类")
    @Column(name = "xmfl", length = 100)
    private String xmfl;

    @FieldCommit("项目类型")
    @Column(name = "xmlx", length = 100)
    private String xmlx;

    @FieldCommit("资金来源")
    @Column(name = "zjly", length = 100)
    private String zjly;

    @FieldCommit("支付方式")
    @Column(name = "zffs", length = 100)
    private String zffs;

    @FieldCommit("经办人")
    @Column(name = "jingbanren", length = 100)
    private String jingbanren;

    /**
     * Two spare text columns of up to 2000 characters each, with no meaning fixed by this class.
     */
    @FieldCommit("第一个备用字段")
    @Column(name = "firstAlternateField", length = 2000)
    private String firstAlternateField;

    @FieldCommit("第二个备用字段")
    @Column(name = "secondAlternateField", length = 2000)
    private String secondAlternateField;

    public String getTaskId() {
        return taskId;
    }

    /**
     * JPA does not allow the key of an entity it already manages to change. Set this only on a new
     * instance, before it is first saved.
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessSerialNumber() {
        return processSerialNumber;
    }

    public void setProcessSerialNumber(String processSerialNumber) {
        this.processSerialNumber = processSerialNumber;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * Returns the raw stored form; no splitting of the post:person value happens here.
     */
    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTaskCreateTime() {
        return taskCreateTime;
    }

    public void setTaskCreateTime(String taskCreateTime) {
        this.taskCreateTime = taskCreateTime;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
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

    public String getStartorName() {
        return startorName;
    }

    public void setStartorName(String startorName) {
        this.startorName = startorName;
    }

    /**
     * Returns the flag as text, so a test for a sub-process compares against the string "1", not a
     * number or a boolean.
     */
    public String getIsSubprocess() {
        return isSubprocess;
    }

    public void setIsSubprocess(String isSubprocess) {
        this.isSubprocess = isSubprocess;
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

    /**
     * Returned as text exactly as stored; an empty or non-numeric string comes back unchanged.
     */
    public String getHandlingDays() {
        return handlingDays;
    }

    public void setHandlingDays(String handlingDays) {
        this.handlingDays = handlingDays;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public String getFirstAlternateField() {
        return firstAlternateField;
    }

    /**
     * Stored as given. The setter checks no length; the 2000-character bound applies only in the
     * database.
     */
    public void setFirstAlternateField(String firstAlternateField) {
        this.firstAlternateField = firstAlternateField;
    }

    public String getSecondAlternateField() {
        return secondAlternateField;
    }

    /**
     * Like every setter here it accepts null, and the nullable column stores null as is.
     */
    public void setSecondAlternateField(String secondAlternateField) {
        this.secondAlternateField = secondAlternateField;
    }
}
