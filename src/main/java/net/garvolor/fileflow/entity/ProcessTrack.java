/*
 * Maps each FF_ProcessTrack row to a plain bean. processInstanceId and taskId tie the record to
 * the engine, taskDefName, handlerId and handlerName say where and by whom, description holds free
 * text, and startTime and endTime bound the step. No method derives anything, so the caller
 * assigns id before persisting and fills every column. The links to the instance and task are
 * plain strings with no JPA association, so they are not checked against any other table.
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
 * 历程：a step of a document's handling recorded beside the engine's tasks (e.g. a step handled
 * outside the process), tied to the task it belongs to; times are "yyyy-MM-dd HH:mm:ss".
 */
@Entity
@Table(name = "FF_ProcessTrack")
@TableCommit("历程")
public class ProcessTrack implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 100)
    private String processInstanceId;

    /**
     * Nothing makes taskId unique, so several tracks may carry the same task; collecting the
     * history of one task means querying by this column, not by id.
     */
    @FieldCommit("任务Id")
    @Column(name = "TASKID", length = 100)
    private String taskId;

    @FieldCommit("节点名称")
    @Column(name = "TASKDEFNAME", length = 200)
    private String taskDefName;

    /**
     * Both the id and the name are written into the row, so renaming the person later does not
     * change tracks already stored.
     */
    @FieldCommit("办理人Id")
    @Column(name = "HANDLERID", length = 100)
    private String handlerId;

    @FieldCommit("办理人")
    @Column(name = "HANDLERNAME", length = 200)
    private String handlerName;

    /**
     * Up to 1000 characters; the class does not check length, so text that does not fit is handled
     * by the database on write.
     */
    @FieldCommit("办理说明")
    @Column(name = "DESCRIPTION", length = 1000)
    private String description;

    /**
     * Length 50 holds the 19-character yyyy-MM-dd HH:mm:ss text with room to spare. The class does
     * not check the format, so string sorting stays chronological only while every writer uses
     * that format.
     */
    @FieldCommit("开始时间")
    @Column(name = "STARTTIME", length = 50)
    private String startTime;

    @FieldCommit("结束时间")
    @Column(name = "ENDTIME", length = 50)
    private String endTime;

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

    public String getTaskDefName() {
        return taskDefName;
    }

    public void setTaskDefName(String taskDefName) {
        this.taskDefName = taskDefName;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
