/*
 * Maps one row of the FF_Act_Ru_Variable table to a JPA entity that carries a workflow document's
 * tracking data: process identifiers, document metadata, SMS settings, opinion texts, to-do and
 * state markers. Every column is a String except isyuqi, which is an Integer. Three columns start
 * with defaults on a new instance. The getters and setters read and write the fields directly,
 * with no checks. equals and hashCode compare field by field over the same 33 fields, which leaves
 * out isyuqi. toString prints every field, isyuqi included.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 流程变量表字段信息
 *
 */
@TableCommit(value = "流程变量信息表")
@Entity
@Table(name = "FF_Act_Ru_Variable")
public class ActRuVariable implements Serializable {

    /**
     * The version is fixed, so the serialized form stays readable across recompiles as long as
     * field changes stay compatible. Changing this number makes older serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With Hibernate's "assigned" strategy, Hibernate does not create a key, whatever the
     * generator is named. The caller must call setId with a non-null value of at most 50
     * characters before the entity is persisted.
     */
    @Id
    @FieldCommit(value = "主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;// 唯一标识

    /**
     * This and processInstanceId are plain 50-character columns. No unique or join mapping is
     * declared for them, so nothing in this mapping stops two rows from sharing the same serial
     * number or instance id.
     */
    @FieldCommit(value = "流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;// 流程编号

    @FieldCommit(value = "流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;// 流程实例id

    @FieldCommit(value = "系统名称")
    @Column(name = "SYSTEMNAME", length = 50)
    private String systemName;// 系统名称

    @FieldCommit(value = "系统中文名")
    @Column(name = "SYSTEMCNNAME", length = 50)
    private String systemCNName;// 系统中文名

    @FieldCommit(value = "todo访问路径")
    @Column(name = "todoTaskURLPrefix", length = 255)
    private String todoTaskURLPrefix;// 待办访问路径前缀

    /**
     * isForwarding, isSendSms and isShuMing are stored as free text rather than boolean, so
     * callers must agree on the string values they compare against. isForwarding allows up to 100
     * characters, the other two 50.
     */
    @FieldCommit(value = "发送状态")
    @Column(name = "isForwarding", length = 100)
    private String isForwarding;// 发送状态

    @FieldCommit(value = "是否发送短信")
    @Column(name = "isSendSms", length = 50)
    private String isSendSms;// 是否发送短信

    @FieldCommit(value = "是否署名")
    @Column(name = "isShuMing", length = 50)
    private String isShuMing;// 是否署名

    @FieldCommit(value = "发送短信内容")
    @Column(name = "smsContent", length = 2000)
    private String smsContent;// 发送短信内容

    @FieldCommit(value = "发送短信人员id")
    @Lob
    @Column(name = "smsPersonId")
    private String smsPersonId;// 发送短信人员id

    @FieldCommit(value = "意见回复")
    @Lob
    @Column(name = "opinionReply")
    private String opinionReply;// 意见回复

    @FieldCommit(value = "区长书记意见回复")
    @Lob
    @Column(name = "quZhangShujiOpinion")
    private String quZhangShujiOpinion;// 区长书记意见回复

    /**
     * Kept as a string of at most 10 characters rather than a number. Any arithmetic on it needs
     * parsing first.
     */
    @FieldCommit(value = "办理时长")
    @Column(name = "PROCESSINGTIME", length = 10)
    private String processingTime;// 办理时长

    @FieldCommit(value = "主办人id")
    @Column(name = "sponsorGuid", length = 50)
    private String sponsorGuid;// 主办人id

    @FieldCommit(value = "参与的各科室id")
    @Column(name = "DEPTID", length = 4000)
    private String deptId;// 参与的各科室id

    @FieldCommit(value = "委办局id")
    @Column(name = "BUREAUID", length = 50)
    private String bureauId;// 委办局id

    /**
     * startor and startorName each allow up to 100 characters. That is twice the 50 allowed for
     * the other id columns such as sponsorGuid and bureauId.
     */
    @FieldCommit(value = "流程的启动人员id")
    @Column(name = "STARTOR", length = 100)
    private String startor;// 流程的启动人员id

    @FieldCommit(value = "流程的启动人员姓名")
    @Column(name = "STARTORNAME", length = 100)
    private String startorName;// 流程的启动人员姓名

    @FieldCommit(value = "事项id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;// 事项id

    @FieldCommit(value = "事项名称")
    @Column(name = "ITEMNAME", length = 50)
    private String itemName;// 事项名称

    /**
     * The title allows 500 characters, while itemName allows only 50 and docNumber 80. Values are
     * not trimmed or checked in the setters.
     */
    @FieldCommit(value = "文件标题")
    @Column(name = "TITLE", length = 500)
    private String title;// 文件标题

    @FieldCommit(value = "文号")
    @Column(name = "DOCNUMBER", length = 80)
    private String docNumber;// 文号

    @FieldCommit(value = "文件类型")
    @Column(name = "FILETYPE", length = 50)
    private String fileType;// 文件类型

    @FieldCommit(value = "紧急程度")
    @Column(name = "DOCLEVEL", length = 50)
    private String docLevel;// 紧急程度

    @FieldCommit(value = "来文单位")
    @Column(name = "SENDDEPT", length = 200)
    private String sendDept;// 来文单位

    @FieldCommit(value = "文件编号")
    @Column(name = "FILENUMBER", length = 100)
    private String fileNumber;// 文件编号

    @FieldCommit(value = "办理期限")
    @Column(name = "HANDLETERM", length = 100)
    private String handleTerm;// 办理期限

    @FieldCommit(value = "办结人")
    @Column(name = "USERCOMPLETE", length = 100)
    private String userComplete;// 办结人

    @FieldCommit(value = "待办人id")
    @Lob
    @Column(name = "TODOUSERID")
    private String todoUserId;// 待办人id

    /**
     * A new instance starts as "doing". setItemBox(null) or a loaded row with a null column
     * replaces the default, so readers cannot assume the value is non-null.
     */
    @FieldCommit(value = "办件状态")
    @Column(name = "ITEMBOX", length = 10)
    private String itemBox = "doing";// 办件状态,默认doing

    /**
     * Defaults to "0" on a new instance, held as text. Like itemBox, the default only holds until
     * a setter or a loaded row overwrites it.
     */
    @FieldCommit(value = "删除状态")
    @Column(name = "DELETEFLAG", length = 10)
    private String deleteFlag = "0";// 删除状态,默认0

    /**
     * The update time is a string of up to 50 characters, not a date type. Its format is whatever
     * the caller writes, and ordering by it sorts as text.
     */
    @FieldCommit(value = "变量更新时间")
    @Column(name = "UPDATETIME", length = 50)
    private String updateTime;// 变量更新时间

    /**
     * The only non-String field. It defaults to 0 and is left out of both equals and hashCode, so
     * two instances that differ only here compare equal and hash alike.
     */
    @FieldCommit(value = "是否逾期")
    @Column(name = "isyuqi", length = 11)
    private Integer isyuqi = 0;// 是否逾期,默认0

    /**
     * Each accessor below returns or assigns its field directly, with no copying, trimming or null
     * checks. A setter given null clears the default of itemBox, deleteFlag or isyuqi.
     */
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

    /**
     * Returns "doing" on a new instance until setItemBox or loading changes it.
     */
    public String getItemBox() {
        return itemBox;
    }

    public void setItemBox(String itemBox) {
        this.itemBox = itemBox;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns "0" on a new instance, the same pattern as itemBox.
     */
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Returns 0 on a new instance. Since this is an Integer, a null stored value comes back as
     * null, and unboxing that null throws.
     */
    public Integer getIsyuqi() {
        return isyuqi;
    }

    public void setIsyuqi(Integer isyuqi) {
        this.isyuqi = isyuqi;
    }

    /**
     * The hash covers the same 33 fields that equals compares, so equal objects always get equal
     * hashes. Any setter on those fields changes the hash, so an instance must not be changed
     * while it sits in a hash-based collection.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the field's hash, or 0 for null.
        // With bureauId "a" (hash 97), the first step gives 31 × 1 + 97 = 128. Larger values wrap
        // silently under int overflow.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((bureauId == null) ? 0 : bureauId.hashCode());
        // A new instance already has non-null deleteFlag and itemBox, so its hash differs from
        // that of an instance whose fields are all null.
        result = prime * result + ((deleteFlag == null) ? 0 : deleteFlag.hashCode());
        result = prime * result + ((deptId == null) ? 0 : deptId.hashCode());
        result = prime * result + ((docLevel == null) ? 0 : docLevel.hashCode());
        result = prime * result + ((docNumber == null) ? 0 : docNumber.hashCode());
        result = prime * result + ((fileNumber == null) ? 0 : fileNumber.hashCode());
        result = prime * result + ((fileType == null) ? 0 : fileType.hashCode());
        result = prime * result + ((handleTerm == null) ? 0 : handleTerm.hashCode());
        // The primary key is mixed in like any other field rather than used alone. Two rows with
        // the same id but different content get different hashes.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((isForwarding == null) ? 0 : isForwarding.hashCode());
        result = prime * result + ((isSendSms == null) ? 0 : isSendSms.hashCode());
        result = prime * result + ((isShuMing == null) ? 0 : isShuMing.hashCode());
        result = prime * result + ((itemBox == null) ? 0 : itemBox.hashCode());
        result = prime * result + ((itemId == null) ? 0 : itemId.hashCode());
        result = prime * result + ((itemName == null) ? 0 : itemName.hashCode());
        result = prime * result + ((opinionReply == null) ? 0 : opinionReply.hashCode());
        result = prime * result + ((processInstanceId == null) ? 0 : processInstanceId.hashCode());
        result = prime * result + ((processSerialNumber == null) ? 0 : processSerialNumber.hashCode());
        result = prime * result + ((processingTime == null) ? 0 : processingTime.hashCode());
        result = prime * result + ((quZhangShujiOpinion == null) ? 0 : quZhangShujiOpinion.hashCode());
        result = prime * result + ((sendDept == null) ? 0 : sendDept.hashCode());
        result = prime * result + ((smsContent == null) ? 0 : smsContent.hashCode());
        result = prime * result + ((smsPersonId == null) ? 0 : smsPersonId.hashCode());
        result = prime * result + ((sponsorGuid == null) ? 0 : sponsorGuid.hashCode());
        result = prime * result + ((startor == null) ? 0 : startor.hashCode());
        result = prime * result + ((startorName == null) ? 0 : startorName.hashCode());
        result = prime * result + ((systemCNName == null) ? 0 : systemCNName.hashCode());
        result = prime * result + ((systemName == null) ? 0 : systemName.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + ((todoTaskURLPrefix == null) ? 0 : todoTaskURLPrefix.hashCode());
        result = prime * result + ((todoUserId == null) ? 0 : todoUserId.hashCode());
        result = prime * result + ((updateTime == null) ? 0 : updateTime.hashCode());
        result = prime * result + ((userComplete == null) ? 0 : userComplete.hashCode());
        return result;
    }

    /**
     * Equality is by value across the same 33 fields as hashCode, not by primary key. Two
     * instances with the same id but any differing field are unequal, and isyuqi is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing runtime classes means an instance of a subclass of ActRuVariable is never
        // equal to a plain instance, even when every field matches.
        if (getClass() != obj.getClass())
            return false;
        // The cast cannot fail here, since the class check above has already confirmed the exact
        // type.
        ActRuVariable other = (ActRuVariable)obj;
        // Each block treats two nulls as equal, and null against a value as unequal. It returns
        // false at the first field that differs, checking fields in alphabetical order.
        if (bureauId == null) {
            if (other.bureauId != null)
                return false;
        } else if (!bureauId.equals(other.bureauId))
            return false;
        if (deleteFlag == null) {
            if (other.deleteFlag != null)
                return false;
        } else if (!deleteFlag.equals(other.deleteFlag))
            return false;
        if (deptId == null) {
            if (other.deptId != null)
                return false;
        } else if (!deptId.equals(other.deptId))
            return false;
        if (docLevel == null) {
            if (other.docLevel != null)
                return false;
        } else if (!docLevel.equals(other.docLevel))
            return false;
        if (docNumber == null) {
            if (other.docNumber != null)
                return false;
        } else if (!docNumber.equals(other.docNumber))
            return false;
        if (fileNumber == null) {
            if (other.fileNumber != null)
                return false;
        } else if (!fileNumber.equals(other.fileNumber))
            return false;
        if (fileType == null) {
            if (other.fileType != null)
                return false;
        } else if (!fileType.equals(other.fileType))
            return false;
        if (handleTerm == null) {
            if (other.handleTerm != null)
                return false;
        } else if (!handleTerm.equals(other.handleTerm))
            return false;
        // The id is compared in the same way as the other fields, so matching ids alone do not
        // make two instances equal.
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (isForwarding == null) {
            if (other.isForwarding != null)
                return false;
        } else if (!isForwarding.equals(other.isForwarding))
            return false;
        if (isSendSms == null) {
            if (other.isSendSms != null)
                return false;
        } else if (!isSendSms.equals(other.isSendSms))
            return false;
        if (isShuMing == null) {
            if (other.isShuMing != null)
                return false;
        } else if (!isShuMing.equals(other.isShuMing))
            return false;
        if (itemBox == null) {
            if (other.itemBox != null)
                return false;
        } else if (!itemBox.equals(other.itemBox))
            return false;
        if (itemId == null) {
            if (other.itemId != null)
                return false;
        } else if (!itemId.equals(other.itemId))
            return false;
        if (itemName == null) {
            if (other.itemName != null)
                return false;
        } else if (!itemName.equals(other.itemName))
            return false;
        if (opinionReply == null) {
            if (other.opinionReply != null)
                return false;
        } else if (!opinionReply.equals(other.opinionReply))
            return false;
        if (processInstanceId == null) {
            if (other.processInstanceId != null)
                return false;
        } else if (!processInstanceId.equals(other.processInstanceId))
            return false;
        if (processSerialNumber == null) {
            if (other.processSerialNumber != null)
                return false;
        } else if (!processSerialNumber.equals(other.processSerialNumber))
            return false;
        if (processingTime == null) {
            if (other.processingTime != null)
                return false;
        } else if (!processingTime.equals(other.processingTime))
            return false;
        if (quZhangShujiOpinion == null) {
            if (other.quZhangShujiOpinion != null)
                return false;
        } else if (!quZhangShujiOpinion.equals(other.quZhangShujiOpinion))
            return false;
        if (sendDept == null) {
            if (other.sendDept != null)
                return false;
        } else if (!sendDept.equals(other.sendDept))
            return false;
        if (smsContent == null) {
            if (other.smsContent != null)
                return false;
        } else if (!smsContent.equals(other.smsContent))
            return false;
        if (smsPersonId == null) {
            if (other.smsPersonId != null)
                return false;
        } else if (!smsPersonId.equals(other.smsPersonId))
            return false;
        if (sponsorGuid == null) {
            if (other.sponsorGuid != null)
                return false;
        } else if (!sponsorGuid.equals(other.sponsorGuid))
            return false;
        if (startor == null) {
            if (other.startor != null)
                return false;
        } else if (!startor.equals(other.startor))
            return false;
        if (startorName == null) {
            if (other.startorName != null)
                return false;
        } else if (!startorName.equals(other.startorName))
            return false;
        if (systemCNName == null) {
            if (other.systemCNName != null)
                return false;
        } else if (!systemCNName.equals(other.systemCNName))
            return false;
        if (systemName == null) {
            if (other.systemName != null)
                return false;
        } else if (!systemName.equals(other.systemName))
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        if (todoTaskURLPrefix == null) {
            if (other.todoTaskURLPrefix != null)
                return false;
        } else if (!todoTaskURLPrefix.equals(other.todoTaskURLPrefix))
            return false;
        if (todoUserId == null) {
            if (other.todoUserId != null)
                return false;
        } else if (!todoUserId.equals(other.todoUserId))
            return false;
        if (updateTime == null) {
            if (other.updateTime != null)
                return false;
        } else if (!updateTime.equals(other.updateTime))
            return false;
        if (userComplete == null) {
            if (other.userComplete != null)
                return false;
        } else if (!userComplete.equals(other.userComplete))
            return false;
        // Reached only when all 33 compared fields are null on both sides or equal by
        // String.equals.
        return true;
    }

    @Override
    public String toString() {
        // StringBuilder.append writes the text "null" for a null String, so unset fields appear as
        // "field=null" rather than being left out.
        return new StringBuilder("ActRuVariable [id=").append(id).append(", processSerialNumber=")
            .append(processSerialNumber).append(", processInstanceId=").append(processInstanceId).append(", systemName=")
            .append(systemName).append(", systemCNName=").append(systemCNName).append(", todoTaskURLPrefix=")
            .append(todoTaskURLPrefix).append(", isForwarding=").append(isForwarding).append(", isSendSms=")
            .append(isSendSms).append(", isShuMing=").append(isShuMing).append(", smsContent=").append(smsContent)
            .append(", smsPersonId=").append(smsPersonId).append(", opinionReply=").append(opinionReply)
            .append(", quZhangShujiOpinion=").append(quZhangShujiOpinion).append(", processingTime=")
            .append(processingTime).append(", sponsorGuid=").append(sponsorGuid).append(", deptId=").append(deptId)
            .append(", bureauId=").append(bureauId).append(", startor=").append(startor).append(", startorName=")
            .append(startorName).append(", itemId=").append(itemId).append(", itemName=").append(itemName)
            .append(", title=").append(title).append(", docNumber=").append(docNumber).append(", fileType=")
            .append(fileType).append(", docLevel=").append(docLevel).append(", sendDept=").append(sendDept)
            .append(", fileNumber=").append(fileNumber).append(", handleTerm=").append(handleTerm)
            .append(", userComplete=").append(userComplete).append(", todoUserId=").append(todoUserId)
            .append(", itemBox=").append(itemBox).append(", deleteFlag=").append(deleteFlag).append(", updateTime=")
            .append(updateTime).append(",isyuqi=").append(isyuqi).append("]").toString();
    }

}
