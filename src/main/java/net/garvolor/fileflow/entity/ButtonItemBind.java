/*
 * Maps one row of FF_ButtonItemBind, binding a button to an item, a process definition key and a
 * task key, together with its sort position, its allowed roles and who created it. Button id, name
 * and custom id are kept as plain copies rather than a mapped relation to a button entity. The
 * class itself contains no logic: JPA reads and writes the fields directly, and the accessors only
 * get or set them.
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
 * 按钮与事项绑定：某事项、某流程定义key、某环节的按钮及其授权角色
 */
@Entity
@Table(name = "FF_ButtonItemBind")
@TableCommit("按钮与事项绑定")
public class ButtonItemBind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned strategy despite the generator name: the id must be set before persisting.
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
     * The item id, this key and the task key together narrow a binding to one step of one process.
     * All three are nullable, and no unique constraint is declared, so the mapping allows
     * duplicate bindings for the same button and step.
     */
    @FieldCommit("流程定义key")
    @Column(name = "PROCESSDEFINEKEY", length = 100)
    private String processDefineKey;

    @FieldCommit("任务key")
    @Column(name = "TASKDEFKEY", length = 100)
    private String taskDefKey;

    /**
     * The button id, name and custom id are strings stored in this row; changing the button
     * elsewhere does not change them unless this row is rewritten.
     */
    @FieldCommit("按钮Id")
    @Column(name = "BUTTONID", length = 50)
    private String buttonId;

    @FieldCommit("按钮名称")
    @Column(name = "BUTTONNAME", length = 100)
    private String buttonName;

    @FieldCommit("按钮自定义Id")
    @Column(name = "BUTTONCUSTOMID", length = 100)
    private String buttonCustomId;

    /**
     * A boxed Integer with no values defined in this class; null is possible when unset.
     */
    @FieldCommit("按钮类型")
    @Column(name = "BUTTONTYPE")
    private Integer buttonType;

    /**
     * Sort key as a boxed Integer. Ordering comes from queries that read it, and a null value
     * sorts first or last depending on the database.
     */
    @FieldCommit("排序号")
    @Column(name = "TABINDEX")
    private Integer tabIndex;

    /**
     * A single string of up to 200 characters; several roles, if stored, share this one column in
     * a format chosen by the writer.
     */
    @FieldCommit("授权角色")
    @Column(name = "ROLENAME", length = 200)
    private String roleName;

    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    /**
     * Text, not a timestamp, so comparisons on it are string comparisons.
     */
    @FieldCommit("生成时间")
    @Column(name = "CREATETIME", length = 50)
    private String createTime;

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

    public String getProcessDefineKey() {
        return processDefineKey;
    }

    public void setProcessDefineKey(String processDefineKey) {
        this.processDefineKey = processDefineKey;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public void setTaskDefKey(String taskDefKey) {
        this.taskDefKey = taskDefKey;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonCustomId() {
        return buttonCustomId;
    }

    public void setButtonCustomId(String buttonCustomId) {
        this.buttonCustomId = buttonCustomId;
    }

    public Integer getButtonType() {
        return buttonType;
    }

    public void setButtonType(Integer buttonType) {
        this.buttonType = buttonType;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
