/*
 * Holds one FF_LeaderTodoConfig row: a leader by id and name, and the people given access to that
 * leader's to-do items. The people's ids sit in one comma-separated string in a large-object
 * column, next to a names column, so callers split and join the list themselves.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

/**
 * 领导待办配置：哪些人员可以看到领导的待办
 */
@Entity
@Table(name = "FF_LeaderTodoConfig")
@TableCommit(value = "领导待办配置表")
public class LeaderTodoConfig implements Serializable {

    private static final long serialVersionUID = 4473458364722311262L;

    /**
     * The generator uses the assigned strategy despite its uuid name, so id must be set before
     * saving.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("领导Id")
    @Column(name = "LEADERID", length = 50)
    private String leaderId;

    @FieldCommit("领导名称")
    @Column(name = "LEADERNAME", length = 50)
    private String leaderName;

    /**
     * A single LOB string with no length cap. Appending id c to "a,b" gives "a,b,c". Splitting an
     * empty string with String.split yields one empty element, not zero, so empty values need
     * their own check.
     */
    @Lob
    @FieldCommit("人员Id，逗号分隔")
    @Column(name = "USERID")
    private String userId;

    /**
     * Holds at most 2000 characters, whereas userId has no cap.
     */
    @FieldCommit("人员名称")
    @Column(name = "USERNAME", length = 2000)
    private String userName;

    @FieldCommit("生成时间")
    @Column(name = "CREATEDATE", length = 50)
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
