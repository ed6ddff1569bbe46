/*
 * JPA entity for table FF_CooperationForm, with one row per cooperation form sent through online
 * services. Each row holds a title, the sender's name and phone, free-text content, a tenant id
 * and the submit time. It only carries data, which Hibernate reads and writes through the getters
 * and setters.
 */
package net.garvolor.fileflow.entity.online;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 网上办事的合作表单
 */
@Entity
@Table(name = "FF_CooperationForm")
@TableCommit(value = "合作表单")
public class CooperationForm implements Serializable {

    private static final long serialVersionUID = 208524553037123627L;

    /**
     * The "assigned" strategy generates no key, so the id (at most 50 characters) must be set
     * before the form is saved.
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

    @FieldCommit("姓名")
    @Column(name = "NAME", length = 50)
    private String name;

    @FieldCommit("联系电话")
    @Column(name = "MOBILE", length = 50)
    private String mobile;

    @FieldCommit("内容")
    @Lob
    @Column(name = "CONTENT")
    private String content;

    /**
     * Nothing in the entity limits rows to one tenant; rows of all tenants share the table and are
     * told apart only by filtering on this column.
     */
    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    /**
     * TIMESTAMP keeps both the date and the time of submission, not just the day.
     */
    @FieldCommit("提交时间")
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "SUBMITTIME")
    private Date submitTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }
}
