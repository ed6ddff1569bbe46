/*
 * Maps each FF_SendButton row to a button's name and customId within a tenantId, plus the userName
 * of whoever recorded it and a createTime string. The class has no behaviour beyond its accessors.
 * The caller assigns id before persisting and fills createTime itself, since nothing here sets it
 * on save.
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
 * 发送按钮
 */
@Entity
@Table(name = "FF_SendButton")
@TableCommit("发送按钮")
public class SendButton implements Serializable {

    private static final long serialVersionUID = 1L;

    @FieldCommit("主键")
    @Id
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("按钮名称")
    @Column(name = "NAME", length = 100)
    private String name;

    /**
     * Free text of up to 100 characters; nothing here makes it unique within a tenant, so two
     * buttons may share one customId.
     */
    @FieldCommit("按钮自定义Id")
    @Column(name = "CUSTOMID", length = 100)
    private String customId;

    /**
     * Only the name is stored, not an id, so the row cannot be tied back to a user account by key.
     */
    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    @FieldCommit("生成时间")
    @Column(name = "CREATETIME", length = 50)
    private String createTime;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
