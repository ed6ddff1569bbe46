/*
 * Keeps one counter row per document-number name and year in FF_Wenhao. hao holds the next number
 * to issue. The class does no incrementing itself. Issuing a number means reading hao and storing
 * it plus one: with hao 5, number 5 goes out and 6 is saved. The id is assigned by the caller.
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
 * 文号计数：每个文号名称与年份的下一个号
 */
@Entity
@Table(name = "FF_Wenhao")
@TableCommit(value = "文号计数表")
public class Wenhao implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized counters compatible.
     */
    private static final long serialVersionUID = -5418011962787254186L;

    /**
     * The "assigned" strategy requires setId before saving.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Together with nian, it picks the counter; a new year needs its own row with the same name.
     */
    @FieldCommit("文号名称")
    @Column(name = "NAME", length = 255)
    private String name;

    /**
     * JPA applies length only to string columns, so this Integer column's type comes from Integer,
     * not from length 10.
     */
    @FieldCommit("年份")
    @Column(name = "NIAN", length = 10)
    private Integer nian;

    /**
     * An Integer, so it can be null before a row is first filled. Here too, length has no effect
     * on an integer column.
     */
    @FieldCommit("下一个号")
    @Column(name = "HAO", length = 10)
    private Integer hao;

    /**
     * Name only, with no user id.
     */
    @FieldCommit("操作人员名称")
    @Column(name = "USERNAME", length = 50)
    private String userName;

    /**
     * Text timestamp in the caller's format.
     */
    @FieldCommit("生成时间")
    @Column(name = "CREATETIME", length = 50)
    private String createTime;

    /**
     * Text, changed only when a caller sets it, for example after issuing a number.
     */
    @FieldCommit("修改时间")
    @Column(name = "UPDATETIME", length = 50)
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNian() {
        return nian;
    }

    public void setNian(Integer nian) {
        this.nian = nian;
    }

    public Integer getHao() {
        return hao;
    }

    public void setHao(Integer hao) {
        this.hao = hao;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
