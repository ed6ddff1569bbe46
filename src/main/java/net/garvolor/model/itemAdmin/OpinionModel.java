/*
 * Holds one opinion: its content, the tenant, the process serial number, instance, task and track
 * it belongs to, the opinion frame mark it is filed under, the author's user ID, name and
 * department, and creation and modification dates. Every field is a String held as a plain
 * property with no validation or defaults. It is Serializable with a fixed serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 意见，OpinionManager 的模型
 */
public class OpinionModel implements Serializable {

    /**
     * Java serialization checks this value on read; changing it makes previously serialized
     * opinions fail to load.
     */
    private static final long serialVersionUID = -6612030771934573524L;

    private String id;

    private String tenantId;

    private String processSerialNumber;

    private String processInstanceId;

    private String taskId;

    /**
     * processTrackId is a plain String ID, not an object reference, so the model holds no track
     * data itself.
     */
    private String processTrackId;

    /**
     * Matched to the binding model's field of the same name by string equality; null means no mark
     * was set.
     */
    private String opinionFrameMark;

    private String content;

    private String userId;

    private String userName;

    private String deptId;

    /**
     * createDate and modifyDate are text, with no format enforced by the model.
     */
    private String createDate;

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
