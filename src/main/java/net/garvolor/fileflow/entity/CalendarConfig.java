/*
 * Maps FF_CALENDARCONFIG, whose rows carry only an id and a year, both strings, with no logic in
 * the class.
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
 * 日历配置，每年一行
 */
@Entity
@Table(name = "FF_CALENDARCONFIG")
@TableCommit(value = "日历配置表")
public class CalendarConfig implements Serializable {

    private static final long serialVersionUID = 4550634989933947153L;

    /**
     * Assigned strategy: the id must be set before persisting.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Text of up to 10 characters, not a number, and not declared unique, so the mapping itself
     * does not enforce one row per year.
     */
    @FieldCommit("年份")
    @Column(name = "YEAR", length = 10)
    private String year;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
