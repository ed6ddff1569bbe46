/*
 * Links one item to one tab per row in FF_TabItemBind. tabIndex places the tab among that item's
 * tabs; for example, rows with tabIndex 1, 2 and 3 sort into that order. tabName is its own
 * column, separate from the tab row's name, so the two can differ unless both are written. The id
 * is assigned by the caller.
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
 * 事项绑定页签
 */
@Entity
@Table(name = "FF_TabItemBind")
@TableCommit("事项绑定页签")
public class TabItemBind implements Serializable {

    /**
     * Fixed at 1L for serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The "assigned" strategy needs setId before persisting.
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
     * Refers to the item row by its id; no foreign-key mapping is declared, so nothing here checks
     * that the item exists.
     */
    @FieldCommit("事项Id")
    @Column(name = "ITEMID", length = 50)
    private String itemId;

    /**
     * A plain id string rather than a JPA relation, so loading the tab needs a separate query by
     * this value.
     */
    @FieldCommit("页签Id")
    @Column(name = "TABID", length = 50)
    private String tabId;

    /**
     * A copy of the name stored on this link, up to 100 characters.
     */
    @FieldCommit("页签名称")
    @Column(name = "TABNAME", length = 100)
    private String tabName;

    /**
     * An Integer, so it can be null. Where a null lands when sorting depends on the database's
     * null ordering.
     */
    @FieldCommit("排序号")
    @Column(name = "TABINDEX")
    private Integer tabIndex;

    /**
     * Name only, with no user id.
     */
    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    /**
     * Text set by the caller.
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

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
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
