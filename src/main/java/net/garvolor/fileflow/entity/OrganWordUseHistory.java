/*
 * Maps each FF_OrganWordUseHistory row to a mutable bean with no behaviour beyond getters and
 * setters. custom, characterValue, year and currentNumber hold a number in parts, and numberString
 * holds its full text. itemId, processSerialNumber, userId, userName, tenantId and createTime
 * record where and by whom it was used. The mapping annotations sit on fields, so JPA uses field
 * access: the provider reads and writes the fields directly, and logic added to a getter or setter
 * does not run during load or flush. Every field starts null on a new instance.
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
 * 一个文件用过的编号；delete 为 true 的编号已释放，可再用
 */
@Entity
@Table(name = "FF_OrganWordUseHistory")
@TableCommit(value = "编号使用记录表")
public class OrganWordUseHistory implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling; changing it makes
     * earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3847295729183621734L;

    /**
     * With Hibernate's assigned strategy nothing is generated: setId must be called before
     * persist, or Hibernate rejects the save for lack of an identifier. The generator name is only
     * a label local to this mapping.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("机关代字标志")
    @Column(name = "CUSTOM", length = 50)
    private String custom;

    @FieldCommit("机关代字")
    @Column(name = "CHARACTERVALUE", length = 50)
    private String characterValue;

    /**
     * JPA applies length only to string columns, so on this Integer it does not size the column;
     * being a wrapper, year stays null until it is set.
     */
    @FieldCommit("年份")
    @Column(name = "YEAR", length = 10)
    private Integer year;

    /**
     * The class does not link currentNumber to numberString, so a writer who changes one must
     * update the other or the two disagree.
     */
    @FieldCommit("编号")
    @Column(name = "CURRENTNUMBER", length = 10)
    private Integer currentNumber;

    @FieldCommit("完整编号")
    @Column(name = "NUMBERSTRING", length = 255)
    private String numberString;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    /**
     * The field name delete differs from its column DELETED: JPQL and derived queries use delete,
     * while native SQL uses DELETED. As a Boolean wrapper it may also be null, which is not the
     * same as false, and unboxing a null in a condition throws NullPointerException.
     */
    @FieldCommit("是否已释放")
    @Column(name = "DELETED")
    private Boolean delete;

    @FieldCommit("人员Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    @FieldCommit("人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    /**
     * Kept as text rather than a date type, so ordering or range filters on it compare strings;
     * these are chronological only while every writer uses one fixed-width format.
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

    public Integer getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(Integer currentNumber) {
        this.currentNumber = currentNumber;
    }

    public String getNumberString() {
        return numberString;
    }

    public void setNumberString(String numberString) {
        this.numberString = numberString;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProcessSerialNumber() {
        return processSerialNumber;
    }

    public void setProcessSerialNumber(String processSerialNumber) {
        this.processSerialNumber = processSerialNumber;
    }

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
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
