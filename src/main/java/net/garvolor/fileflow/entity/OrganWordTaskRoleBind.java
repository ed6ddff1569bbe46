/*
 * Ties, in FF_OrganWordTaskRoleBind, an organ word, given by its marker and name, to an item, a
 * process definition key, a task key and a role, and records the operator who saved the row. Every
 * link is a plain string column with no mapped relation. Names are stored beside the ids, so they
 * do not follow later renames through this mapping.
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
 * 机关代字绑定：某事项、某环节的机关代字及其角色
 */
@Entity
@Table(name = "FF_OrganWordTaskRoleBind")
@TableCommit("机关代字绑定")
public class OrganWordTaskRoleBind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The uuid generator name notwithstanding, the assigned strategy means the caller fills in id
     * before persisting.
     */
    @FieldCommit("主键")
    @Id
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    /**
     * Stores a 100-character process definition key, where ItemButtonBind and ItemPrintFormBind
     * store a 255-character process definition id.
     */
    @FieldCommit("流程定义key")
    @Column(name = "PROCESSDEFINITIONKEY", length = 100)
    private String processDefinitionKey;

    @FieldCommit("任务key")
    @Column(name = "TASKDEFKEY", length = 100)
    private String taskDefKey;

    /**
     * organWordCustom and organWordName are separate strings, so matching by marker never depends
     * on the display name.
     */
    @FieldCommit("机关代字标识")
    @Column(name = "ORGANWORDCUSTOM", length = 100)
    private String organWordCustom;

    @FieldCommit("机关代字名称")
    @Column(name = "ORGANWORDNAME", length = 100)
    private String organWordName;

    /**
     * One role id per row. roleName is stored next to it rather than read from the role.
     */
    @FieldCommit("角色Id")
    @Column(name = "ROLEID", length = 50)
    private String roleId;

    @FieldCommit("角色名称")
    @Column(name = "ROLENAME", length = 100)
    private String roleName;

    /**
     * The operator who saved the binding, by id and name, separate from the bound role.
     */
    @FieldCommit("操作人员Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    /**
     * Creation and modification times are 50-character text that callers set; no date type or
     * automatic stamping is mapped.
     */
    @FieldCommit("生成时间")
    @Column(name = "CREATEDATE", length = 50)
    private String createDate;

    @FieldCommit("修改时间")
    @Column(name = "MODIFYDATE", length = 50)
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

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public void setTaskDefKey(String taskDefKey) {
        this.taskDefKey = taskDefKey;
    }

    public String getOrganWordCustom() {
        return organWordCustom;
    }

    public void setOrganWordCustom(String organWordCustom) {
        this.organWordCustom = organWordCustom;
    }

    public String getOrganWordName() {
        return organWordName;
    }

    public void setOrganWordName(String organWordName) {
        this.organWordName = organWordName;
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
