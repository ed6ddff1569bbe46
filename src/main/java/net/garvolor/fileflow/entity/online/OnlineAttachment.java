/*
 * JPA entity for table FF_OnlineAttachment, with one row per file attached to an online
 * declaration or task. Each row holds the parent id, a category, the file name and size, the
 * uploader, the upload time, and the file as an address, as inline bytes, or both. An attachment
 * finds its parent only through the parentId string, since Hibernate maps no relation.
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
 * 网上申报的附件
 */
@Entity
@Table(name = "FF_OnlineAttachment")
@TableCommit(value = "网上申报附件表")
public class OnlineAttachment implements Serializable {

    private static final long serialVersionUID = 735314225693652953L;

    /**
     * No key is generated under the "assigned" strategy, so the id must be set (up to 50
     * characters) before saving.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Holds the id of either a declaration or a task in the same column, so the id alone does not
     * tell which kind of parent it refers to.
     */
    @FieldCommit("所属申报或任务Id")
    @Column(name = "PARENTID", length = 50)
    private String parentId;

    @FieldCommit("附件类别")
    @Column(name = "TYPE", length = 50)
    private String type;

    @FieldCommit("文件名")
    @Column(name = "FILENAME", length = 255)
    private String fileName;

    /**
     * Size is stored as text, not as a number, so summing or comparing sizes needs parsing first.
     */
    @FieldCommit("文件大小")
    @Column(name = "SIZE", length = 50)
    private String size;

    @FieldCommit("上传人")
    @Column(name = "UPLOADPERSON", length = 100)
    private String uploadPerson;

    @FieldCommit("上传时间")
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "UPLOADTIME")
    private Date uploadTime;

    /**
     * Nothing here requires uploadUrl or fileBytes to be set, or forbids setting both.
     */
    @FieldCommit("文件地址")
    @Column(name = "UPLOADURL", length = 500)
    private String uploadUrl;

    @FieldCommit("文件内容")
    @Lob
    @Column(name = "FILEBYTES")
    private byte[] fileBytes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUploadPerson() {
        return uploadPerson;
    }

    public void setUploadPerson(String uploadPerson) {
        this.uploadPerson = uploadPerson;
    }

    public Date getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Date uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }
}
