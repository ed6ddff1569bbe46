/*
 * Maps each FF_RANKINGNO row: tenantId, processDefinitionKey and year select a counter, and number
 * holds its value. The class only stores the counter. Incrementing it, and keeping one row per
 * tenant, key and year, is left to callers, since no unique constraint is declared on those
 * columns. The id uses the assigned strategy and must be set before persisting.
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
 * 收文排序号：每个租户、流程和年份一行，number 为当前排序号
 */
@Entity
@Table(name = "FF_RANKINGNO")
@TableCommit(value = "收文排序号表")
public class RankingNO implements Serializable {

    private static final long serialVersionUID = 4980369992648891948L;

    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit("租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    @FieldCommit("流程定义Key")
    @Column(name = "PROCESSDEFINITIONKEY", length = 100)
    private String processDefinitionKey;

    @FieldCommit("年份")
    @Column(name = "YEAR")
    private Integer year;

    /**
     * An Integer that is null on a new instance, so code that computes number + 1 must set a start
     * value first; unboxing null throws NullPointerException.
     */
    @FieldCommit("排序号")
    @Column(name = "NUMBER")
    private Integer number;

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

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }
}
