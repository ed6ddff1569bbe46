/*
 * Maps each FF_SendReceive row to a department (deptId, name, bureauId, guidPath) within a
 * tenantId, optionally a person (personId, personName), and createDate as text. Both kinds of row
 * share one table and one set of columns, so any query that wants only one kind must test
 * personId. The class has no logic, and the caller assigns id before persisting.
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
 * 收发文部门与收发员：personId 为空的行是收发文部门，否则是该部门的收发员
 */
@Entity
@Table(name = "FF_SendReceive")
@TableCommit(value = "收发文部门与收发员表")
public class SendReceive implements Serializable {

    private static final long serialVersionUID = -1452359187437446516L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("收发文部门Id")
    @Column(name = "DEPTID", length = 50)
    private String deptId;

    @FieldCommit("收发文部门名称")
    @Column(name = "NAME", length = 255)
    private String name;

    /**
     * Stored directly in the row, so a query can filter by it without joining other tables;
     * nothing here checks it against deptId.
     */
    @FieldCommit("部门所在委办局Id")
    @Column(name = "BUREAUID", length = 50)
    private String bureauId;

    @FieldCommit("部门的guidPath")
    @Column(name = "GUIDPATH", length = 500)
    private String guidPath;

    /**
     * Whether a row counts as a department row depends on how readers test this field. On
     * databases that keep empty strings distinct from NULL, a query with PERSONID IS NULL misses a
     * row whose personId is an empty string.
     */
    @FieldCommit("收发员Id")
    @Column(name = "PERSONID", length = 50)
    private String personId;

    @FieldCommit("收发员名称")
    @Column(name = "PERSONNAME", length = 50)
    private String personName;

    /**
     * Text of up to 50 characters that the class never fills, so the caller supplies it on save in
     * whatever format other readers expect.
     */
    @FieldCommit("生成时间")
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

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBureauId() {
        return bureauId;
    }

    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }

    public String getGuidPath() {
        return guidPath;
    }

    public void setGuidPath(String guidPath) {
        this.guidPath = guidPath;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
