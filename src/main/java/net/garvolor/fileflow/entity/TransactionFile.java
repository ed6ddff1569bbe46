/*
 * Records one case attachment per row in FF_TransactionFile. Each row ties the uploader to the
 * case, through processSerialNumber, processInstanceId and taskId, and to the stored file, through
 * fileStoreId and filePath. It also keeps the file's name, type, size and a description. Size and
 * upload time are held as strings. The id must be assigned before saving.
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
 * 附件：filePath 为文件存储前的磁盘路径，fileStoreId 为文件存储中的文件；上传时间存为日期时间
 */
@Entity
@Table(name = "FF_TransactionFile")
@TableCommit(value = "附件表")
public class TransactionFile implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized attachments compatible across recompiles.
     */
    private static final long serialVersionUID = -2217391187353611297L;

    /**
     * The "assigned" strategy means the caller supplies the id before persisting.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("附件名称")
    @Column(name = "NAME", length = 255)
    private String name;

    /**
     * The uploader is stored both by id and by name, so a later name change elsewhere does not
     * update this row.
     */
    @FieldCommit("上传人员Id")
    @Column(name = "PERSONID", length = 50)
    private String personId;

    @FieldCommit("上传人员名称")
    @Column(name = "PERSONNAME", length = 50)
    private String personName;

    /**
     * Separate from processInstanceId; both are 50-character strings and can be filled
     * independently.
     */
    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 50)
    private String processInstanceId;

    /**
     * Free text up to 100 characters describing where the attachment came from.
     */
    @FieldCommit("附件来源")
    @Column(name = "FILESOURCE", length = 100)
    private String fileSource;

    /**
     * Up to 500 characters, stored as given.
     */
    @FieldCommit("文件路径")
    @Column(name = "FILEPATH", length = 500)
    private String filePath;

    /**
     * The key of the file in file storage; reading the content needs a lookup by this value.
     */
    @FieldCommit("文件存储Id")
    @Column(name = "FILESTOREID", length = 50)
    private String fileStoreId;

    /**
     * Only 20 characters, enough for an extension such as "docx".
     */
    @FieldCommit("文件类型")
    @Column(name = "FILETYPE", length = 20)
    private String fileType;

    /**
     * A string, so any summing or comparing of sizes requires the caller to parse it in whatever
     * format was written.
     */
    @FieldCommit("文件大小")
    @Column(name = "FILESIZE", length = 20)
    private String fileSize;

    /**
     * Free text up to 255 characters.
     */
    @FieldCommit("描述")
    @Column(name = "DESCRIBES", length = 255)
    private String describes;

    /**
     * Links the attachment to the task it was uploaded in, alongside the process links.
     */
    @FieldCommit("任务Id")
    @Column(name = "TASKID", length = 50)
    private String taskId;

    /**
     * columnDefinition makes the database column datetime while the Java field is a String. The
     * value must therefore be text the database converts, for example in the form yyyy-MM-dd
     * HH:mm:ss.
     */
    @FieldCommit("上传时间")
    @Column(name = "UPLOADTIME", columnDefinition = "datetime")
    private String uploadTime;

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

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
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

    public String getFileSource() {
        return fileSource;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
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

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
