/*
 * Binds, in FF_OpinionFrameTaskRoleBind, an opinion frame to an item's task and to a role, along
 * with the tenant and the operator who saved it. The task is identified by its key and name. The
 * frame is stored by mark and name and the role by id and name, all as plain columns, so the row
 * keeps its own copies and no relation is mapped. There is no process definition column, so a
 * binding is per item and task key.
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
 * 意见框绑定：某事项、某环节的意见框及其角色
 */
@Entity
@Table(name = "FF_OpinionFrameTaskRoleBind")
@TableCommit("意见框绑定")
public class OpinionFrameTaskRoleBind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned strategy under a uuid name: set the id before saving, or Hibernate refuses the
     * insert.
     */
    @FieldCommit("主键")
    @Id
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    /**
     * The task key, up to 100 characters, with taskDefName stored beside it. This mapping does not
     * look the name up from the key.
     */
    @FieldCommit("任务key")
    @Column(name = "TASKDEFKEY", length = 100)
    private String taskDefKey;

    @FieldCommit("任务名称")
    @Column(name = "TASKDEFNAME", length = 200)
    private String taskDefName;

    /**
     * Same 100-character width as OpinionFrame.mark and Opinion.opinionFrameMark, so a mark that
     * fits one fits all three.
     */
    @FieldCommit("意见框标识")
    @Column(name = "OPINIONFRAMEMARK", length = 100)
    private String opinionFrameMark;

    @FieldCommit("意见框名称")
    @Column(name = "OPINIONFRAMENAME", length = 100)
    private String opinionFrameName;

    /**
     * One role id per row, up to 50 characters. roleName is kept next to it and does not change
     * through this mapping when the role is renamed elsewhere.
     */
    @FieldCommit("角色Id")
    @Column(name = "ROLEID", length = 50)
    private String roleId;

    @FieldCommit("角色名称")
    @Column(name = "ROLENAME", length = 100)
    private String roleName;

    /**
     * userId and userName record the operator who saved the binding, not the members of the role.
     */
    @FieldCommit("操作人员Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    @FieldCommit("生成时间")
    @Column(name = "CREATEDATE", length = 50)
    private String createDate;

    /**
     * The modification time is 50-character text, separate from createDate and set by callers.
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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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
