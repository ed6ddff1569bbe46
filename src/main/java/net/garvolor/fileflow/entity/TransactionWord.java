/*
 * Records one document body of a case per row in FF_TransactionWord. Each row links the case,
 * through processSerialNumber and processInstanceId, to the stored file, through fileStoreId and
 * filePath. It also keeps the file's name, type, size, title, the saving user and the tenant.
 * istaohong is a text flag, and saveDate is text stored in a datetime column. The id is assigned
 * by the caller.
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
 * 正文：filePath 为文件存储前的磁盘路径，fileStoreId 为文件存储中的文件；保存时间存为日期时间
 */
@Entity
@Table(name = "FF_TransactionWord")
@TableCommit(value = "正文表")
public class TransactionWord implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances compatible.
     */
    private static final long serialVersionUID = 4090315402781216521L;

    /**
     * Hibernate's "assigned" strategy generates nothing, so setId comes before saving.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Up to 255 characters, kept apart from the title.
     */
    @FieldCommit("文件名称")
    @Column(name = "FILENAME", length = 255)
    private String fileName;

    /**
     * A text flag of up to 10 characters rather than a Boolean; the values it takes are decided by
     * callers.
     */
    @FieldCommit("是否套红")
    @Column(name = "ISTAOHONG", length = 10)
    private String istaohong;

    /**
     * Links the body to the case independently of processInstanceId; both are 50-character
     * strings.
     */
    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    /**
     * Can be set separately from processSerialNumber.
     */
    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    /**
     * Up to 500 characters, as given.
     */
    @FieldCommit("文件路径")
    @Column(name = "FILEPATH", length = 500)
    private String filePath;

    /**
     * Key of the file in file storage; loading the content needs a lookup by this value.
     */
    @FieldCommit("文件存储Id")
    @Column(name = "FILESTOREID", length = 50)
    private String fileStoreId;

    /**
     * Limited to 20 characters.
     */
    @FieldCommit("文件类型")
    @Column(name = "FILETYPE", length = 20)
    private String fileType;

    /**
     * A string, so numeric use requires parsing by the caller.
     */
    @FieldCommit("文件大小")
    @Column(name = "FILESIZE", length = 20)
    private String fileSize;

    /**
     * Stores the user's id only, with no name.
     */
    @FieldCommit("人员Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    /**
     * Up to 255 characters.
     */
    @FieldCommit("标题")
    @Column(name = "TITLE", length = 255)
    private String title;

    /**
     * Unlike TransactionFile, this entity has its own tenant column, so tenant filters can use it
     * directly.
     */
    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    /**
     * columnDefinition gives a datetime column for a String field, so the text must be in a form
     * the database accepts as a date-time.
     */
    @FieldCommit("保存时间")
    @Column(name = "SAVEDATE", columnDefinition = "datetime")
    private String saveDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIstaohong() {
        return istaohong;
    }

    public void setIstaohong(String istaohong) {
        this.istaohong = istaohong;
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileStoreId() {
        return fileStoreId;
    }

    public void setFileStoreId(String fileStoreId) {
        this.fileStoreId = fileStoreId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }
}
