/*
 * Keeps one signature-image record per row in FF_SignaturePicture. Each row ties a user within a
 * tenant to the file-store entry that holds the image. The row holds only the fileStoreId
 * reference, not the image bytes. Creation and modification times are plain strings set by
 * callers. The id must be assigned before saving.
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
 * 签名图片：一个人的签名图片
 */
@Entity
@Table(name = "FF_SignaturePicture")
@TableCommit(value = "签名图片表")
public class SignaturePicture implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible across recompiles.
     */
    private static final long serialVersionUID = 8826012749413356190L;

    /**
     * The "assigned" strategy means Hibernate takes the id as set, so it must be filled in before
     * persisting.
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

    /**
     * No uniqueness is declared on userId in this mapping.
     */
    @FieldCommit("人员Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    /**
     * The name is stored next to the id, so it reflects whatever the caller wrote at save time.
     */
    @FieldCommit("人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    /**
     * Holds only the key of the image in file storage; reading the picture needs a separate lookup
     * by this value.
     */
    @FieldCommit("签名图片文件Id")
    @Column(name = "FILESTOREID", length = 50)
    private String fileStoreId;

    /**
     * Text, not a date type, so comparisons are string comparisons on the caller's chosen format.
     */
    @FieldCommit("生成时间")
    @Column(name = "CREATEDATE", length = 50)
    private String createDate;

    /**
     * Same text form as createDate; it is updated only when a caller sets it.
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

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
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

    public String getFileStoreId() {
        return fileStoreId;
    }

    public void setFileStoreId(String fileStoreId) {
        this.fileStoreId = fileStoreId;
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
