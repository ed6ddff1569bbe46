/*
 * Records in FF_Opinion the text one user wrote into one opinion frame for one document. The row
 * is tied to the document's process serial number, process instance, task and process-track entry.
 * The frame is named by a mark string of the same width as OpinionFrame's mark column, and no
 * relation is mapped, so every link is a plain string that the caller keeps consistent. Creation
 * and modification times are text set by the caller.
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
 * 意见：某人在某个意见框里对一件公文写的意见
 */
@Entity
@Table(name = "FF_Opinion")
@TableCommit(value = "意见表")
public class Opinion implements Serializable {

    private static final long serialVersionUID = -3548732110436715901L;

    /**
     * Assigned strategy: Hibernate takes the id set on the object and rejects a null one at save
     * time.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    /**
     * The process serial number is stored alongside the process instance id, so an opinion can be
     * selected by either column.
     */
    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    @FieldCommit("任务Id")
    @Column(name = "TASKID", length = 50)
    private String taskId;

    @FieldCommit("办理历程Id")
    @Column(name = "PROCESSTRACKID", length = 50)
    private String processTrackId;

    /**
     * Holds a frame mark of up to 100 characters, like OpinionFrame.mark, not the frame's id.
     * Changing a frame's mark leaves existing opinions holding the old value.
     */
    @FieldCommit("意见框标识")
    @Column(name = "OPINIONFRAMEMARK", length = 100)
    private String opinionFrameMark;

    /**
     * The opinion text is capped at 2000 characters, and longer text exceeds the column.
     */
    @FieldCommit("意见内容")
    @Column(name = "CONTENT", length = 2000)
    private String content;

    @FieldCommit("填写人Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    @FieldCommit("填写人名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    /**
     * The writer's department id is kept on the row itself, not derived from userId through this
     * mapping.
     */
    @FieldCommit("填写人所在部门Id")
    @Column(name = "DEPTID", length = 50)
    private String deptId;

    @FieldCommit("生成时间")
    @Column(name = "CREATEDATE", length = 50)
    private String createDate;

    /**
     * createDate and modifyDate are separate text columns of up to 50 characters each, so setting
     * modifyDate leaves createDate unchanged.
     */
    @FieldCommit("修改时间")
    @Column(name = "MODIFYDATE", length = 50)
    private String modifyDate;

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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getProcessTrackId() {
        return processTrackId;
    }

    public void setProcessTrackId(String processTrackId) {
        this.processTrackId = processTrackId;
    }

    public String getOpinionFrameMark() {
        return opinionFrameMark;
    }

    public void setOpinionFrameMark(String opinionFrameMark) {
        this.opinionFrameMark = opinionFrameMark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }
}
