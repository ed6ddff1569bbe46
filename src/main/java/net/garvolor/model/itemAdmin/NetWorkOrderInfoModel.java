/*
 * Carries one online work order between a manager and its callers: title and status, three process
 * identifiers, the declarer and submission time, the item, bureau and employee, the acceptance
 * time and the work order number. Every field is a plain property with no validation or defaults,
 * so a new instance has all fields null. It is Serializable with a fixed serialVersionUID, and its
 * Date fields are shared by reference rather than copied.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;
import java.util.Date;

/**
 * 网上工单，NetWorkOrderInfoManager 与调用方之间的模型
 */
public class NetWorkOrderInfoModel implements Serializable {

    /**
     * Java serialization compares this identifier on read, so changing it makes previously
     * serialized work orders fail to load.
     */
    private static final long serialVersionUID = 377465547730455439L;

    private String id;

    private String title;

    /**
     * Boxed Integer, so an unset status is null, not 0; unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer status;

    /**
     * processSerialNumber, processInstanceId and processDefinitionKey are independent fields;
     * nothing here ties them together, so keeping them consistent rests with whoever fills the
     * model.
     */
    private String processSerialNumber;

    private String processInstanceId;

    private String processDefinitionKey;

    private String declarerPerson;

    private Date submitTime;

    private String itemGuid;

    private String itemName;

    private String bureauGuid;

    private String bureauName;

    private String employeeGuid;

    private String employeeName;

    private String employeeMobile;

    /**
     * Date is mutable; setter and getter pass the same object, so outside changes to it show
     * through here.
     */
    private Date acceptanceTime;

    /**
     * workOrderNo is a String, so leading zeros survive and ordering by it is textual.
     */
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
