/*
 * Maps one row of FF_CHAOSONG, a copy given to one recipient, with the document's identifiers and
 * title, the sender, the recipient, a status, flags, times and an opinion. The mapping annotations
 * are on the fields, so JPA uses the fields directly, and the flag accessors can follow their own
 * naming. isGuanzhu and isPublic return primitive booleans that treat null as false, while
 * getDeleteFlag and getEnded return the boxed value, null included. Only FF_CHAOSONG is mapped by
 * this class.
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
 * 抄送（阅件）：一个人收到的一份抄送；往年的抄送存在 FF_CHAOSONG_<年份> 表。标志列存为 0/1。
 */
@Entity
@Table(name = "FF_CHAOSONG")
@TableCommit(value = "抄送表")
public class ChaoSong implements Serializable {

    private static final long serialVersionUID = 6137264982305172354L;

    /**
     * Assigned strategy: the caller sets the id before persisting.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    @FieldCommit("任务Id")
    @Column(name = "TASKID", length = 50)
    private String taskId;

    @FieldCommit("任务名称")
    @Column(name = "TASKNAME", length = 100)
    private String taskName;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    @FieldCommit("事项名称")
    @Column(name = "ITEMNAME", length = 255)
    private String itemName;

    @FieldCommit("系统名称")
    @Column(name = "SYSTEMNAME", length = 50)
    private String systemName;

    @FieldCommit("标题")
    @Column(name = "TITLE", length = 1000)
    private String title;

    @FieldCommit("文号")
    @Column(name = "DOCNUMBER", length = 255)
    private String docNumber;

    /**
     * Sender and recipient are each an id and name pair. The names are stored beside the ids, not
     * looked up through them.
     */
    @FieldCommit("抄送人Id")
    @Column(name = "SENDERID", length = 50)
    private String senderId;

    @FieldCommit("抄送人名称")
    @Column(name = "SENDERNAME", length = 100)
    private String senderName;

    @FieldCommit("收件人Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    @FieldCommit("收件人名称")
    @Column(name = "USERNAME", length = 255)
    private String userName;

    @FieldCommit("收件人部门Id")
    @Column(name = "USERDEPTID", length = 50)
    private String userDeptId;

    /**
     * Boxed, so an unset status is null rather than 0.
     */
    @FieldCommit("状态：0未阅，1已阅，2批阅")
    @Column(name = "STATUS", length = 10)
    private Integer status;

    /**
     * An Integer rather than a Boolean like the flags below, so it is compared as a number; its
     * values are not defined in this class.
     */
    @FieldCommit("是否新件")
    @Column(name = "ISNEW", length = 10)
    private Integer isNew;

    /**
     * columnDefinition "int" makes schema generation create an int column instead of the dialect's
     * boolean type. The field stays a Boolean, and null is stored when it was never set.
     */
    @FieldCommit("是否关注")
    @Column(name = "ISGUANZHU", columnDefinition = "int")
    private Boolean isGuanzhu;

    /**
     * Same int column and null behaviour as isGuanzhu.
     */
    @FieldCommit("是否公开")
    @Column(name = "ISPUBLIC", columnDefinition = "int")
    private Boolean isPublic;

    /**
     * Same int column as the two flags above, but read through a getter that keeps null.
     */
    @FieldCommit("是否删除")
    @Column(name = "DELETEFLAG", columnDefinition = "int")
    private Boolean deleteFlag;

    /**
     * Has no columnDefinition, unlike the three flags above, so schema generation uses the
     * dialect's default type for Boolean.
     */
    @FieldCommit("文件是否办结")
    @Column(name = "ENDED")
    private Boolean ended;

    @FieldCommit("阅读时间")
    @Column(name = "READTIME", length = 50)
    private String readTime;

    @FieldCommit("抄送时间")
    @Column(name = "CREATETIME", length = 50)
    private String createTime;

    @FieldCommit("文件开始时间")
    @Column(name = "STARTTIME", length = 50)
    private String startTime;

    /**
     * A BigInteger with no unit stated here; it is nullable and is not derived from the time
     * fields by this class.
     */
    @FieldCommit("办理时长")
    @Column(name = "DURATION")
    private java.math.BigInteger duration;

    @FieldCommit("备注")
    @Column(name = "REMARK", length = 1000)
    private String remark;

    @FieldCommit("内部标识")
    @Column(name = "NEIBU", length = 50)
    private String neibu;

    @FieldCommit("意见分组")
    @Column(name = "OPINIONGROUP", length = 100)
    private String opinionGroup;

    /**
     * Opinion text of up to 2000 characters, stored beside its group; the entity does not check
     * that the two are set together.
     */
    @FieldCommit("意见内容")
    @Column(name = "OPINIONCONTENT", length = 2000)
    private String opinionContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessSerialNumber() {
        return processSerialNumber;
    }

    public void setProcessSerialNumber(String processSerialNumber) {
        this.processSerialNumber = processSerialNumber;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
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

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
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

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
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

    public String getUserDeptId() {
        return userDeptId;
    }

    public void setUserDeptId(String userDeptId) {
        this.userDeptId = userDeptId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    /**
     * Returns false for both null and false, so callers cannot tell an unset flag from a cleared
     * one. Together with setGuanzhu this makes the bean property "guanzhu", not "isGuanzhu".
     */
    public boolean isGuanzhu() {
        return Boolean.TRUE.equals(isGuanzhu);
    }

    public void setGuanzhu(Boolean isGuanzhu) {
        this.isGuanzhu = isGuanzhu;
    }

    /**
     * Reads null as false, like isGuanzhu; the bean property is "public".
     */
    public boolean isPublic() {
        return Boolean.TRUE.equals(isPublic);
    }

    public void setPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * Unlike isGuanzhu and isPublic, this returns the boxed value unchanged, so a null flag comes
     * back as null, and unboxing it throws NullPointerException.
     */
    public Boolean getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Boxed like getDeleteFlag, so null is returned as is.
     */
    public Boolean getEnded() {
        return ended;
    }

    public void setEnded(Boolean ended) {
        this.ended = ended;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public java.math.BigInteger getDuration() {
        return duration;
    }

    public void setDuration(java.math.BigInteger duration) {
        this.duration = duration;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNeibu() {
        return neibu;
    }

    public void setNeibu(String neibu) {
        this.neibu = neibu;
    }

    public String getOpinionGroup() {
        return opinionGroup;
    }

    public void setOpinionGroup(String opinionGroup) {
        this.opinionGroup = opinionGroup;
    }

    public String getOpinionContent() {
        return opinionContent;
    }

    public void setOpinionContent(String opinionContent) {
        this.opinionContent = opinionContent;
    }
}
