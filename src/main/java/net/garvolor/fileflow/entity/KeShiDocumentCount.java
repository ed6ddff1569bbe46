/*
 * Holds one row of per-department document counts for a year and month, mapped by JPA to the table
 * FF_KeShiDocument_Count. Callers fill it through the setters and hand it to a persistence layer;
 * the class computes nothing itself, so every count, including the all* totals, is whatever the
 * caller stored. equals and hashCode both cover all 22 fields in the same order, so they stay
 * consistent with each other. toString prints the same fields in declaration order.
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
 * Every column except ID is nullable and every count is an Integer wrapper, so a null count means
 * no value was stored rather than zero; code that adds or compares counts must handle null itself.
 */
@TableCommit("科室办件统计")
@Entity
@Table(name = "FF_KeShiDocument_Count")
public class KeShiDocumentCount implements Serializable {

	/**
	 * Fixed at 1, so Java serialization accepts a stream written before fields were added or
	 * removed; fields missing from the stream are left null and unknown ones are dropped.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The "assigned" strategy makes Hibernate generate nothing: the caller must call setId with a
	 * value of at most 50 characters before saving, and saving with a null id fails.
	 */
	@Id
	@FieldCommit("主键")
	@Column(name = "ID", length = 50, nullable = false)
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "assigned")
	private String id;

	/**
	 * No range is enforced on years or months here, so whether months runs 1 to 12 or 0 to 11 is
	 * set by whoever writes the row.
	 */
	@FieldCommit("年份")
	@Column(name = "YEARS")
	private Integer years;

	@FieldCommit("月份")
	@Column(name = "MONTHS")
	private Integer months;

	/**
	 * bureauId and deptId, together with years and months, locate what a row counts, but nothing
	 * in this mapping makes that combination unique, so two rows for the same department and
	 * period can coexist unless callers check first.
	 */
	@FieldCommit("委办局Id")
	@Column(name = "BUREAUID", length = 50)
	private String bureauId;

	@FieldCommit("科室Id")
	@Column(name = "DEPTID", length = 50)
	private String deptId;

	/**
	 * swCount is its own column, stored independently of swTodo, swDoing and swDone; nothing here
	 * checks that the parts agree with it, and the fw and bj groups below follow the same pattern.
	 */
	@FieldCommit("收文办件总数")
	@Column(name = "SWCOUNT")
	private Integer swCount;

	@FieldCommit("收文待办")
	@Column(name = "SWTODO")
	private Integer swTodo;

	@FieldCommit("收文已办")
	@Column(name = "SWDOING")
	private Integer swDoing;

	@FieldCommit("收文办结")
	@Column(name = "SWDone")
	private Integer swDone;

	@FieldCommit("发文办件总数")
	@Column(name = "FWCOUNT")
	private Integer fwCount;

	@FieldCommit("发文待办")
	@Column(name = "FWTODO")
	private Integer fwTodo;

	@FieldCommit("发文已办")
	@Column(name = "FWDOING")
	private Integer fwDoing;

	@FieldCommit("发文办结")
	@Column(name = "FWDone")
	private Integer fwDone;

	@FieldCommit("内部办件总数")
	@Column(name = "BJCOUNT")
	private Integer bjCount;

	@FieldCommit("内部办件待办")
	@Column(name = "BJTODO")
	private Integer bjTodo;

	@FieldCommit("内部办件已办")
	@Column(name = "BJDOING")
	private Integer bjDoing;

	@FieldCommit("内部办件办结")
	@Column(name = "BJDone")
	private Integer bjDone;

	/**
	 * The all* fields are separate columns, not values computed on read; no code here derives them
	 * from the sw, fw and bj groups, so after those change the caller must set these too or they
	 * keep their old values.
	 */
	@FieldCommit("所有办件总数")
	@Column(name = "ALLCOUNT")
	private Integer allCount;

	@FieldCommit("所有待办")
	@Column(name = "ALLTODO")
	private Integer allTodo;

	@FieldCommit("所有已办")
	@Column(name = "ALLDOING")
	private Integer allDoing;

	@FieldCommit("所有办结")
	@Column(name = "ALLDone")
	private Integer allDone;

	/**
	 * A free-form String of up to 50 characters whose format is chosen by the writer; any sorting
	 * or comparison on it is textual, not chronological.
	 */
	@FieldCommit("统计时间")
	@Column(name = "UPDATETIME", length = 50)
	private String updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getYears() {
		return years;
	}

	public void setYears(Integer years) {
		this.years = years;
	}

	public Integer getMonths() {
		return months;
	}

	public void setMonths(Integer months) {
		this.months = months;
	}

	public String getBureauId() {
		return bureauId;
	}

	public void setBureauId(String bureauId) {
		this.bureauId = bureauId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public Integer getSwCount() {
		return swCount;
	}

	public void setSwCount(Integer swCount) {
		this.swCount = swCount;
	}

	public Integer getSwTodo() {
		return swTodo;
	}

	public void setSwTodo(Integer swTodo) {
		this.swTodo = swTodo;
	}

	public Integer getSwDoing() {
		return swDoing;
	}

	public void setSwDoing(Integer swDoing) {
		this.swDoing = swDoing;
	}

	public Integer getSwDone() {
		return swDone;
	}

	public void setSwDone(Integer swDone) {
		this.swDone = swDone;
	}

	public Integer getFwCount() {
		return fwCount;
	}

	public void setFwCount(Integer fwCount) {
		this.fwCount = fwCount;
	}

	public Integer getFwTodo() {
		return fwTodo;
	}

	public void setFwTodo(Integer fwTodo) {
		this.fwTodo = fwTodo;
	}

	public Integer getFwDoing() {
		return fwDoing;
	}

	public void setFwDoing(Integer fwDoing) {
		this.fwDoing = fwDoing;
	}

	public Integer getFwDone() {
		return fwDone;
	}

	public void setFwDone(Integer fwDone) {
		this.fwDone = fwDone;
	}

	public Integer getBjCount() {
		return bjCount;
	}

	public void setBjCount(Integer bjCount) {
		this.bjCount = bjCount;
	}

	public Integer getBjTodo() {
		return bjTodo;
	}

	public void setBjTodo(Integer bjTodo) {
		this.bjTodo = bjTodo;
	}

	public Integer getBjDoing() {
		return bjDoing;
	}

	public void setBjDoing(Integer bjDoing) {
		this.bjDoing = bjDoing;
	}

	public Integer getBjDone() {
		return bjDone;
	}

	public void setBjDone(Integer bjDone) {
		this.bjDone = bjDone;
	}

	public Integer getAllCount() {
		return allCount;
	}

	public void setAllCount(Integer allCount) {
		this.allCount = allCount;
	}

	public Integer getAllTodo() {
		return allTodo;
	}

	public void setAllTodo(Integer allTodo) {
		this.allTodo = allTodo;
	}

	public Integer getAllDoing() {
		return allDoing;
	}

	public void setAllDoing(Integer allDoing) {
		this.allDoing = allDoing;
	}

	public Integer getAllDone() {
		return allDone;
	}

	public void setAllDone(Integer allDone) {
		this.allDone = allDone;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Folds every field into result by multiplying by 31 and adding the field's hash, or 0 for
	 * null; Integer's hash is its own value, so allCount 5 gives 31*1+5 = 36 after the first step,
	 * and later steps overflow int silently. Because mutable fields feed the hash, calling any
	 * setter while the object sits in a HashSet or serves as a HashMap key leaves it filed under
	 * its old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((allCount == null) ? 0 : allCount.hashCode());
		result = prime * result + ((allDoing == null) ? 0 : allDoing.hashCode());
		result = prime * result + ((allDone == null) ? 0 : allDone.hashCode());
		result = prime * result + ((allTodo == null) ? 0 : allTodo.hashCode());
		result = prime * result + ((bjCount == null) ? 0 : bjCount.hashCode());
		result = prime * result + ((bjDoing == null) ? 0 : bjDoing.hashCode());
		result = prime * result + ((bjDone == null) ? 0 : bjDone.hashCode());
		result = prime * result + ((bjTodo == null) ? 0 : bjTodo.hashCode());
		result = prime * result + ((bureauId == null) ? 0 : bureauId.hashCode());
		result = prime * result + ((deptId == null) ? 0 : deptId.hashCode());
		result = prime * result + ((fwCount == null) ? 0 : fwCount.hashCode());
		result = prime * result + ((fwDoing == null) ? 0 : fwDoing.hashCode());
		result = prime * result + ((fwDone == null) ? 0 : fwDone.hashCode());
		result = prime * result + ((fwTodo == null) ? 0 : fwTodo.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((months == null) ? 0 : months.hashCode());
		result = prime * result + ((swCount == null) ? 0 : swCount.hashCode());
		result = prime * result + ((swDoing == null) ? 0 : swDoing.hashCode());
		result = prime * result + ((swDone == null) ? 0 : swDone.hashCode());
		result = prime * result + ((swTodo == null) ? 0 : swTodo.hashCode());
		result = prime * result + ((updateTime == null) ? 0 : updateTime.hashCode());
		result = prime * result + ((years == null) ? 0 : years.hashCode());
		return result;
	}

	/**
	 * Returns true only when obj is exactly this class (any subclass instance is unequal) and all
	 * 22 fields match, where two nulls count as a match and null against a value as a mismatch. It
	 * stops at the first differing field, so the order of checks affects only speed. The id is
	 * compared like any other field, so two objects with the same id but one different count are
	 * unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		KeShiDocumentCount other = (KeShiDocumentCount) obj;
		if (allCount == null) {
			if (other.allCount != null) {
				return false;
			}
		} else if (!allCount.equals(other.allCount)) {
			return false;
		}
		if (allDoing == null) {
			if (other.allDoing != null) {
				return false;
			}
		} else if (!allDoing.equals(other.allDoing)) {
			return false;
		}
		if (allDone == null) {
			if (other.allDone != null) {
				return false;
			}
		} else if (!allDone.equals(other.allDone)) {
			return false;
		}
		if (allTodo == null) {
			if (other.allTodo != null) {
				return false;
			}
		} else if (!allTodo.equals(other.allTodo)) {
			return false;
		}
		if (bjCount == null) {
			if (other.bjCount != null) {
				return false;
			}
		} else if (!bjCount.equals(other.bjCount)) {
			return false;
		}
		if (bjDoing == null) {
			if (other.bjDoing != null) {
				return false;
			}
		} else if (!bjDoing.equals(other.bjDoing)) {
			return false;
		}
		if (bjDone == null) {
			if (other.bjDone != null) {
				return false;
			}
		} else if (!bjDone.equals(other.bjDone)) {
			return false;
		}
		if (bjTodo == null) {
			if (other.bjTodo != null) {
				return false;
			}
		} else if (!bjTodo.equals(other.bjTodo)) {
			return false;
		}
		if (bureauId == null) {
			if (other.bureauId != null) {
				return false;
			}
		} else if (!bureauId.equals(other.bureauId)) {
			return false;
		}
		if (deptId == null) {
			if (other.deptId != null) {
				return false;
			}
		} else if (!deptId.equals(other.deptId)) {
			return false;
		}
		if (fwCount == null) {
			if (other.fwCount != null) {
				return false;
			}
		} else if (!fwCount.equals(other.fwCount)) {
			return false;
		}
		if (fwDoing == null) {
			if (other.fwDoing != null) {
				return false;
			}
		} else if (!fwDoing.equals(other.fwDoing)) {
			return false;
		}
		if (fwDone == null) {
			if (other.fwDone != null) {
				return false;
			}
		} else if (!fwDone.equals(other.fwDone)) {
			return false;
		}
		if (fwTodo == null) {
			if (other.fwTodo != null) {
				return false;
			}
		} else if (!fwTodo.equals(other.fwTodo)) {
			return false;
		}
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (months == null) {
			if (other.months != null) {
				return false;
			}
		} else if (!months.equals(other.months)) {
			return false;
		}
		if (swCount == null) {
			if (other.swCount != null) {
				return false;
			}
		} else if (!swCount.equals(other.swCount)) {
			return false;
		}
		if (swDoing == null) {
			if (other.swDoing != null) {
				return false;
			}
		} else if (!swDoing.equals(other.swDoing)) {
			return false;
		}
		if (swDone == null) {
			if (other.swDone != null) {
				return false;
			}
		} else if (!swDone.equals(other.swDone)) {
			return false;
		}
		if (swTodo == null) {
			if (other.swTodo != null) {
				return false;
			}
		} else if (!swTodo.equals(other.swTodo)) {
			return false;
		}
		if (updateTime == null) {
			if (other.updateTime != null) {
				return false;
			}
		} else if (!updateTime.equals(other.updateTime)) {
			return false;
		}
		if (years == null) {
			if (other.years != null) {
				return false;
			}
		} else if (!years.equals(other.years)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Null fields print as the text null and counts print without quotes, so an object with
		// only months set to 3 starts as KeShiDocumentCount [id=null, years=null, months=3.
		StringBuilder builder = new StringBuilder();
		builder.append("KeShiDocumentCount [id=").append(id).append(", years=").append(years).append(", months=")
				.append(months).append(", bureauId=").append(bureauId).append(", deptId=").append(deptId)
				.append(", swCount=").append(swCount).append(", swTodo=").append(swTodo).append(", swDoing=")
				.append(swDoing).append(", swDone=").append(swDone).append(", fwCount=").append(fwCount)
				.append(", fwTodo=").append(fwTodo).append(", fwDoing=").append(fwDoing).append(", fwDone=")
				.append(fwDone).append(", bjCount=").append(bjCount).append(", bjTodo=").append(bjTodo)
				.append(", bjDoing=").append(bjDoing).append(", bjDone=").append(bjDone).append(", allCount=")
				.append(allCount).append(", allTodo=").append(allTodo).append(", allDoing=").append(allDoing)
				.append(", allDone=").append(allDone).append(", updateTime=").append(updateTime).append("]");
		return builder.toString();
	}

}
