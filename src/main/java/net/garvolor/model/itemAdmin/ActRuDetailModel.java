/*
 * Serializable carrier of fifteen values: identifiers for a process, task, item and department, an
 * Integer status, three Boolean flags and two time stamps held as strings. It holds no logic; each
 * getter returns its field and each setter stores its argument unchanged.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 文档的详细状态，ActRuDetailManager 的调用方传来的模型
 */
public class ActRuDetailModel implements Serializable {

    /**
     * Fixed stream id: serialized instances stay readable while this value is kept, and changing
     * it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 6519386521617935108L;

    private String id;

    /**
     * processSerialNumber and processInstanceId are independent fields; nothing here keeps them in
     * step.
     */
    private String processSerialNumber;

    private String processInstanceId;

    private String processDefinitionKey;

    private String systemName;

    private String itemId;

    private String taskId;

    private String assignee;

    private String deptId;

    /**
     * A wrapper, so an unset status is null rather than 0.
     */
    private Integer status;

    /**
     * started, ended and deleted are Boolean wrappers with three states; unboxing one that was
     * never set throws NullPointerException at the caller.
     */
    private Boolean started;

    private Boolean ended;

    private Boolean deleted;

    /**
     * createTime and lastTime are plain strings; no format is checked or parsed here.
     */
    private String createTime;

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
