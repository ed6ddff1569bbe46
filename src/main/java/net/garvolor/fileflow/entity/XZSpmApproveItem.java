/*
 * Maps one row of XZSPM_APPROVEITEM to an approval item record holding its number, name, time
 * limit in working days, bound item, responsible department, decision validity in years and
 * several classification codes. Persistence is driven entirely by annotations: each field is a
 * column, and the getter/setter pairs below only read or assign the field, with no checks or
 * conversion. The key is never generated, so every new instance needs setId before it is first
 * saved.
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

@TableCommit(value = "审批事项管理表")
@Entity
@Table(name = "XZSPM_APPROVEITEM")
public class XZSpmApproveItem implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The "assigned" strategy makes Hibernate take the id exactly as it is set on the object,
     * despite the generator name "uuid". Persisting with a null id fails in Hibernate with an
     * identifier generation error rather than producing a value.
     */
    @Id
    @FieldCommit(value = "主键")
    @Column(name = "ID", length = 38, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;// 主键
    /**
     * Declared NOT NULL, like name and id, so all three must be set before insert when the table
     * is built from these mappings.
     */
    @FieldCommit(value = "事项编号")
    @Column(name = "number", length = 50, nullable = false)
    private String number;// 事项编号
    @FieldCommit(value = "事项名称")
    @Column(name = "name", length = 500, nullable = false)
    private String name;// 事项名称
    @FieldCommit(value = "序列号")
    @Column(name = "sn", length = 100)
    private String sn;
    /**
     * The label says working days. The length attribute has no effect on an Integer column, and
     * the wrapper type lets the value stay null.
     */
    @FieldCommit(value = "审批时限（数字,单位为工作日）")
    @Column(name = "timeLimit", length = 5)
    private Integer timeLimit;
    @FieldCommit(value = "绑定事项id")
    @Column(name = "itemId", length = 38)
    private String itemId;
    @FieldCommit(value = "绑定事项名称")
    @Column(name = "itemName", length = 100)
    private String itemName;
    /**
     * The label gives two values, fixed assets and non-fixed assets. This is a separate column
     * from itemTypes further down, and each has its own accessors.
     */
    @FieldCommit(value = "事项类别 --固定资产 非固定资产  ")
    @Column(name = "itemType", length = 20)
    private String itemType;
    @FieldCommit(value = "责任处（科）室id")
    @Column(name = "deptId", length = 38)
    private String deptId;
    @FieldCommit(value = "责任处（科）室名称")
    @Column(name = "deptName", length = 100)
    private String deptName;
    @FieldCommit(value = "固定大厅投资编码")
    @Column(name = "caseId", length = 50)
    private String caseId;
    /**
     * An integer count of years, per its label; as with timeLimit, the length attribute does not
     * constrain the numeric column.
     */
    @FieldCommit(value = "决定书有效期（数字,单位为年）")
    @Column(name = "decisionvalidity", length = 3)
    private Integer decisionvalidity;// 决定书有效期
    /**
     * Stored as text up to 50 characters, not as a date type, so any database ordering or range
     * filtering on it compares strings.
     */
    @FieldCommit(value = "创建时间")
    @Column(name = "createDate", length = 50)
    private String createDate;

    /**
     * The property name is wenShu but the column is lowercase wenshu; JPQL queries must use the
     * property name.
     */
    @FieldCommit(value = "事项文书名称")
    @Column(name = "wenshu", length = 50)
    private String wenShu;

    @FieldCommit(value = "事项类型")
    @Column(name = "itemTypes", length = 20)
    private String itemTypes;

    @FieldCommit(value = "文号")
    @Column(name = "wenhao", length = 100)
    private String wenhao;

    @FieldCommit(value = "归档系统")
    @Column(name = "gdxt", length = 10)
    private String gdxt;

    // 办件类型：承诺件、即办件
    @FieldCommit(value = "办件类型：承诺件、即办件")
    @Column(name = "bjlx", length = 20)
    private String bjlx;

    // 行使层级：市级、区级
    @FieldCommit(value = "行使层级：市级、区级")
    @Column(name = "xscj", length = 20)
    private String xscj;

    public String getId() {
        return id;
    }

    /**
     * Must be called with a value before the first save, because the assigned strategy supplies no
     * id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Integer getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(Integer timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public Integer getDecisionvalidity() {
        return decisionvalidity;
    }

    public void setDecisionvalidity(Integer decisionvalidity) {
        this.decisionvalidity = decisionvalidity;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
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

    public String getWenShu() {
        return wenShu;
    }

    public void setWenShu(String wenShu) {
        this.wenShu = wenShu;
    }

    public String getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(String itemTypes) {
        this.itemTypes = itemTypes;
    }

    public String getWenhao() {
        return wenhao;
    }

    public void setWenhao(String wenhao) {
        this.wenhao = wenhao;
    }

    public String getGdxt() {
        return gdxt;
    }

    public void setGdxt(String gdxt) {
        this.gdxt = gdxt;
    }

    public String getBjlx() {
        return bjlx;
    }

    public void setBjlx(String bjlx) {
        this.bjlx = bjlx;
    }

    public String getXscj() {
        return xscj;
    }

    public void setXscj(String xscj) {
        this.xscj = xscj;
    }
}
