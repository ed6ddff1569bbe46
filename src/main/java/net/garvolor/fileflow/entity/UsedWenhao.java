/*
 * Maps one row of table FF_usedwenhao to a JPA entity for a wenhao already taken. It stores the
 * wenhao together with its nian, hao and zi parts, the item and process instance it belongs to,
 * the user, a deletion flag and a creation time. The class only holds state: every member is a
 * plain getter or setter with no checks, so keeping wenhao consistent with its parts is up to the
 * callers.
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
 * @Description 已使用的文号
 */
@Entity
@Table(name = "FF_usedwenhao")
@TableCommit("已使用文号")
public class UsedWenhao implements Serializable {

    /**
     * Fixed serial version for Serializable; changing it makes copies serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6467895468509557253L;
    /**
     * 主键
     */
    @Id
    @Column(name = "ID", nullable = false, length = 50)
    @FieldCommit("主键")
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;
    /**
     * 年份
     */
    @Column(name = "NIAN", length = 8)
    @FieldCommit("年")
    private Integer nian;
    /**
     * 文号
     */
    @Column(name = "WENHAO", length = 50)
    @FieldCommit(value = "文号")
    private String wenhao;
    /**
     * 编号
     */
    @Column(name = "HAO", length = 8)
    @FieldCommit("编号")
    private Integer hao;
    /**
     * 字
     */
    @Column(name = "ZI", length = 50)
    @FieldCommit(value = "字")
    private String zi;
    /**
     * 事项id
     */
    @Column(name = "ITEMID", length = 100)
    @FieldCommit(value = "事项id")
    private String itemId;
    /**
     * 事项名称
     */
    @Column(name = "ITEMNAME", length = 100)
    @FieldCommit(value = "事项名称")
    private String itemName;

    /**
     * 流程实例id
     */
    @Column(name = "processInstanceId", length = 100)
    @FieldCommit(value = "流程实例id")
    private String processInstanceId;
    /**
     * 人员名称
     */
    @Column(name = "USERNAME", length = 100)
    @FieldCommit(value = "人员名称")
    private String userName;
    /**
     * 人员id
     */
    @Column(name = "USERID", length = 50)
    @FieldCommit(value = "人员id")
    private String userId;
    /**
     * 是否删除 0-正常使用 1-删除
     */
    @Column(name = "ISDELETED", length = 5)
    @FieldCommit(value = "是否删除 0-正常使用 1-删除")
    private String isdeleted;
    /**
     * 创建时间
     */
    @Column(name = "CREATETIME", length = 20)
    @FieldCommit(value = "创建时间")
    private String createTime;

    public String getId() {
        return id;
    }

    /**
     * The id generator uses the assigned strategy, so Hibernate creates no key; callers must set a
     * non-null id of at most 50 characters before persisting, or the save fails.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getNian() {
        return nian;
    }

    public void setNian(Integer nian) {
        this.nian = nian;
    }

    /**
     * Returns a boxed Integer that may be null, so unboxing it to int without a check throws a
     * NullPointerException.
     */
    public Integer getHao() {
        return hao;
    }

    public void setHao(Integer hao) {
        this.hao = hao;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The creation time is stored as plain text of up to 20 characters with no format check, so
     * sorting or comparing rows by it depends on every writer using the same layout.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWenhao() {
        return wenhao;
    }

    public void setWenhao(String wenhao) {
        this.wenhao = wenhao;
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

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsdeleted() {
        return isdeleted;
    }

    /**
     * The flag is a String, so checks must compare it as text, for example
     * "1".equals(getIsdeleted()); null is accepted and matches neither state.
     */
    public void setIsdeleted(String isdeleted) {
        this.isdeleted = isdeleted;
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

}
