/*
 * JPA entity for table FF_NetWorkOrderInfo, with one row per online work order. Each row holds a
 * title, the declarer, the submit time, and the item id and name; the workflow it runs in (process
 * serial number, instance id, definition key, status); the acceptance by a bureau and a handling
 * person, with phone and time; and a work order number. It has the columns of Declareinfo except
 * area, declaration number and receipt file, and adds the work order number. Related records are
 * referenced only through string ids, never mapped relations, and the class holds no logic beyond
 * getters and setters.
 */
package net.garvolor.fileflow.entity.online;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 网上预约工单：一张工单的信息与受理
 */
@Entity
@Table(name = "FF_NetWorkOrderInfo")
@TableCommit(value = "网上工单表")
public class NetWorkOrderInfo implements Serializable {

    private static final long serialVersionUID = 582119671500466010L;

    /**
     * The "assigned" strategy leaves key creation to the caller, so an id of at most 50 characters
     * must be set before the order is saved.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("标题")
    @Column(name = "TITLE", length = 255)
    private String title;

    /**
     * Status is a nullable Integer code with no restriction here on its values; the length
     * attribute only affects string columns, so it sets no bound on this Integer.
     */
    @FieldCommit("状态")
    @Column(name = "STATUS", length = 10)
    private Integer status;

    /**
     * Together with the instance id and definition key, this links the work order to its workflow
     * run; the three are separate strings that nothing here keeps in step.
     */
    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    @FieldCommit("流程定义Key")
    @Column(name = "PROCESSDEFINITIONKEY", length = 100)
    private String processDefinitionKey;

    /**
     * The declarer is kept as text of up to 100 characters, not as a reference to a person record.
     */
    @FieldCommit("申报人")
    @Column(name = "DECLARERPERSON", length = 100)
    private String declarerPerson;

    /**
     * The submit time is a full TIMESTAMP; together with acceptanceTime it gives the wait before
     * acceptance.
     */
    @FieldCommit("提交时间")
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SUBMITTIME")
    private Date submitTime;

    @FieldCommit("事项Id")
    @Column(name = "ITEMGUID", length = 50)
    private String itemGuid;

    /**
     * The item name is stored beside its id, so it can be shown without looking the item up.
     */
    @FieldCommit("事项名称")
    @Column(name = "ITEMNAME", length = 255)
    private String itemName;

    /**
     * The acceptance columns, from bureau through acceptance time, are nullable and are filled
     * separately from the submission columns.
     */
    @FieldCommit("受理委办局Id")
    @Column(name = "BUREAUGUID", length = 50)
    private String bureauGuid;

    @FieldCommit("受理委办局名称")
    @Column(name = "BUREAUNAME", length = 255)
    private String bureauName;

    @FieldCommit("受理人Id")
    @Column(name = "EMPLOYEEGUID", length = 50)
    private String employeeGuid;

    @FieldCommit("受理人名称")
    @Column(name = "EMPLOYEENAME", length = 50)
    private String employeeName;

    @FieldCommit("受理人电话")
    @Column(name = "EMPLOYEEMOBILE", length = 50)
    private String employeeMobile;

    /**
     * TIMESTAMP keeps both the date and the time of acceptance.
     */
    @FieldCommit("受理时间")
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ACCEPTANCETIME")
    private Date acceptanceTime;

    /**
     * Work order number of up to 100 characters; nothing here makes it unique.
     */
    @FieldCommit("工单编号")
    @Column(name = "WORKORDERNO", length = 100)
    private String workOrderNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getProcessSerialNumber() {
        return processSerialNumber;
    }

    public void setProcessSerialNumber(String processSerialNumber) {
        this.processSerialNumber = processSerialNumber;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getDeclarerPerson() {
        return declarerPerson;
    }

    public void setDeclarerPerson(String declarerPerson) {
        this.declarerPerson = declarerPerson;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public String getItemGuid() {
        return itemGuid;
    }

    public void setItemGuid(String itemGuid) {
        this.itemGuid = itemGuid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBureauGuid() {
        return bureauGuid;
    }

    public void setBureauGuid(String bureauGuid) {
        this.bureauGuid = bureauGuid;
    }

    public String getBureauName() {
        return bureauName;
    }

    public void setBureauName(String bureauName) {
        this.bureauName = bureauName;
    }

    public String getEmployeeGuid() {
        return employeeGuid;
    }

    public void setEmployeeGuid(String employeeGuid) {
        this.employeeGuid = employeeGuid;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeMobile() {
        return employeeMobile;
    }

    public void setEmployeeMobile(String employeeMobile) {
        this.employeeMobile = employeeMobile;
    }

    public Date getAcceptanceTime() {
        return acceptanceTime;
    }

    public void setAcceptanceTime(Date acceptanceTime) {
        this.acceptanceTime = acceptanceTime;
    }

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }
}
