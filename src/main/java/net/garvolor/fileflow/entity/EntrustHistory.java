/*
 * Maps one row of FF_EntrustHistory: which owner handed over which item and from what start time.
 * Every field is a plain string that callers set through the setters before saving.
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
 * 委托历史
 */
@Entity
@Table(name = "FF_EntrustHistory")
@TableCommit(value = "委托历史表")
public class EntrustHistory implements Serializable {

    private static final long serialVersionUID = 4418812930447320186L;

    /**
     * The generator is named uuid but uses Hibernate's assigned strategy, which generates nothing,
     * so the caller must set id before the entity is persisted.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("委托人Id")
    @Column(name = "OWNERID", length = 50)
    private String ownerId;

    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    /**
     * The start time is stored as text of up to 50 characters rather than a date type, so sorting
     * and parsing depend on the format callers write.
     */
    @FieldCommit("开始时间")
    @Column(name = "STARTTIME", length = 50)
    private String startTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
