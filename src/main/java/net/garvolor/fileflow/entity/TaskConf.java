/*
 * Holds settings for one task of one process definition per row in FF_TaskConf. A row is found by
 * processDefinitionId together with taskDefKey. It says whether the task uses sponsor and
 * co-handler roles, whether an opinion must be signed, and which operation text applies. The
 * booleans are wrappers, so a row can leave either setting unset. The id is assigned by the
 * caller.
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
 * 流程环节设置：主办、签字意见、操作
 */
@Entity
@Table(name = "FF_TaskConf")
@TableCommit("流程环节设置")
public class TaskConf implements Serializable {

    /**
     * Fixed at 1L for serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Hibernate's "assigned" strategy leaves id generation to the caller.
     */
    @FieldCommit("主键")
    @Id
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    /**
     * Allows 255 characters, wider than the other id columns, to fit a full definition id.
     */
    @FieldCommit("流程定义Id")
    @Column(name = "PROCESSDEFINITIONID", length = 255)
    private String processDefinitionId;

    /**
     * The task's key within the definition; it is matched together with processDefinitionId.
     */
    @FieldCommit("任务key")
    @Column(name = "TASKDEFKEY", length = 100)
    private String taskDefKey;

    /**
     * A Boolean, so null means not configured, which is distinct from false.
     */
    @FieldCommit("是否主协办")
    @Column(name = "SPONSOR")
    private Boolean sponsor;

    /**
     * Null means not configured here, which is not the same as false.
     */
    @FieldCommit("是否必签意见")
    @Column(name = "SIGNOPINION")
    private Boolean signOpinion;

    /**
     * Free text up to 100 characters; its values are not limited by this mapping.
     */
    @FieldCommit("操作")
    @Column(name = "OPERATION", length = 100)
    private String operation;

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

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public void setTaskDefKey(String taskDefKey) {
        this.taskDefKey = taskDefKey;
    }

    public Boolean getSponsor() {
        return sponsor;
    }

    public void setSponsor(Boolean sponsor) {
        this.sponsor = sponsor;
    }

    public Boolean getSignOpinion() {
        return signOpinion;
    }

    public void setSignOpinion(Boolean signOpinion) {
        this.signOpinion = signOpinion;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
