/*
 * Maps one row of FF_ItemButtonBind, which attaches a button to an item, a process definition id
 * and a task key, with a type code and a sort index. The type column is meant to hold one of the
 * three int constants declared here. Role ids live in memory only, not in a column, so code that
 * loads a binding must fill them itself if it needs them.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 事项按钮绑定：某事项、某流程定义、某环节的按钮
 */
@Entity
@Table(name = "FF_ItemButtonBind")
@TableCommit("事项按钮绑定")
public class ItemButtonBind implements Serializable {

    private static final long serialVersionUID = 1L;

    /** buttonType: 普通按钮 */
    public static final int buttonType_common = 1;

    /** buttonType: 发送按钮 */
    public static final int buttonType_send = 2;

    /** buttonType: 动作按钮（BasicButtonUtil.ActionButton） */
    public static final int buttonType_action = 3;

    /**
     * The uuid-named generator uses the assigned strategy, so the id must be set before saving.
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
     * Holds a process definition id of up to 255 characters, so a binding applies to that one
     * definition id; OrganWordTaskRoleBind stores a definition key instead.
     */
    @FieldCommit("流程定义Id")
    @Column(name = "PROCESSDEFINITIONID", length = 255)
    private String processDefinitionId;

    @FieldCommit("任务key")
    @Column(name = "TASKDEFKEY", length = 100)
    private String taskDefKey;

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
     * Boxed Integer, so a row may hold null. Comparing it with buttonType_common, buttonType_send
     * or buttonType_action using == unboxes it and throws on null, so use equals or check for null
     * first.
     */
    @FieldCommit("按钮类型")
    @Column(name = "BUTTONTYPE")
    private Integer buttonType;

    /** The roles that may use the button (none: everyone); not stored. */
    @Transient
    private List<String> roleIds = new ArrayList<>();

    /**
     * The button's sort order. As an Integer it may be null, so sorting code must decide where
     * rows with no index go.
     */
    @FieldCommit("排序号")
    @Column(name = "TABINDEX")
    private Integer tabIndex;

    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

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

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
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

    /**
     * Returns the list itself, not a copy, so adding to it changes this entity. Because the field
     * is transient, a loaded entity starts with the empty list from the field initializer.
     */
    public List<String> getRoleIds() {
        return roleIds;
    }

    /**
     * Accepts null, after which getRoleIds returns null rather than an empty list.
     */
    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }
}
