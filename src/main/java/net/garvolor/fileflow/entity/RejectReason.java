/*
 * Maps each FF_REJECTREASON row to a taskId, an integer action, reason text of up to 2000
 * characters, and the acting user's id, name and mobile number. No unique constraint is declared
 * on taskId and action together, so keeping one row per pair is left to the code that writes them.
 * The id uses the assigned strategy and must be set before persisting.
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
 * 退回、收回等动作的原因，每个任务和动作一行
 */
@Entity
@Table(name = "FF_REJECTREASON")
@TableCommit(value = "退回原因表")
public class RejectReason implements Serializable {

    private static final long serialVersionUID = 3232996626709895672L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("任务Id")
    @Column(name = "TASKID", length = 64)
    private String taskId;

    /**
     * A bare nullable Integer: the set of valid codes is not defined in this class, so writers and
     * readers must agree on it.
     */
    @FieldCommit("动作")
    @Column(name = "ACTION")
    private Integer action;

    @FieldCommit("原因")
    @Column(name = "REASON", length = 2000)
    private String reason;

    @FieldCommit("人员Id")
    @Column(name = "USERID", length = 50)
    private String userId;

    @FieldCommit("人员名称")
    @Column(name = "USERNAME", length = 100)
    private String userName;

    /**
     * The mobile number is copied into the row as text, so it keeps the value recorded at the time
     * even if the user's details change later.
     */
    @FieldCommit("人员手机号")
    @Column(name = "USERMOBILE", length = 50)
    private String userMobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
