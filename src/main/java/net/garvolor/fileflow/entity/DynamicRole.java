/*
 * Maps one tenant-scoped dynamic role to a row of FF_DynamicRole through JPA. Each row holds the
 * role's name, a required numeric type, a class path, separate query fragments for persons,
 * departments, groups and positions, a system name and a sort index. The class has no logic of its
 * own: every accessor reads or writes one field directly, and the persistence provider fills and
 * flushes the fields. The identifier uses Hibernate's assigned strategy, so callers must set the
 * id before saving.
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
 * 动态角色
 */
@TableCommit(value = "动态角色表")
@Entity
@Table(name = "FF_DynamicRole")
public class DynamicRole implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable after the class is recompiled; change
     * it only when an older serialized form must be rejected.
     */
    private static final long serialVersionUID = 2662610252539539962L;

    /**
     * The generator is declared with the assigned strategy, so Hibernate creates no value: setId
     * must be called before persist, or the save fails for lack of an identifier.
     */
    @Id
    @FieldCommit(value = "主键")
    @Column(name = "ID", length = 255, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    /**
     * Declared non-nullable with at most 50 characters, so every saved role must name its tenant.
     */
    @FieldCommit(value = "租户Id")
    @Column(name = "TENANTID", length = 50, nullable = false)
    private String tenantId;

    @FieldCommit(value = "动态角色名称")
    @Column(name = "NAME", length = 255)
    private String name;

    /**
     * Mapped as a large object column, as are the four query fragments below.
     */
    @FieldCommit(value = "描述")
    @Lob()
    @Column(name = "DESCRIPTION", length = 1000)
    private String description;

    /**
     * Mapped as a required column, so a role whose type is still null cannot be inserted; this
     * class does not define what each number means.
     */
    @FieldCommit(value = "类型")
    @Column(name = "TYPE", nullable = false, length = 255)
    private Integer type;

    /**
     * Holds a class path as a plain string; this entity neither loads nor checks the class it
     * names.
     */
    @FieldCommit(value = "类全路径")
    @Column(name = "CLASSPATH", length = 500)
    private String classPath;

    /**
     * 查询人员时的SQL语句
     */
    @FieldCommit(value = "查询人员sql")
    @Lob()
    @Column(name = "PERSONWHERE", length = 1000)
    private String personWhere;

    /**
     * 查询部门时的SQL语句
     */
    @FieldCommit(value = "查询部门sql")
    @Lob()
    @Column(name = "DEPARTMENTWHERE", length = 1000)
    private String departmentWhere;

    /**
     * 查询用户组时的SQL语句
     */
    @FieldCommit(value = "查询用户组sql")
    @Lob()
    @Column(name = "GROUPWHERE", length = 1000)
    private String groupWhere;

    /**
     * 查询岗位时的SQL语句
     */
    @FieldCommit(value = "查询岗位sql")
    @Lob()
    @Column(name = "POSITIONWHERE", length = 1000)
    private String positionWhere;

    @FieldCommit(value = "系统名称")
    @Column(name = "SYSTEMNAME", length = 50)
    private String systemName;

    /**
     * Optional sort number with no default here, so it stays null until setTabIndex is called.
     */
    @FieldCommit(value = "序号")
    @Column(name = "TABINDEX", length = 10)
    private Integer tabIndex;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getPersonWhere() {
        return personWhere;
    }

    public void setPersonWhere(String personWhere) {
        this.personWhere = personWhere;
    }

    public String getDepartmentWhere() {
        return departmentWhere;
    }

    public void setDepartmentWhere(String departmentWhere) {
        this.departmentWhere = departmentWhere;
    }

    public String getGroupWhere() {
        return groupWhere;
    }

    public void setGroupWhere(String groupWhere) {
        this.groupWhere = groupWhere;
    }

    public String getPositionWhere() {
        return positionWhere;
    }

    public void setPositionWhere(String positionWhere) {
        this.positionWhere = positionWhere;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

}
