/*
 * Maps a saved draft to a row of FF_DRAFTENTITY. Each row holds the identifiers that tie the draft
 * to an item and a process, together with the document's heading data and its author. Only delFlag
 * carries a default, and the class has no behaviour beyond getters and setters that store values
 * as given.
 */
package net.garvolor.fileflow.entity;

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
 * 草稿：a document saved before its process is started, kept by its serial number; delFlag 1 puts it
 * in the recycle bin.
 */
@Entity
@Table(name = "FF_DRAFTENTITY")
@TableCommit("草稿")
public class DraftEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The "assigned" strategy generates no value, so the id must be set before saving.
     */
    @FieldCommit("主键")
    @Id
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Not declared unique, so the table itself allows two drafts with the same serial number.
     */
    @FieldCommit("流水号")
    @Column(name = "processSerialNumber", length = 50)
    private String processSerialNumber;

    /**
     * Nullable, and no constraint here ties it to processSerialNumber.
     */
    @FieldCommit("流程实例Id")
    @Column(name = "processInstanceId", length = 64)
    private String processInstanceId;

    @FieldCommit("流程定义key")
    @Column(name = "processDefinitionKey", length = 100)
    private String processDefinitionKey;

    @FieldCommit("事项Id")
    @Column(name = "itemId", length = 50)
    private String itemId;

    @FieldCommit("系统名称")
    @Column(name = "systemName", length = 100)
    private String systemName;

    @FieldCommit("类别")
    @Column(name = "type", length = 50)
    private String type;

    @FieldCommit("文号")
    @Column(name = "docNumber", length = 100)
    private String docNumber;

    @FieldCommit("缓急")
    @Column(name = "urgency", length = 50)
    private String urgency;

    @FieldCommit("标题")
    @Column(name = "title", length = 1000)
    private String title;

    @FieldCommit("起草人")
    @Column(name = "creater", length = 100)
    private String creater;

    @FieldCommit("起草人Id")
    @Column(name = "createrId", length = 50)
    private String createrId;

    @FieldCommit("起草人部门Id")
    @Column(name = "createrDeptId", length = 50)
    private String createrDeptId;

    /**
     * Mapped as TIMESTAMP, so the time of day is kept along with the date.
     */
    @FieldCommit("起草时间")
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "draftTime")
    private Date draftTime;

    /**
     * The initializer gives 0 only to instances made with new. When a row is loaded, the column
     * value replaces it, null included, so a loaded draft can still report null.
     */
    @FieldCommit("删除标志：0未删除，1已删除")
    @Column(name = "delFlag")
    private Integer delFlag = 0;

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

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCreaterDeptId() {
        return createrDeptId;
    }

    public void setCreaterDeptId(String createrDeptId) {
        this.createrDeptId = createrDeptId;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes the entity's value.
     */
    public Date getDraftTime() {
        return draftTime;
    }

    /**
     * Keeps the given Date reference rather than a copy, so later changes to the caller's object
     * show up here.
     */
    public void setDraftTime(Date draftTime) {
        this.draftTime = draftTime;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    /**
     * Accepts any Integer, null included. Only 0 and 1 are given a meaning, so any other value is
     * neither live nor deleted under that rule.
     */
    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }
}
