/*
 * Describes one entrust record between an owner and an assignee, each given by an ID, a name, a
 * department ID and a department name, together with a bureau ID, an item name, start, end and
 * update times and a used value. All fields are plain properties with no validation, and the times
 * are Strings, so their format is set by whoever fills the model. It is Serializable with a fixed
 * serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 委托，EntrustManager 的模型
 */
public class EntrustModel implements Serializable {

    /**
     * Java serialization checks this value on read, so changing it stops previously serialized
     * instances from loading.
     */
    private static final long serialVersionUID = 2958301946317720167L;

    private String id;

    /**
     * Owner and assignee each use four separate fields (ID, name, department ID, department name);
     * nothing in the model keeps a name consistent with its ID, so callers set them together.
     */
    private String ownerId;

    private String ownerName;

    private String ownerDeptId;

    private String ownerDeptName;

    private String assigneeId;

    private String assigneeName;

    private String assigneeDeptId;

    private String assigneeDeptName;

    private String bureauId;

    private String itemName;

    /**
     * startTime, endTime and updateTime are Strings, so any range test on them is a text
     * comparison and only orders correctly when every value uses the same fixed-width format.
     */
    private String startTime;

    private String endTime;

    private String updateTime;

    /**
     * Boxed Integer, so null marks an unset value distinct from any number, including 0.
     */
    private Integer used;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerDeptId() {
        return ownerDeptId;
    }

    public void setOwnerDeptId(String ownerDeptId) {
        this.ownerDeptId = ownerDeptId;
    }

    public String getOwnerDeptName() {
        return ownerDeptName;
    }

    public void setOwnerDeptName(String ownerDeptName) {
        this.ownerDeptName = ownerDeptName;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getAssigneeDeptId() {
        return assigneeDeptId;
    }

    public void setAssigneeDeptId(String assigneeDeptId) {
        this.assigneeDeptId = assigneeDeptId;
    }

    public String getAssigneeDeptName() {
        return assigneeDeptName;
    }

    public void setAssigneeDeptName(String assigneeDeptName) {
        this.assigneeDeptName = assigneeDeptName;
    }

    public String getBureauId() {
        return bureauId;
    }

    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }
}
