/*
 * Maps each FF_PersonDept row, pairing a personId with a deptId and keeping the time of the last
 * write in updateTime; the class has no logic beyond getters and setters. The id uses the assigned
 * strategy, so the caller sets it before persisting. Nothing here stops several rows from sharing
 * a personId or a deptId.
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
 * 人员与部门的绑定
 */
@Entity
@Table(name = "FF_PersonDept")
@TableCommit(value = "人员部门绑定表")
public class PersonDept implements Serializable {

    private static final long serialVersionUID = -4871295638265190472L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("人员Id")
    @Column(name = "PERSONID", length = 50)
    private String personId;

    @FieldCommit("部门Id")
    @Column(name = "DEPTID", length = 50)
    private String deptId;

    /**
     * A string column that this class never sets or checks, so the caller must fill it on each
     * save; comparing two values orders them by time only if both use the same zero-padded format.
     */
    @FieldCommit("更新时间")
    @Column(name = "UPDATETIME", length = 50)
    private String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
