/*
 * Maps each FF_PRINTFORMITEMBIND row, linking an itemId within a tenantId to a form given by
 * formId, with formName, formUrl and a tabIndex beside it. The class only carries data. formName
 * and formUrl are stored in this row, so they change only when this row is updated, whatever
 * happens to the record formId points at. The id uses the assigned strategy and must be set before
 * persisting.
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
 * 套打表单与事项的绑定
 */
@Entity
@Table(name = "FF_PRINTFORMITEMBIND")
@TableCommit(value = "套打表单与事项绑定表")
public class PrintFormItemBind implements Serializable {

    private static final long serialVersionUID = 3620017203409810661L;

    @Id
    @FieldCommit("主键")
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
     * formId is a plain string with no JPA association, so removing the row it refers to leaves
     * this binding in place.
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

    /**
     * Nothing here keeps tabIndex unique or non-null within an item, so two bindings may share a
     * value or have none, and their order is then left to the query.
     */
    @FieldCommit("排序号")
    @Column(name = "TABINDEX")
    private Integer tabIndex;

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

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }
}
