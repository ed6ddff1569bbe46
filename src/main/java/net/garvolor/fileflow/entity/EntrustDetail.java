/*
 * Maps one task carried out under a delegation to a row of FF_EntrustDetail, tying the task and
 * its process instance to the owner and the assignee. The row holds no id of a delegation row, so
 * it can be matched to one only through the owner and assignee ids.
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
 * 委托详细记录：受托人代办的任务
 */
@Entity
@Table(name = "FF_EntrustDetail")
@TableCommit(value = "委托详细记录表")
public class EntrustDetail implements Serializable {

    private static final long serialVersionUID = -1709452217725566213L;

    /**
     * The "assigned" strategy generates no value, so the id must be set before saving.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    /**
     * Not declared unique, so the table allows several rows for the same task.
     */
    @FieldCommit("任务Id")
    @Column(name = "TASKID", length = 50)
    private String taskId;

    /**
     * Owner and assignee are stored as ids only; their names and departments are kept on the
     * delegation rows in FF_Entrust, not here.
     */
    @FieldCommit("委托人Id")
    @Column(name = "OWNERID", length = 50)
    private String ownerId;

    @FieldCommit("受托人Id")
    @Column(name = "ASSIGNEEID", length = 50)
    private String assigneeId;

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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }
}
