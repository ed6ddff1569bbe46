/*
 * Carries one error log entry from a caller as String-only properties, linking an error to a
 * process instance and a task alongside a person name, free text and flag, type and extension
 * fields. No field is validated or converted, and the class is Serializable with a fixed
 * serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 错误日志，ErrorLogManager 的调用方传来的模型
 */
public class ErrorLogModel implements Serializable {

    /**
     * Pinned so serialized instances stay readable; a new value makes older streams fail to load.
     */
    private static final long serialVersionUID = 3326354620373711476L;

    private String id;

    private String personName;

    /**
     * createTime and updateTime are Strings, so the model neither parses nor formats them; their
     * format is set by whoever fills them.
     */
    private String createTime;

    /**
     * errorFlag is a String rather than a boolean, so any text, including null, can be stored and
     * callers compare text to read it.
     */
    private String errorFlag;

    private String errorType;

    private String extendField;

    private String processInstanceId;

    private String taskId;

    private String text;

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
