/*
 * Maps each FF_ProcessTask row to a plain bean for one task. It stores the process instance and
 * definition it belongs to, the assignee, actionName, startTime, endTime, duration and
 * entrustPersonName, all as strings. The class computes nothing: duration is held as given, so
 * keeping it consistent with startTime and endTime falls to whoever writes the row. The id column
 * allows 64 characters and uses the assigned strategy, so the caller must set the id before
 * persisting.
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
 * 流程任务（历程）: one row per task of a document, keyed by the task id; times are
 * "yyyy-MM-dd HH:mm:ss".
 */
@Entity
@Table(name = "FF_ProcessTask")
@TableCommit("流程任务")
public class ProcessTask implements Serializable {

    /**
     * A constant UID keeps serialized instances readable across recompiles; fields added later
     * read as null when older serialized data is loaded.
     */
    private static final long serialVersionUID = 1L;

    @FieldCommit("主键")
    @Id
    @Column(name = "ID", length = 64, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 100)
    private String processInstanceId;

    @FieldCommit("流程定义Id")
    @Column(name = "PROCESSDEFINITIONID", length = 100)
    private String processDefinitionId;

    /**
     * Free text of up to 500 characters that the class never parses or splits.
     */
    @FieldCommit("办理人")
    @Column(name = "ASSIGNEE", length = 500)
    private String assignee;

    @FieldCommit("办理环节")
    @Column(name = "ACTIONNAME", length = 100)
    private String actionName;

    /**
     * With the yyyy-MM-dd HH:mm:ss format every part is zero-padded and the largest unit comes
     * first, so comparing two strings character by character gives the same order as comparing the
     * times. For example, 09:05:00 sorts before 10:00:00, while an unpadded 9:05:00 would sort
     * after it.
     */
    @FieldCommit("开始时间")
    @Column(name = "STARTTIME", length = 100)
    private String startTime;

    @FieldCommit("结束时间")
    @Column(name = "ENDTIME", length = 100)
    private String endTime;

    /**
     * Held as text, so it is not recalculated when startTime or endTime change, and summing it in
     * SQL needs a conversion first.
     */
    @FieldCommit("办理时长")
    @Column(name = "DURATION", length = 100)
    private String duration;

    /**
     * Only a name is kept, not an id, so this row alone cannot be joined back to a person record.
     */
    @FieldCommit("委托人")
    @Column(name = "ENTRUSTPERSONNAME", length = 100)
    private String entrustPersonName;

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

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEntrustPersonName() {
        return entrustPersonName;
    }

    public void setEntrustPersonName(String entrustPersonName) {
        this.entrustPersonName = entrustPersonName;
    }
}
