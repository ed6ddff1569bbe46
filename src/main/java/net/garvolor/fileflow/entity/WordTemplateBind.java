/*
 * Binds an item to a document-body template in FF_WORDTEMPLATEBIND, with each row holding one
 * itemId and one templateId. The mapping declares no tenant column and no uniqueness on itemId.
 * The id is assigned by the caller before saving.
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
 * 正文模板与事项的绑定，每个事项一个模板
 */
@Entity
@Table(name = "FF_WORDTEMPLATEBIND")
@TableCommit(value = "正文模板与事项绑定表")
public class WordTemplateBind implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized bindings compatible.
     */
    private static final long serialVersionUID = 3326200683373518969L;

    /**
     * Hibernate's "assigned" strategy uses the id that callers set.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * A plain id string, with no JPA relation, so the item is not loaded with the binding.
     */
    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    /**
     * A plain id; the template must be looked up separately.
     */
    @FieldCommit("正文模板Id")
    @Column(name = "TEMPLATEID", length = 50)
    private String templateId;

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
}
