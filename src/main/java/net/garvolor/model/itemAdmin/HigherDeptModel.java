/*
 * Describes one department node as returned to callers: identity, name, its parent's ID, an
 * ordering index, descriptive fields, a tenant ID and state flags. Fields are plain properties
 * with no logic. The three flags are primitive booleans, so an instance built without setting them
 * reports not deleted, not disabled and not a parent node.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;
import java.util.Date;

/**
 * 上级部门，HigherDeptManager 返回给调用方的模型
 */
public class HigherDeptModel implements Serializable {

    /**
     * Java serialization checks this value on read; changing it makes previously serialized
     * instances fail to load.
     */
    private static final long serialVersionUID = -3536328227716455473L;

    private String id;
    private String name;
    /**
     * Only the parent's ID is stored, not the parent object, so the model by itself cannot walk up
     * the tree.
     */
    private String parentID;
    private boolean deleted;
    private boolean disabled;
    /**
     * Date is mutable and is kept by reference in both the setter and the getter.
     */
    private Date createTime;
    /**
     * Boxed Integer: null means no index was set, so sorting by it must handle null before
     * unboxing.
     */
    private Integer tabIndex;
    private String description;
    private String aliasName;
    private String deptAddress;
    private String deptPhone;
    private String tenantID;
    private boolean parentNode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getDeptAddress() {
        return deptAddress;
    }

    public void setDeptAddress(String deptAddress) {
        this.deptAddress = deptAddress;
    }

    public String getDeptPhone() {
        return deptPhone;
    }

    public void setDeptPhone(String deptPhone) {
        this.deptPhone = deptPhone;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    public boolean isParentNode() {
        return parentNode;
    }

    public void setParentNode(boolean parentNode) {
        this.parentNode = parentNode;
    }
}
