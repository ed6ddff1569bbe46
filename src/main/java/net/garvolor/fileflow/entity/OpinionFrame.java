/*
 * Stores in FF_OpinionFrame an opinion frame with a display name and a mark, scoped by tenant.
 * Opinion and OpinionFrameTaskRoleBind refer to a frame through a 100-character mark column
 * matching this one rather than by id, and no relation is mapped between them.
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
 * 意见框
 */
@Entity
@Table(name = "FF_OpinionFrame")
@TableCommit(value = "意见框表")
public class OpinionFrame implements Serializable {

    private static final long serialVersionUID = 2203620945573540493L;

    /**
     * The uuid-named generator uses the assigned strategy, so the id comes from the caller.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("意见框名称")
    @Column(name = "NAME", length = 100)
    private String name;

    /**
     * Up to 100 characters. Changing a mark here does not update opinions or bindings that hold
     * the old mark, because they keep it in their own columns.
     */
    @FieldCommit("意见框标识")
    @Column(name = "MARK", length = 100)
    private String mark;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    @FieldCommit("生成时间")
    @Column(name = "CREATEDATE", length = 50)
    private String createDate;

    /**
     * The modification time is text that callers set; nothing in this mapping updates it on save.
     */
    @FieldCommit("修改时间")
    @Column(name = "MODIFYDATE", length = 50)
    private String modifyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }
}
