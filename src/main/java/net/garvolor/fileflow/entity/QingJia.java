/*
 * Maps each FF_QINGJIA row to an id and the processInstanceId it belongs to, with no other columns
 * and no logic. The id uses the assigned strategy, so the caller sets it before persisting.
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
 * 请假
 */
@Entity
@Table(name = "FF_QINGJIA")
@TableCommit(value = "请假表")
public class QingJia implements Serializable {

    private static final long serialVersionUID = 5857532099830372025L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * This 64-character column is the only link from the row to its process instance. No unique
     * constraint is declared, so several rows may name the same instance, and no JPA association
     * checks that the instance exists.
     */
    @FieldCommit("流程实例Id")
    @Column(name = "PROCESSINSTANCEID", length = 64)
    private String processInstanceId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }
}
