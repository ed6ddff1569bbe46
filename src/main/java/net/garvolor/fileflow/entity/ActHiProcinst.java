/*
 * Maps each finished document to one row of FF_ActHiProcinst as a plain JPA entity with no logic
 * of its own. Apart from the primary key, every column is a nullable string, dates included. The
 * mapping annotations sit on the fields, so Hibernate reads and writes the fields directly and
 * never calls the accessors below. Column names come from each @Column name, so renaming a field
 * in Java leaves the table unchanged.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 办结件：程序自己的办结文件表（不是引擎的 ACT_HI_PROCINST），属性与数据中心的 OfficeDoneInfoModel 一致
 */
@Entity
@Table(name = "FF_ActHiProcinst")
@TableCommit(value = "办结件表")
public class ActHiProcinst implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as the fields
     * stay compatible; without it Java derives the value from the class shape, and a mismatch
     * makes deserialization fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3504861421853349716L;


    /**
     * The generator is named uuid but uses Hibernate's "assigned" strategy, so no value is
     * generated. The caller must set id before persisting, or Hibernate rejects the save. The
     * value is limited to 50 characters and is the only column declared not null.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Only stored; nothing in the entity filters or checks by tenant.
     */
    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    @FieldCommit("流程定义Key")
    @Column(name = "PROCESSDEFINITIONKEY", length = 100)
    private String processDefinitionKey;

    @FieldCommit("流程定义分类")
    @Column(name = "PROCESSDEFINITIONCATEGORY", length = 100)
    private String processDefinitionCategory;

    /**
     * The serial number, instance id and definition key are independent columns with no unique
     * constraint or relation declared, so the mapping itself allows several finished rows for the
     * same process instance.
     */
    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    /**
     * The schema caps the title at 1000 characters, far wider than the 100 allowed for docNumber
     * and fileNumber.
     */
    @FieldCommit("标题")
    @Column(name = "TITLE", length = 1000)
    private String title;

    @FieldCommit("文号")
    @Column(name = "DOCNUMBER", length = 100)
    private String docNumber;

    @FieldCommit("案卷号")
    @Column(name = "FILENUMBER", length = 100)
    private String fileNumber;

    @FieldCommit("来文单位")
    @Column(name = "SENDDEPT", length = 200)
    private String sendDept;

    @FieldCommit("紧急程度")
    @Column(name = "URGENCY", length = 50)
    private String urgency;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    @FieldCommit("事项名称")
    @Column(name = "ITEMNAME", length = 100)
    private String itemName;

    @FieldCommit("文件类型")
    @Column(name = "FILETYPE", length = 100)
    private String fileType;

    @FieldCommit("系统名称")
    @Column(name = "SYSTEMNAME", length = 50)
    private String systemName;

    @FieldCommit("系统中文名称")
    @Column(name = "SYSTEMCNNAME", length = 100)
    private String systemCNName;

    @FieldCommit("创建人Id")
    @Column(name = "USERID", length = 100)
    private String userId;

    @FieldCommit("创建人")
    @Column(name = "USERNAME", length = 100)
    private String userName;

    /**
     * Sized at 2000 characters against 50 for bureauId and 200 for deptName. It is still one
     * string, so any list it holds must be joined by the code that writes it and split by the code
     * that reads it.
     */
    @FieldCommit("创建部门Id")
    @Column(name = "DEPTID", length = 2000)
    private String deptId;

    @FieldCommit("创建部门")
    @Column(name = "DEPTNAME", length = 200)
    private String deptName;

    @FieldCommit("委办局Id")
    @Column(name = "BUREAUID", length = 50)
    private String bureauId;

    /**
     * The widest column of the table at 4000 characters. Any set of user ids it carries is a
     * single string whose separator is chosen by the writer; the entity does no splitting or
     * de-duplication.
     */
    @FieldCommit("办理人Id")
    @Column(name = "ALLUSERID", length = 4000)
    private String allUserId;

    @FieldCommit("委托人Id")
    @Column(name = "ENTRUSTUSERID", length = 2000)
    private String entrustUserId;

    /**
     * A string of up to 10 characters rather than a Boolean, so its valid values are whatever
     * writers store; compare it as text, not as true/false.
     */
    @FieldCommit("是否分支")
    @Column(name = "ISBRANCH", length = 10)
    private String isBranch;

    /**
     * Stored as text of up to 50 characters, not as a date type, so queries sort and compare it as
     * a string. Ordering by time is only correct if every writer uses the same fixed-width format.
     */
    @FieldCommit("开始时间")
    @Column(name = "STARTTIME", length = 50)
    private String startTime;

    /**
     * Same text rules as startTime. Nothing here checks that the end time comes after the start
     * time.
     */
    @FieldCommit("办结时间")
    @Column(name = "ENDTIME", length = 50)
    private String endTime;

    /**
     * The accessors check and copy nothing; each setter stores the reference it is given, null
     * included.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getProcessDefinitionCategory() {
        return processDefinitionCategory;
    }

    public void setProcessDefinitionCategory(String processDefinitionCategory) {
        this.processDefinitionCategory = processDefinitionCategory;
    }

    public String getProcessSerialNumber() {
        return processSerialNumber;
    }

    public void setProcessSerialNumber(String processSerialNumber) {
        this.processSerialNumber = processSerialNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getSendDept() {
        return sendDept;
    }

    public void setSendDept(String sendDept) {
        this.sendDept = sendDept;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemCNName() {
        return systemCNName;
    }

    public void setSystemCNName(String systemCNName) {
        this.systemCNName = systemCNName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getBureauId() {
        return bureauId;
    }

    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }

    public String getAllUserId() {
        return allUserId;
    }

    public void setAllUserId(String allUserId) {
        this.allUserId = allUserId;
    }

    public String getEntrustUserId() {
        return entrustUserId;
    }

    public void setEntrustUserId(String entrustUserId) {
        this.entrustUserId = entrustUserId;
    }

    public String getIsBranch() {
        return isBranch;
    }

    public void setIsBranch(String isBranch) {
        this.isBranch = isBranch;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
