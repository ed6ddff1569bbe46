/*
 * Maps one row of FF_ErrorLog, which records an error tied to a person, a process instance and a
 * task, with a message body of any length. Every column is a string. The caller supplies the id,
 * and the two timestamps are text written by whoever saves the row.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 错误日志
 */
@Entity
@Table(name = "FF_ErrorLog")
@TableCommit(value = "错误日志表")
public class ErrorLog implements Serializable {

    private static final long serialVersionUID = -7640372934212540413L;

    /**
     * Despite the uuid name, the assigned strategy makes Hibernate take whatever id is set on the
     * object, and a null id fails at save time.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("人员名称")
    @Column(name = "PERSONNAME", length = 50)
    private String personName;

    /**
     * Stored as text of up to 50 characters, so comparing createTime and updateTime follows string
     * order, not time order, unless the written format sorts the same way.
     */
    @FieldCommit("生成时间")
    @Column(name = "CREATETIME", length = 50)
    private String createTime;

    @FieldCommit("错误标识")
    @Column(name = "ERRORFLAG", length = 50)
    private String errorFlag;

    @FieldCommit("错误类型")
    @Column(name = "ERRORTYPE", length = 50)
    private String errorType;

    /**
     * Capped at 255 characters, wider than the 50-character columns around it.
     */
    @FieldCommit("扩展字段")
    @Column(name = "EXTENDFIELD", length = 255)
    private String extendField;

    /**
     * processInstanceId and taskId are plain strings with no relation declared in this mapping, so
     * nothing here checks that the instance or task exists.
     */
    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    @FieldCommit("任务Id")
    @Column(name = "TASKID", length = 50)
    private String taskId;

    @Lob
    @FieldCommit("错误信息")
    @Column(name = "TEXT")
    private String text;

    @FieldCommit("修改时间")
    @Column(name = "UPDATETIME", length = 50)
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getExtendField() {
        return extendField;
    }

    public void setExtendField(String extendField) {
        this.extendField = extendField;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
