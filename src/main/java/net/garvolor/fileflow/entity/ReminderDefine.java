/*
 * Maps each FF_REMINDERDEFINE row: processDefinitionId, tenantId and taskDefKey locate a task node
 * of one process definition within a tenant, and customId is stored beside them. The class holds
 * only these values and no logic. The caller assigns id before persisting, and no unique
 * constraint stops two rows from sharing the same key values.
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
 * 催办提醒设置：按流程定义、租户、任务节点和自定义Id
 */
@Entity
@Table(name = "FF_REMINDERDEFINE")
@TableCommit(value = "催办提醒设置表")
public class ReminderDefine implements Serializable {

    private static final long serialVersionUID = 115365003085712134L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("流程定义Id")
    @Column(name = "PROCESSDEFINITIONID", length = 100)
    private String processDefinitionId;

    /**
     * Since tenantId sits in the row, a lookup that leaves it out can return settings belonging to
     * other tenants in the same table.
     */
    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("任务节点Key")
    @Column(name = "TASKDEFKEY", length = 100)
    private String taskDefKey;

    /**
     * Text of up to 100 characters that is never parsed here, so its meaning comes wholly from the
     * code that sets and reads it.
     */
    @FieldCommit("自定义Id")
    @Column(name = "CUSTOMID", length = 100)
    private String customId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public void setTaskDefKey(String taskDefKey) {
        this.taskDefKey = taskDefKey;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
