/*
 * Maps each FF_PRINTTEMPLATE row to an id and a fileName of up to 200 characters, with no other
 * state or logic. The id uses the assigned strategy, so the caller sets it before persisting.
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
 * 打印模板
 */
@Entity
@Table(name = "FF_PRINTTEMPLATE")
@TableCommit(value = "打印模板表")
public class PrintTemplate implements Serializable {

    private static final long serialVersionUID = 4344764367355312216L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * The row stores no file content, only this name, so anything that needs the file must locate
     * it by this value.
     */
    @FieldCommit("文件名称")
    @Column(name = "FILENAME", length = 200)
    private String fileName;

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
}
