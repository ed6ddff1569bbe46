/*
 * JPA entity for table FF_KESHIDOCCHART that holds one chart-statistics row. Each row has a year
 * and month, a bureau id and a department id, Integer totals of documents (overall, for the
 * bureau, and received, sent and internal), and the time the counts were taken. It has no logic of
 * its own: Hibernate fills and reads it through the paired getters and setters, and the
 * FieldCommit and TableCommit annotations carry the Chinese label of the table and of each column.
 */
package net.garvolor.fileflow.entity.charts;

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
 * 科室办件图表统计，每个部门每年一行
 */
@Entity
@Table(name = "FF_KESHIDOCCHART")
@TableCommit(value = "科室办件图表统计表")
public class KeShiDocChart implements Serializable {

    private static final long serialVersionUID = 5414641426230746217L;

    /**
     * The "assigned" generator creates no key, so the caller must set an id of at most 50
     * characters before saving; saving with a null id makes Hibernate fail.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Year and month are separate nullable Integers with no range check here, so a month of 0 or
     * 13 is stored as given.
     */
    @FieldCommit("年份")
    @Column(name = "YEARS")
    private Integer years;

    @FieldCommit("月份")
    @Column(name = "MONTHS")
    private Integer months;

    @FieldCommit("委办局Id")
    @Column(name = "BUREAUID", length = 50)
    private String bureauId;

    @FieldCommit("科室Id")
    @Column(name = "DEPTID", length = 50)
    private String deptId;

    /**
     * Counts are boxed Integers, so a count that was never set is stored as NULL rather than 0,
     * and code that adds counts together must handle null.
     */
    @FieldCommit("委办局办件总数")
    @Column(name = "BUREAUCOUNT")
    private Integer bureauCount;

    @FieldCommit("所有办件总数")
    @Column(name = "ALLCOUNT")
    private Integer allCount;

    @FieldCommit("收文办件总数")
    @Column(name = "SWCOUNT")
    private Integer swCount;

    @FieldCommit("发文办件总数")
    @Column(name = "FWCOUNT")
    private Integer fwCount;

    @FieldCommit("内部办件总数")
    @Column(name = "BJCOUNT")
    private Integer bjCount;

    /**
     * Kept as text of up to 50 characters rather than as a date column, so its format is whatever
     * the writer uses, and ordering by it compares strings.
     */
    @FieldCommit("统计时间")
    @Column(name = "UPDATETIME", length = 50)
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getYears() {
        return years;
    }

    public void setYears(Integer years) {
        this.years = years;
    }

    public Integer getMonths() {
        return months;
    }

    public void setMonths(Integer months) {
        this.months = months;
    }

    public String getBureauId() {
        return bureauId;
    }

    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public Integer getBureauCount() {
        return bureauCount;
    }

    public void setBureauCount(Integer bureauCount) {
        this.bureauCount = bureauCount;
    }

    public Integer getAllCount() {
        return allCount;
    }

    public void setAllCount(Integer allCount) {
        this.allCount = allCount;
    }

    public Integer getSwCount() {
        return swCount;
    }

    public void setSwCount(Integer swCount) {
        this.swCount = swCount;
    }

    public Integer getFwCount() {
        return fwCount;
    }

    public void setFwCount(Integer fwCount) {
        this.fwCount = fwCount;
    }

    public Integer getBjCount() {
        return bjCount;
    }

    public void setBjCount(Integer bjCount) {
        this.bjCount = bjCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
