/*
 * Reads person-to-department bindings: either the one for a given person and department, or all of
 * a person's other bindings.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.PersonDept;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 人员和部门绑定的仓储接口
 */
public interface PersonDeptRepository extends JpaRepository<PersonDept, String>, JpaSpecificationExecutor<PersonDept> {
	PersonDept findByPersonIdAndDeptId(String ownerId, String deptId);

	/**
	 * Excludes the given department id and puts the most recently updated binding first.
	 */
	@Query("From PersonDept t where t.personId=?1 and t.deptId !=?2 order by t.updateTime desc")
	List<PersonDept> findByUserId(String userId, String guid);
}
