/*
 * Maps one delegation to a row of FF_Entrust: an owner hands an item to an assignee for a period
 * of time. Each side is kept as an id, a name, a department id and a department name, all copied
 * onto the row. The period and the last update are text, and used holds the state. The class runs
 * no checks; its getters and setters store values as given.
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
 * 委托：委托人在一段时间里把某个事项交给受托人办理
 */
@Entity
@Table(name = "FF_Entrust")
@TableCommit(value = "委托表")
public class Entrust implements Serializable {

    private static final long serialVersionUID = 6134577204351209884L;

    /**
     * The "assigned" strategy generates no value, so the id must be set before saving.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("委托人Id")
    @Column(name = "OWNERID", length = 50)
    private String ownerId;

    @FieldCommit("委托人名称")
    @Column(name = "OWNERNAME", length = 50)
    private String ownerName;

    @FieldCommit("委托人部门Id")
    @Column(name = "OWNERDEPTID", length = 50)
    private String ownerDeptId;

    @FieldCommit("委托人部门名称")
    @Column(name = "OWNERDEPTNAME", length = 100)
    private String ownerDeptName;

    @FieldCommit("受托人Id")
    @Column(name = "ASSIGNEEID", length = 50)
    private String assigneeId;

    @FieldCommit("受托人名称")
    @Column(name = "ASSIGNEENAME", length = 50)
    private String assigneeName;

    @FieldCommit("受托人部门Id")
    @Column(name = "ASSIGNEEDEPTID", length = 50)
    private String assigneeDeptId;

    @FieldCommit("受托人部门名称")
    @Column(name = "ASSIGNEEDEPTNAME", length = 100)
    private String assigneeDeptName;

    /**
     * Only the assignee side carries a bureau id; the owner side has no matching column.
     */
    @FieldCommit("受托人部门所在委办局Id")
    @Column(name = "BUREAUID", length = 50)
    private String bureauId;

    /**
     * The item is stored by its name only, with no item id. Renaming an item therefore leaves
     * existing rows holding the old name.
     */
    @FieldCommit("委托事项")
    @Column(name = "ITEMNAME", length = 100)
    private String itemName;

    /**
     * Start, end and update times are text of up to 50 characters. Comparing them with other times
     * compares strings, which follows time order only if each value uses the same fixed-width
     * format.
     */
    @FieldCommit("开始时间")
    @Column(name = "STARTTIME", length = 50)
    private String startTime;

    @FieldCommit("结束时间")
    @Column(name = "ENDTIME", length = 50)
    private String endTime;

    @FieldCommit("更新时间")
    @Column(name = "UPDATETIME", length = 50)
    private String updateTime;

    /**
     * A nullable Integer, with only 0, 1 and 2 named. Nothing in this class moves a row from one
     * state to another, for example to 2 once endTime has passed.
     */
    @FieldCommit("状态：0启用，1停用，2过期")
    @Column(name = "USED")
    private Integer used;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerDeptId() {
        return ownerDeptId;
    }

    public void setOwnerDeptId(String ownerDeptId) {
        this.ownerDeptId = ownerDeptId;
    }

    public String getOwnerDeptName() {
        return ownerDeptName;
    }

    public void setOwnerDeptName(String ownerDeptName) {
        this.ownerDeptName = ownerDeptName;
    }

    public String getAssigneeId() {
        return assigneeId;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getAssigneeDeptId() {
        return assigneeDeptId;
    }

    public void setAssigneeDeptId(String assigneeDeptId) {
        this.assigneeDeptId = assigneeDeptId;
    }

    public String getAssigneeDeptName() {
        return assigneeDeptName;
    }

    public void setAssigneeDeptName(String assigneeDeptName) {
        this.assigneeDeptName = assigneeDeptName;
    }

    public String getBureauId() {
        return bureauId;
    }

    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getUsed() {
        return used;
    }

    /**
     * Accepts any Integer, including null and values outside 0 to 2.
     */
    public void setUsed(Integer used) {
        this.used = used;
    }
}
