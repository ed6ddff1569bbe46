/*
 * Keeps in FF_OrganWordDetail the running count for one organ-word value within a year and an
 * item, scoped by tenant. number holds the highest number already given out for that combination,
 * and every field is set through plain setters.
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
 * 机关代字在一年里、一个事项下已编到的号
 */
@Entity
@Table(name = "FF_OrganWordDetail")
@TableCommit(value = "机关代字编号表")
public class OrganWordDetail implements Serializable {

    private static final long serialVersionUID = -6226874926493373151L;

    /**
     * The id is assigned by the caller, because the generator named uuid uses the assigned
     * strategy.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * custom is the organ-word marker, up to 50 characters, stored beside characterValue, which
     * holds the organ word text itself.
     */
    @FieldCommit("机关代字标志")
    @Column(name = "CUSTOM", length = 50)
    private String custom;

    @FieldCommit("机关代字")
    @Column(name = "CHARACTERVALUE", length = 50)
    private String characterValue;

    /**
     * The year is a boxed Integer and may be null, so lookups by year must not assume it is set.
     */
    @FieldCommit("年份")
    @Column(name = "YEAR", length = 10)
    private Integer year;

    /**
     * The last number issued. A row with number 5 means 5 is the highest already given out, not
     * the next free one.
     */
    @FieldCommit("已编到的号")
    @Column(name = "NUMBER", length = 10)
    private Integer number;

    /**
     * itemId and tenantId further scope the count, so the same organ word in the same year keeps a
     * separate row per item.
     */
    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("生成时间")
    @Column(name = "CREATETIME", length = 50)
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCharacterValue() {
        return characterValue;
    }

    public void setCharacterValue(String characterValue) {
        this.characterValue = characterValue;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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
