/*
 * Binds an opinion frame, by mark and name, to a task definition (key and name) of an item and to
 * a role, with creation and modification dates. All nine fields are Strings held as plain
 * properties with no checks, and the class is Serializable with serialVersionUID 1L.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 意见框绑定（OpinionFrameTaskRoleBind）的 RPC 模型
 */
public class OpinionFrameTaskRoleBindModel implements Serializable {

    /**
     * Left at 1L; changing it makes earlier serialized bindings fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String itemId;
    private String taskDefKey;
    private String taskDefName;
    /**
     * Same name and type as OpinionModel's opinionFrameMark, so the two can be matched by string
     * equality; nothing here keeps opinionFrameName consistent with the mark.
     */
    private String opinionFrameMark;
    private String opinionFrameName;
    private String roleId;
    /**
     * createDate and modifyDate are text, so the model imposes no date format.
     */
    private String createDate;
    private String modifyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public void setTaskDefKey(String taskDefKey) {
        this.taskDefKey = taskDefKey;
    }

    public String getTaskDefName() {
        return taskDefName;
    }

    public void setTaskDefName(String taskDefName) {
        this.taskDefName = taskDefName;
    }

    public String getOpinionFrameMark() {
        return opinionFrameMark;
    }

    public void setOpinionFrameMark(String opinionFrameMark) {
        this.opinionFrameMark = opinionFrameMark;
    }

    public String getOpinionFrameName() {
        return opinionFrameName;
    }

    public void setOpinionFrameName(String opinionFrameName) {
        this.opinionFrameName = opinionFrameName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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
