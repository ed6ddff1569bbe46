/*
 * Maps one permission grant to a row of FF_ItemPermission. A principal, identified by guid, name
 * and a numeric type, is bound to an object identified by guid and a numeric type, within a
 * tenant, optionally with a department and a role. The public constants give the numeric codes,
 * but the setters accept any Integer, including null, without checking them. Accessors only read
 * and write fields, and the id uses Hibernate's assigned strategy, so callers set it before
 * saving.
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
 * 事项权限绑定
 */
@TableCommit(value = "事项权限绑定")
@Entity
@Table(name = "FF_ItemPermission")
public class ItemPermission implements Serializable {

    private static final long serialVersionUID = -2591411629315187196L;

    /**
     * Object-type codes run from 1 to 3; nothing in this class ties them to objectType.
     */
    public static final int OBJECTTYPE_PROCESS = 1;// 办件权限

    public static final int OBJECTTYPE_TAOHONG = 2;// 套红权限

    public static final int OBJECTTYPE_LEADERCOMMENT = 3;// 领导批示

    /**
     * Principal-type codes run from 1 to 7 and reuse the numbers 1 to 3 of the object-type codes,
     * so a number only has meaning together with the field it is stored in.
     */
    public static final int PRINCIPALTYPE_ROLE = 1;// 主体类型：角色

    public static final int PRINCIPALTYPE_DEPARTMENT = 2;// 主体类型：部门

    public static final int PRINCIPALTYPE_USER = 3;// 主体类型：人员

    public static final int PRINCIPALTYPE_DYNAMICROLE = 4;// 主体类型：动态角色

    public static final int PRINCIPALTYPE_GROUP = 5;// 主体类型：Y9用户组

    public static final int PRINCIPALTYPE_POSITION = 6;// 岗位

    public static final int PRINCIPALTYPE_CUSTOMGROUP = 7;// 自定义组

    /**
     * No length is given, so the column takes JPA's default length of 255. The assigned strategy
     * means setId must run before persist.
     */
    @Id
    @FieldCommit(value = "主键")
    @Column(name = "ID")
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    private String id;

    @FieldCommit(value = "租户Id")
    @Column(name = "TENANTID", length = 50)
    private String tenantId;

    /**
     * 主体Id
     */
    @FieldCommit(value = "主体Id")
    @Column(name = "PRINCIPALGUID")
    private String principalGuid;

    /**
     * 主体名称
     */
    @FieldCommit(value = "主体名称")
    @Column(name = "PRINCIPALNAME")
    private String principalName;

    /**
     * 主体的类型
     */
    @FieldCommit(value = "主体的类型")
    @Column(name = "PRINCIPALTYPE")
    private Integer principalType;

    @FieldCommit(value = "客体类型")
    @Column(name = "OBJECTTYPE")
    private Integer objectType;

    @FieldCommit(value = "客体Id")
    @Column(name = "OBJECTGUID")
    private String objectGuid;

    @FieldCommit(value = "主体所在部门Id")
    @Column(name = "DEPTGUID", length = 50)
    private String deptGuid;

    @FieldCommit(value = "角色Id")
    @Column(name = "ROLEID", length = 50)
    private String roleId;

    @FieldCommit(value = "角色名称")
    @Column(name = "ROLENAME", length = 100)
    private String roleName;

    public String getId() {
        return id;
    }

    public Integer getPrincipalType() {
        return principalType;
    }

    public String getPrincipalGuid() {
        return principalGuid;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public String getObjectGuid() {
        return objectGuid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrincipalType(Integer principalType) {
        this.principalType = principalType;
    }

    public void setPrincipalGuid(String principalGuid) {
        this.principalGuid = principalGuid;
    }

    public void setPrincipalName(String principalName) {
        this.principalName = principalName;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setObjectGuid(String objectGuid) {
        this.objectGuid = objectGuid;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getDeptGuid() {
        return deptGuid;
    }

    public void setDeptGuid(String deptGuid) {
        this.deptGuid = deptGuid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Labels the output ObjectPermission and prints only tenantId, principalName and objectType.
     * For example, tenant t1, principal p1 and type 1 yield ObjectPermission [tenantId=t1,
     * principalName=p1, objectType=1].
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ObjectPermission [tenantId=").append(tenantId).append(", principalName=").append(principalName).append(", objectType=").append(objectType).append("]");
        return builder.toString();
    }

}
