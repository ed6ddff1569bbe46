/*
 * Serializable carrier of thirty-four values: process and item identifiers, system names, SMS
 * settings, opinion texts, document metadata, ownership and deletion markers. Every field but
 * isyuqi is a String, including the flag-like ones, so the class never parses or checks a value
 * and meaning rests on what callers put in. Each getter returns its field and each setter stores
 * its argument unchanged.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 流程变量信息，ActRuVariableManager 与调用方之间的模型
 */
public class ActRuVariableModel implements Serializable {

    /**
     * Keep this constant when fields change compatibly; altering it breaks deserialization of
     * earlier serialized instances.
     */
    private static final long serialVersionUID = -8035961541726372281L;

    private String id;

    private String processSerialNumber;

    private String processInstanceId;

    /**
     * systemName and systemCNName are set independently; nothing derives one from the other.
     */
    private String systemName;

    private String systemCNName;

    /**
     * Kept as given; no URL is assembled or validated here.
     */
    private String todoTaskURLPrefix;

    /**
     * isForwarding, isSendSms and isShuMing hold text, not booleans, so null, an empty string and
     * any other value stay distinct for the caller.
     */
    private String isForwarding;

    private String isSendSms;

    private String isShuMing;

    /**
     * smsContent and smsPersonId are plain values with no tie to isSendSms enforced here.
     */
    private String smsContent;

    private String smsPersonId;

    /**
     * opinionReply and quZhangShujiOpinion are free text with no length limit applied in this
     * class.
     */
    private String opinionReply;

    private String quZhangShujiOpinion;

    /**
     * A string, so any duration or date format depends on the writer.
     */
    private String processingTime;

    private String sponsorGuid;

    private String deptId;

    private String bureauId;

    /**
     * startor and startorName are stored separately; changing one does not update the other.
     */
    private String startor;

    private String startorName;

    private String itemId;

    private String itemName;

    private String title;

    private String docNumber;

    private String fileType;

    private String docLevel;

    private String sendDept;

    private String fileNumber;

    /**
     * handleTerm is text even when it holds a number or a date; callers parse it themselves.
     */
    private String handleTerm;

    private String userComplete;

    private String todoUserId;

    private String itemBox;

    /**
     * deleteFlag is a string marker; setting it removes nothing and has no effect inside this
     * class.
     */
    private String deleteFlag;

    /**
     * updateTime is never set automatically; it stays null until a caller sets it.
     */
    private String updateTime;

    /**
     * The only numeric field, and a wrapper: null means unset, and unboxing it to int at the
     * caller throws NullPointerException.
     */
    private Integer isyuqi;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemCNName() {
        return systemCNName;
    }

    public void setSystemCNName(String systemCNName) {
        this.systemCNName = systemCNName;
    }

    public String getTodoTaskURLPrefix() {
        return todoTaskURLPrefix;
    }

    public void setTodoTaskURLPrefix(String todoTaskURLPrefix) {
        this.todoTaskURLPrefix = todoTaskURLPrefix;
    }

    public String getIsForwarding() {
        return isForwarding;
    }

    public void setIsForwarding(String isForwarding) {
        this.isForwarding = isForwarding;
    }

    public String getIsSendSms() {
        return isSendSms;
    }

    public void setIsSendSms(String isSendSms) {
        this.isSendSms = isSendSms;
    }

    public String getIsShuMing() {
        return isShuMing;
    }

    public void setIsShuMing(String isShuMing) {
        this.isShuMing = isShuMing;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getSmsPersonId() {
        return smsPersonId;
    }

    public void setSmsPersonId(String smsPersonId) {
        this.smsPersonId = smsPersonId;
    }

    public String getOpinionReply() {
        return opinionReply;
    }

    public void setOpinionReply(String opinionReply) {
        this.opinionReply = opinionReply;
    }

    public String getQuZhangShujiOpinion() {
        return quZhangShujiOpinion;
    }

    public void setQuZhangShujiOpinion(String quZhangShujiOpinion) {
        this.quZhangShujiOpinion = quZhangShujiOpinion;
    }

    public String getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;
    }

    public String getSponsorGuid() {
        return sponsorGuid;
    }

    public void setSponsorGuid(String sponsorGuid) {
        this.sponsorGuid = sponsorGuid;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getBureauId() {
        return bureauId;
    }

    public void setBureauId(String bureauId) {
        this.bureauId = bureauId;
    }

    public String getStartor() {
        return startor;
    }

    public void setStartor(String startor) {
        this.startor = startor;
    }

    public String getStartorName() {
        return startorName;
    }

    public void setStartorName(String startorName) {
        this.startorName = startorName;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getDocLevel() {
        return docLevel;
    }

    public void setDocLevel(String docLevel) {
        this.docLevel = docLevel;
    }

    public String getSendDept() {
        return sendDept;
    }

    public void setSendDept(String sendDept) {
        this.sendDept = sendDept;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getHandleTerm() {
        return handleTerm;
    }

    public void setHandleTerm(String handleTerm) {
        this.handleTerm = handleTerm;
    }

    public String getUserComplete() {
        return userComplete;
    }

    public void setUserComplete(String userComplete) {
        this.userComplete = userComplete;
    }

    public String getTodoUserId() {
        return todoUserId;
    }

    public void setTodoUserId(String todoUserId) {
        this.todoUserId = todoUserId;
    }

    public String getItemBox() {
        return itemBox;
    }

    public void setItemBox(String itemBox) {
        this.itemBox = itemBox;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the wrapper as is, possibly null.
     */
    public Integer getIsyuqi() {
        return isyuqi;
    }

    public void setIsyuqi(Integer isyuqi) {
        this.isyuqi = isyuqi;
    }
}
