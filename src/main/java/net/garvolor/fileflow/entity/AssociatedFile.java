/*
 * Maps one link row of FF_AssociatedFile between a document's serial number and an associated id.
 * No relation or foreign key is declared, so both sides are plain strings that callers must match
 * themselves.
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
 * 关联附件：关联到一个文件（流程编号）或业务数据的附件
 */
@Entity
@Table(name = "FF_AssociatedFile")
@TableCommit(value = "关联附件表")
public class AssociatedFile implements Serializable {

    private static final long serialVersionUID = 2837465019283746510L;

    /**
     * Assigned strategy: the caller sets the id before persisting.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("流程编号")
    @Column(name = "PROCESSSERIALNUMBER", length = 50)
    private String processSerialNumber;

    /**
     * Neither this column nor the serial number is unique, so one serial number can carry many
     * rows, and the same pair can be stored twice.
     */
    @FieldCommit("关联Id")
    @Column(name = "ASSOCIATEDID", length = 50)
    private String associatedId;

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

    public String getAssociatedId() {
        return associatedId;
    }

    public void setAssociatedId(String associatedId) {
        this.associatedId = associatedId;
    }
}
