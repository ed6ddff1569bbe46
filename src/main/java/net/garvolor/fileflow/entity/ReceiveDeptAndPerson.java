/*
 * Maps each FF_RECEIVEDEPTANDPERSON row to a department given by deptId and deptName, its
 * parentId, a tabIndex for ordering, and personIds holding its people in one string. The class
 * does no parsing, so callers split and join personIds themselves. The id uses the assigned
 * strategy and must be set before persisting.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 收文部门和它的收文人员
 */
@Entity
@Table(name = "FF_RECEIVEDEPTANDPERSON")
@TableCommit(value = "收文部门和收文人员表")
public class ReceiveDeptAndPerson implements Serializable {

    private static final long serialVersionUID = 2199648675662337713L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("部门Id")
    @Column(name = "DEPTID", length = 50)
    private String deptId;

    @FieldCommit("部门名称")
    @Column(name = "DEPTNAME", length = 200)
    private String deptName;

    @FieldCommit("父节点Id")
    @Column(name = "PARENTID", length = 50)
    private String parentId;

    @Lob
    @FieldCommit("收文人员Id，逗号分隔")
    @Column(name = "PERSONIDS")
    private String personIds;

    /**
     * Nullable and not unique, so departments may tie or lack a position, and their order is then
     * left to the query.
     */
    @FieldCommit("排序号")
    @Column(name = "TABINDEX")
    private Integer tabIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPersonIds() {
        return personIds;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }
}
