/*
 * Maps one row of FF_ItemPrintFormBind, linking an item and a process definition id to a print
 * form by its id and name. It also records the tenant and the operator who made the binding. It
 * holds only strings and does nothing beyond its getters and setters.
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
 * 事项绑定打印表单：某事项、某流程定义的打印表单
 */
@Entity
@Table(name = "FF_ItemPrintFormBind")
@TableCommit("事项绑定打印表单")
public class ItemPrintFormBind implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id generator is named uuid yet uses the assigned strategy, so the caller supplies the id
     * before persisting.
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

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    /**
     * A process definition id of up to 255 characters, the same width as the matching column in
     * ItemButtonBind.
     */
    @FieldCommit("流程定义Id")
    @Column(name = "PROCESSDEFINITIONID", length = 255)
    private String processDefinitionId;

    /**
     * formId and formName are separate columns with no mapped relation to a form table, so the
     * stored name does not follow any later change made elsewhere.
     */
    @FieldCommit("表单Id")
    @Column(name = "FORMID", length = 50)
    private String formId;

    @FieldCommit("表单名称")
    @Column(name = "FORMNAME", length = 200)
    private String formName;

    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    /**
     * The creation time is held as text of at most 50 characters, in whatever format callers
     * write.
     */
    @FieldCommit("生成时间")
    @Column(name = "CREATETIME", length = 50)
    private String createTime;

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

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
