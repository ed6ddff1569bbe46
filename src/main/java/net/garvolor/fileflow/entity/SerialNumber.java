/*
 * Maps one row of FF_SERIALNUMBER, scoped by tenantId, yearMonth and itemId, with number as the
 * sequence value inside that scope and serialNumber as the finished string. The class only carries
 * state through plain getters and setters. Counting, reuse of deleted numbers and building the
 * string all happen in callers. The id must be set by the caller before the row is persisted.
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
 * 流水号：按年月和事项编号；没有流水号串的行是该年月和事项的计数行
 */
@Entity
@Table(name = "FF_SERIALNUMBER")
@TableCommit(value = "流水号表")
public class SerialNumber implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 2581040521166681822L;

    /**
     * With the Hibernate "assigned" strategy no value is generated, so setId has to be called
     * before the entity is saved.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Integer rather than int, so the column can hold null when no number has been given yet.
     */
    @FieldCommit("序号")
    @Column(name = "NUMBER")
    private Integer number;

    @FieldCommit("年月")
    @Column(name = "YEARMONTH", length = 50)
    private String yearMonth;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    @FieldCommit("流水号")
    @Column(name = "SERIALNUMBER", length = 100)
    private String serialNumber;

    /**
     * The field is named delete but maps to DELETED. As a Boolean it can be null, which is neither
     * true nor false, so callers that test it must handle null.
     */
    @FieldCommit("是否已删除（删除的序号可重用）")
    @Column(name = "DELETED")
    private Boolean delete;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    /**
     * Stored as text up to 50 characters, so its format and sort order depend on how the caller
     * formats it.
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

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
