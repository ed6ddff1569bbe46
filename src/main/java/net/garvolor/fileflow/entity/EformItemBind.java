/*
 * Maps one binding of a form to an item, a process definition and, optionally, one task node,
 * stored in FF_EformItemBind. The name of each item, definition, task and form is copied beside
 * its id. Three primitive flags choose which extra tabs appear, and tabIndex orders several
 * bindings. The class has only getters and setters and never checks that the copied names match
 * their ids.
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
 * 事项绑定表单：某事项、某流程定义、某环节所用的表单（环节为空时用于整个流程）
 */
@Entity
@Table(name = "FF_EformItemBind")
@TableCommit("事项绑定表单")
public class EformItemBind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The "assigned" strategy generates no value, so the id must be set before saving.
     */
    @FieldCommit("主键")
    @Id
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Apart from this column, nothing on the row ties the other ids to a tenant.
     */
    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    @FieldCommit("事项名称")
    @Column(name = "ITEMNAME", length = 200)
    private String itemName;

    @FieldCommit("流程定义Id")
    @Column(name = "PROCESSDEFINITIONID", length = 255)
    private String processDefinitionId;

    @FieldCommit("流程定义名称")
    @Column(name = "PROCDEFNAME", length = 200)
    private String procDefName;

    @FieldCommit("任务key")
    @Column(name = "TASKDEFKEY", length = 100)
    private String taskDefKey;

    @FieldCommit("任务名称")
    @Column(name = "TASKDEFNAME", length = 200)
    private String taskDefName;

    /**
     * formId, formName and formUrl are stored side by side. Changing one through its setter does
     * not update the other two.
     */
    @FieldCommit("表单Id")
    @Column(name = "FORMID", length = 50)
    private String formId;

    @FieldCommit("表单名称")
    @Column(name = "FORMNAME", length = 200)
    private String formName;

    @FieldCommit("表单地址")
    @Column(name = "FORMURL", length = 500)
    private String formUrl;

    @FieldCommit("表单别名")
    @Column(name = "ALIAS", length = 200)
    private String alias;

    /**
     * A nullable Integer, so bindings without a position have no defined place among those that
     * have one.
     */
    @FieldCommit("排序号")
    @Column(name = "TABINDEX")
    private Integer tabIndex;

    /**
     * The three tab flags are primitive booleans, so a new object starts with all of them false.
     * Loading a row whose column holds null fails in Hibernate, which cannot put null into a
     * primitive.
     */
    @FieldCommit("是否显示正文")
    @Column(name = "SHOWDOCUMENTTAB")
    private boolean showDocumentTab;

    @FieldCommit("是否显示附件")
    @Column(name = "SHOWFILETAB")
    private boolean showFileTab;

    @FieldCommit("是否显示历程")
    @Column(name = "SHOWHISTORYTAB")
    private boolean showHistoryTab;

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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getProcDefName() {
        return procDefName;
    }

    public void setProcDefName(String procDefName) {
        this.procDefName = procDefName;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public void setTaskDefKey(String taskDefKey) {
        this.taskDefKey = taskDefKey;
    }

    public String getTaskDefName() {
        return taskDefName;
    }

    public void setTaskDefName(String taskDefName) {
        this.taskDefName = taskDefName;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Named getX rather than isX; JavaBeans accepts either form for a primitive boolean.
     */
    public boolean getShowDocumentTab() {
        return showDocumentTab;
    }

    public void setShowDocumentTab(boolean showDocumentTab) {
        this.showDocumentTab = showDocumentTab;
    }

    public boolean getShowFileTab() {
        return showFileTab;
    }

    public void setShowFileTab(boolean showFileTab) {
        this.showFileTab = showFileTab;
    }

    public boolean getShowHistoryTab() {
        return showHistoryTab;
    }

    public void setShowHistoryTab(boolean showHistoryTab) {
        this.showHistoryTab = showHistoryTab;
    }
}
