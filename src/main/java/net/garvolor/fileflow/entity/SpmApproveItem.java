/*
 * Defines an item kind in FF_SpmApproveItem. Each row is a named type of case for one tenant, tied
 * to a process by the definition key stored in workflowGuid. It also records the system it belongs
 * to, the handling department, the accountability category and who created it and when. Its id is
 * the value that the itemId columns in this package refer to.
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
 * 事项：办件的种类，其流程由 workflowGuid（流程定义 key）指定
 */
@Entity
@Table(name = "FF_SpmApproveItem")
@TableCommit("事项")
public class SpmApproveItem implements Serializable {

    /**
     * The constant 1L still pins serialization compatibility, so it only needs changing if field
     * changes break old serialized forms.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Hibernate's "assigned" strategy generates nothing, so callers set the id before saving.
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

    @FieldCommit("事项名称")
    @Column(name = "NAME", length = 200)
    private String name;

    /**
     * Pairs with sysLevel: this column holds the system name, while sysLevel holds its Chinese
     * display name.
     */
    @FieldCommit("系统名称")
    @Column(name = "SYSTEMNAME", length = 100)
    private String systemName;

    /**
     * The field name sysLevel is kept even though the column holds a display name, so queries must
     * use this property for that value.
     */
    @FieldCommit("系统中文名称")
    @Column(name = "SYSLEVEL", length = 100)
    private String sysLevel;

    /**
     * Holds a process definition key, not a versioned definition id. TaskConf, by contrast, keys
     * its settings by processDefinitionId.
     */
    @FieldCommit("流程定义key")
    @Column(name = "WORKFLOWGUID", length = 100)
    private String workflowGuid;

    @FieldCommit("办理部门名称")
    @Column(name = "DEPARTMENTNAME", length = 200)
    private String departmentName;

    /**
     * Free text up to 200 characters, with no fixed list of values in this mapping.
     */
    @FieldCommit("权责类别")
    @Column(name = "ACCOUNTABILITY", length = 200)
    private String accountability;

    /**
     * Only a name is stored, with no user id.
     */
    @FieldCommit("创建人")
    @Column(name = "CREATERNAME", length = 100)
    private String createrName;

    /**
     * Kept as text up to 50 characters, formatted by the caller.
     */
    @FieldCommit("创建时间")
    @Column(name = "CREATEDATE", length = 50)
    private String createDate;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSysLevel() {
        return sysLevel;
    }

    public void setSysLevel(String sysLevel) {
        this.sysLevel = sysLevel;
    }

    public String getWorkflowGuid() {
        return workflowGuid;
    }

    public void setWorkflowGuid(String workflowGuid) {
        this.workflowGuid = workflowGuid;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getAccountability() {
        return accountability;
    }

    public void setAccountability(String accountability) {
        this.accountability = accountability;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
