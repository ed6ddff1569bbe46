/*
 * Lists the departments counted in department charts, one row per department in
 * FF_DEPTCHARTSCONFIG. Each row keeps the department's id and name, its parent node id and its
 * bureau id, so rows can be grouped into a tree or by bureau. Unlike the text timestamps in the
 * other entities, createDate is a java.util.Date. The id is assigned by the caller.
 */
package net.garvolor.fileflow.entity.charts;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 参加科室图表统计的部门
 */
@Entity
@Table(name = "FF_DEPTCHARTSCONFIG")
@TableCommit(value = "科室图表配置表")
public class DeptChartsConfig implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 2039229251872872551L;

    /**
     * Under the "assigned" strategy Hibernate does not generate the id, so set it before saving.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * The department's own id, stored separately from the row id.
     */
    @FieldCommit("部门Id")
    @Column(name = "DEPTID", length = 50)
    private String deptId;

    /**
     * A copy of the department name, up to 200 characters, as written at save time.
     */
    @FieldCommit("部门名称")
    @Column(name = "DEPTNAME", length = 200)
    private String deptName;

    /**
     * Points to another node's id to form the tree; a top-level row has whatever value the caller
     * wrote.
     */
    @FieldCommit("父节点Id")
    @Column(name = "PARENTID", length = 50)
    private String parentId;

    /**
     * Lets rows be grouped by bureau without walking the parent chain.
     */
    @FieldCommit("委办局Id")
    @Column(name = "BUREAUID", length = 50)
    private String bureauId;

    /**
     * A java.util.Date, so the column takes the date-time type that Hibernate maps for Date, not
     * text.
     */
    @FieldCommit("生成时间")
    @Column(name = "CREATEDATE")
    private Date createDate;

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

    public String getBureauId() {
        return bureauId;
    }

    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
