/*
 * Maps one saved phrase of a user to a row of FF_COMMONSENTENCES, with two optional integer
 * positions for ordering and pinning. The class holds data only: getter and setter pairs that run
 * no checks.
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
 * 个人常用语
 */
@Entity
@Table(name = "FF_COMMONSENTENCES")
@TableCommit(value = "常用语表")
public class CommonSentences implements Serializable {

    private static final long serialVersionUID = 6034398258710840539L;

    /**
     * Hibernate's "assigned" strategy generates nothing, so the id must be set before the entity
     * is saved, whatever the generator is named.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Nothing here makes this column unique, so one user can own any number of rows.
     */
    @FieldCommit("人员Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    @FieldCommit("常用语内容")
    @Column(name = "CONTENT", length = 1000)
    private String content;

    /**
     * Both positions are nullable Integer values, and this class applies no ordering of its own.
     */
    @FieldCommit("排序号")
    @Column(name = "TABINDEX")
    private Integer tabIndex;

    @FieldCommit("置顶序号")
    @Column(name = "ZHIDINGINDEX")
    private Integer zhiDingIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public Integer getZhiDingIndex() {
        return zhiDingIndex;
    }

    public void setZhiDingIndex(Integer zhiDingIndex) {
        this.zhiDingIndex = zhiDingIndex;
    }
}
