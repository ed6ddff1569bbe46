/*
 * Serializable bean that carries one service item's data to callers. Each field is private and is
 * reached only through a plain getter and setter pair. There are no checks, defaults or derived
 * values, so whatever a caller sets, including null, comes back unchanged.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 服务事项，XZSpmApproveItemManager 返回给调用方的模型
 */
public class XZSpmApproveItemModel implements Serializable {

    /**
     * Kept fixed so that a serialized instance can still be read after the class changes. Changing
     * it makes older serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7393409181424457932L;

    /**
     * Separate from itemId below; setting one never changes the other.
     */
    private String id;

    private String number;

    private String name;

    private String sn;

    /**
     * Boxed Integer, so null (not set) stays distinct from 0. Unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer timeLimit;

    private String itemId;

    private String itemName;

    private String itemType;

    /**
     * deptId and deptName are set separately, and nothing keeps the two consistent.
     */
    private String deptId;

    private String deptName;

    private String caseId;

    /**
     * Boxed like timeLimit, with the same null case when unboxed.
     */
    private Integer decisionvalidity;

    /**
     * Kept as a String, so no date format is parsed or enforced here.
     */
    private String createDate;

    private String wenShu;

    /**
     * Independent of itemType; the two can hold different values at the same time.
     */
    private String itemTypes;

    private String wenhao;

    private String gdxt;

    private String bjlx;

    private String xscj;

    public String getId() {
        return id;
    }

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
