/*
 * Maps one row of FF_ActRuDetail, tying a document's serial number, process instance, current task
 * and system to one assignee and that assignee's state. Because the annotations are on the fields,
 * JPA uses the fields directly, and the accessors add no checks. The status and the three flags
 * are boxed types, so an unset value is null rather than 0 or false, and callers must handle that
 * before unboxing.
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
 * 文档的详细状态：一个在办文件对一个办理人的状态
 */
@Entity
@Table(name = "FF_ActRuDetail")
@TableCommit(value = "在办文件详细状态表")
public class ActRuDetail implements Serializable {

    private static final long serialVersionUID = -2880452914716291931L;

    /**
     * Uses the "assigned" strategy, so nothing is generated: set the id before persisting or
     * Hibernate rejects the save.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    @FieldCommit("流程定义Key")
    @Column(name = "PROCESSDEFINITIONKEY", length = 100)
    private String processDefinitionKey;

    @FieldCommit("系统名称")
    @Column(name = "SYSTEMNAME", length = 50)
    private String systemName;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    /**
     * No unique constraint covers the task, assignee or serial number, so the mapping itself
     * allows several rows for the same task and assignee.
     */
    @FieldCommit("任务Id")
    @Column(name = "TASKID", length = 50)
    private String taskId;

    @FieldCommit("办理人")
    @Column(name = "ASSIGNEE", length = 100)
    private String assignee;

    @FieldCommit("办理人部门Id")
    @Column(name = "DEPTID", length = 50)
    private String deptId;

    /**
     * Boxed Integer: a row saved without a status holds null, and comparing it to an int by
     * unboxing throws NullPointerException.
     */
    @FieldCommit("状态：0待办，1在办")
    @Column(name = "STATUS", length = 10)
    private Integer status;

    /**
     * The started, ended and deleted flags have no default; a row built without setting them
     * stores null, which is neither true nor false in queries such as ENDED = false.
     */
    @FieldCommit("是否发起人")
    @Column(name = "STARTED")
    private Boolean started;

    @FieldCommit("是否办结")
    @Column(name = "ENDED")
    private Boolean ended;

    @FieldCommit("是否已删除")
    @Column(name = "DELETED")
    private Boolean deleted;

    /**
     * Both times are text of up to 50 characters, so ordering by them is a string comparison and
     * relies on every writer using one format.
     */
    @FieldCommit("生成时间")
    @Column(name = "CREATETIME", length = 50)
    private String createTime;

    @FieldCommit("最后操作时间")
    @Column(name = "LASTTIME", length = 50)
    private String lastTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessSerialNumber() {
        return processSerialNumber;
    }

    public void setProcessSerialNumber(String processSerialNumber) {
        this.processSerialNumber = processSerialNumber;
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

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Returns the stored value unchanged, so a null status comes back as null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getStarted() {
        return started;
    }

    public void setStarted(Boolean started) {
        this.started = started;
    }

    /**
     * Returns the boxed flag, null included; use Boolean.TRUE.equals(...) when null should count
     * as false.
     */
    public Boolean getEnded() {
        return ended;
    }

    public void setEnded(Boolean ended) {
        this.ended = ended;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
