/*
 * JPA entity for table FF_BranchManage: each row pairs a user id and name with a department id and
 * name within one tenant, plus a department sort index, a person sort index and a creation time.
 * The class has no logic beyond plain accessors. equals, hashCode and toString all read the same
 * nine fields, so any change to the field list has to be carried into all three.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

@TableCommit("分管领导表")
@Entity
@Table(name = "FF_BranchManage")
public class BranchManage implements Serializable {

	private static final long serialVersionUID = -8274166419108388079L;

	/**
	 * The assigned strategy means Hibernate does not generate the key. Callers must call setId
	 * before persisting, with a value that fits the 38-character column.
	 */
	@Id
	@FieldCommit(value = "主键")
	@Column(name = "ID", length = 38, nullable = false)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;

	@FieldCommit(value = "租户Id")
	@Column(name = "TENANTID", length = 50, nullable = false)
	private String tenantId;

	@FieldCommit(value = "分管人名称")
	@Column(name = "USERNAME", length = 50)
	private String userName;

	@FieldCommit(value = "分管人id")
	@Column(name = "USERID", length = 50, nullable = false)
	private String userId;

	@FieldCommit(value = "分管部门名称")
	@Column(name = "DEPTNAME", length = 50)
	private String deptName;

	@FieldCommit(value = "分管人部门")
	@Column(name = "DEPTID", length = 50, nullable = false)
	private String deptId;

	/**
	 * Defaults to 0 so a new row meets the NOT NULL constraint even if no order is set. Passing
	 * null to setDeptIndex, or to setPersonIndex for the field below, removes that guarantee.
	 */
	@Column(name = "DEPTINDEX", length = 10, nullable = false)
	@FieldCommit(value = "部门排序号")
	protected Integer deptIndex = 0;

	@Column(name = "PERSONINDEX", length = 10, nullable = false)
	@FieldCommit(value = "人员排序号")
	protected Integer personIndex = 0;

	/**
	 * Has no default: it stays null until setCreateTime is called, and the column allows null.
	 */
	@Column(name = "CREATETIME")
	@FieldCommit(value = "创建时间")
	protected Date createTime;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getDeptIndex() {
		return this.deptIndex;
	}

	public void setDeptIndex(final Integer deptIndex) {
		this.deptIndex = deptIndex;
	}

	public Integer getPersonIndex() {
		return this.personIndex;
	}

	public void setPersonIndex(final Integer personIndex) {
		this.personIndex = personIndex;
	}

	/**
	 * Uses instanceof rather than an exact class check, so an instance of a subclass can equal a
	 * BranchManage. Fields are read through the getters and compared with Objects.equals, which
	 * treats two nulls as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BranchManage)) {
			return false;
		}
		BranchManage that = (BranchManage) o;
		if (Objects.equals(getId(), that.getId())
				&& Objects.equals(getTenantId(), that.getTenantId())
				&& Objects.equals(getUserName(), that.getUserName())
				&& Objects.equals(getUserId(), that.getUserId())
				&& Objects.equals(getDeptName(), that.getDeptName())
				&& Objects.equals(getDeptId(), that.getDeptId())
				&& Objects.equals(getDeptIndex(), that.getDeptIndex())
				&& Objects.equals(getPersonIndex(), that.getPersonIndex())
				&& Objects.equals(getCreateTime(), that.getCreateTime())) {
			return true;
		}
		return false;
	}

	/**
	 * Hashes the same nine values that equals compares, so equal objects share a hash. Every field
	 * is mutable, so changing any of them, setId included, after the object is stored in a hash
	 * set or used as a map key leaves it filed under its old hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getId(), getTenantId(), getUserName(), getUserId(),
				getDeptName(), getDeptId(), getDeptIndex(), getPersonIndex(),
				getCreateTime());
	}

	/**
	 * String fields are wrapped in single quotes, while the numbers and the date are left bare. An
	 * unset name prints as userName='null', because StringBuilder appends a null String as the
	 * text null.
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("BranchManage{").append("id='")
				.append(id).append('\'').append(", tenantId='")
				.append(tenantId).append('\'').append(", userName='")
				.append(userName).append('\'').append(", userId='")
				.append(userId).append('\'').append(", deptName='")
				.append(deptName).append('\'').append(", deptId='")
				.append(deptId).append('\'').append(", deptIndex=")
				.append(deptIndex).append(", personIndex=")
				.append(personIndex).append(", createTime=")
				.append(createTime).append('}').toString();
	}

}
