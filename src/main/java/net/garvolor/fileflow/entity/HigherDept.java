/*
 * Maps one department node of a tenant's hierarchy to a row of FF_HIGHERDEPT, with a parent link
 * by id, soft-delete and disable flags, a sort index and contact details. Nodes form a tree only
 * through parentID strings; no relation mapping loads parents or children. Accessors read and
 * write fields directly, while equals, hashCode and toString all cover the full field set, so two
 * instances are equal exactly when every column value matches. The identifier uses Hibernate's
 * assigned strategy and must be set by the caller before saving.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 上级部门实体表
 */
@Entity
@Table(name = "FF_HIGHERDEPT")
@TableCommit(value = "上级部门实体表")
public class HigherDept implements Serializable {

    /**
     * Kept fixed so serialized instances remain compatible across builds.
     */
    private static final long serialVersionUID = 6011444451739045512L;

    /**
     * With the assigned strategy Hibernate generates nothing, so setId must be called before
     * persist.
     */
    @Id
    @Column(name = "ID", length = 255, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    @FieldCommit(value = "主键")
    protected String id;

    @Column(name = "NAME", length = 255)
    @FieldCommit(value = "名称")
    protected String name;

    /**
     * Holds the parent's id as a plain string, so this class does not detect whether a parent row
     * with that id exists.
     */
    @Column(name = "PARENT_ID", length = 255)
    @FieldCommit(value = "父节点id")
    private String parentID;

    /**
     * Primitive flag, so a new instance starts as false and the non-nullable column always
     * receives a value.
     */
    @Column(name = "DELETED", length = 1, nullable = false)
    @FieldCommit(value = "是否已删除")
    protected boolean deleted;

    @Column(name = "DISABLED", length = 1, nullable = false)
    @FieldCommit(value = "是否可用")
    protected boolean disabled;

    @Column(name = "CREATETIME")
    @FieldCommit(value = "创建时间")
    protected Date createTime;

    /**
     * Starts at 0 so the non-nullable column has a value even if setTabIndex is never called;
     * passing null to the setter removes that guarantee.
     */
    @Column(name = "TABINDEX", length = 10, nullable = false)
    @FieldCommit(value = "排序号")
    protected Integer tabIndex = 0;

    @Column(name = "DESCRIPTION", length = 255)
    @FieldCommit(value = "描述")
    protected String description;

    @Column(name = "ALIASNAME", length = 255)
    @FieldCommit(value = "部门简称")
    private String aliasName;

    @Column(name = "DEPTADDRESS", length = 255)
    @FieldCommit(value = "部门地址")
    private String deptAddress;

    @Column(name = "DEPTPHONE", length = 255)
    @FieldCommit(value = "电话号码")
    private String deptPhone;

    @Column(name = "TENANTID", length = 255)
    @FieldCommit(value = "租户标识")
    private String tenantID;

    /**
     * Primitive like deleted and disabled, defaulting to false; the value is stored as set, not
     * computed from child rows.
     */
    @Column(name = "PARENTNODE", length = 1, nullable = false)
    @FieldCommit(value = "是否为父节点")
    private boolean parentNode;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentID() {
        return this.parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getTabIndex() {
        return this.tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAliasName() {
        return this.aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getDeptAddress() {
        return this.deptAddress;
    }

    public void setDeptAddress(String deptAddress) {
        this.deptAddress = deptAddress;
    }

    public String getDeptPhone() {
        return this.deptPhone;
    }

    public void setDeptPhone(String deptPhone) {
        this.deptPhone = deptPhone;
    }

    public String getTenantID() {
        return this.tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isParentNode() {
        return this.parentNode;
    }

    public void setParentNode(boolean parentNode) {
        this.parentNode = parentNode;
    }

    /**
     * Compares field by field rather than by id alone, so two rows with the same id but different
     * names are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The instanceof test also rejects null and admits subclasses, which are then compared on
        // these same fields.
        if (!(o instanceof HigherDept)) {
            return false;
        }

        HigherDept that = (HigherDept)o;
        // Any single mismatch returns false, and Objects.equals treats two nulls as equal. For
        // example, two freshly constructed instances (all strings and dates null, flags false,
        // tabIndex 0) are equal.
        if (this.isDeleted() != that.isDeleted() || this.isDisabled() != that.isDisabled()
            || this.isParentNode() != that.isParentNode() || !Objects.equals(this.getId(), that.getId())
            || !Objects.equals(this.getName(), that.getName())
            || !Objects.equals(this.getParentID(), that.getParentID())
            || !Objects.equals(this.getCreateTime(), that.getCreateTime())
            || !Objects.equals(this.getTabIndex(), that.getTabIndex()) || !Objects.equals(this.getDescription(), that.getDescription())
            || !Objects.equals(this.getAliasName(), that.getAliasName())
            || !Objects.equals(this.getDeptAddress(), that.getDeptAddress())
            || !Objects.equals(this.getDeptPhone(), that.getDeptPhone())
            || !Objects.equals(this.getTenantID(), that.getTenantID())) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same thirteen values that equals compares, so equal objects get equal hashes. All
     * of these fields are mutable, so changing any of them while the object is in a hash-based set
     * or is a map key leaves it filed under a stale hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.getId(), this.getName(), this.getParentID(), this.isDeleted(), this.isDisabled(), this.getCreateTime(),
            this.getTabIndex(), this.getDescription(), this.getAliasName(), this.getDeptAddress(), this.getDeptPhone(), this.getTenantID(),
            this.isParentNode());
    }

    /**
     * String fields are quoted and nulls print as the word null. For example, id a with no name
     * yields HigherDept{id='a', name='null', ...; booleans, tabIndex and the date are appended
     * unquoted.
     */
    @Override
    public String toString() {
        return "HigherDept{" + "id='" + this.id + '\'' + ", name='" + this.name + '\'' + ", parentID='" + this.parentID + '\'' + ", deleted="
            + this.deleted + ", disabled=" + this.disabled + ", createTime=" + this.createTime + ", tabIndex=" + this.tabIndex + ", description='"
            + this.description + '\'' + ", aliasName='" + this.aliasName + '\'' + ", deptAddress='" + this.deptAddress + '\'' + ", deptPhone='"
            + this.deptPhone + '\'' + ", tenantID='" + this.tenantID + '\'' + ", parentNode=" + this.parentNode + '}';
    }
}
