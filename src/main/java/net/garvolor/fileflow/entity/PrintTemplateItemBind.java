/*
 * Maps each FF_PRINTTEMPLATEITEMBIND row, joining an itemId to a templateId, with tabIndex giving
 * the binding's position. The class only holds these values, and the caller assigns id before
 * persisting. No unique constraint is declared, so the same item and template can be bound twice.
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
 * 打印模板与事项的绑定
 */
@Entity
@Table(name = "FF_PRINTTEMPLATEITEMBIND")
@TableCommit(value = "打印模板与事项绑定表")
public class PrintTemplateItemBind implements Serializable {

    private static final long serialVersionUID = 8072171298250599964L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    /**
     * No JPA association is mapped, so this is a plain string of up to 50 characters: deleting the
     * row it names leaves this binding in place, and a lookup by it may then find nothing.
     */
    @FieldCommit("打印模板Id")
    @Column(name = "TEMPLATEID", length = 50)
    private String templateId;

    @FieldCommit("排序号")
    @Column(name = "TABINDEX")
    private Integer tabIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }
}
