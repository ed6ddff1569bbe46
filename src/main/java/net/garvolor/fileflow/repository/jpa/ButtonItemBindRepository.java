/*
 * Reads button bindings scoped by itemId, processDefineKey, taskDefKey and buttonType, both as a
 * tabIndex-ordered list and as the largest tabIndex in use.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ButtonItemBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface ButtonItemBindRepository extends JpaRepository<ButtonItemBind, String>, JpaSpecificationExecutor<ButtonItemBind> {

	/**
	 * Yields null, not 0, when no binding matches, so callers must handle null before deriving a
	 * next index. Note that buttonType is the fourth argument here but the second in the finder
	 * below.
	 */
	@Query("select max(tabIndex) from ButtonItemBind t where t.itemId=?1 and t.processDefineKey=?2 and t.taskDefKey=?3 and t.buttonType=?4")
	Integer getMaxTabIndex(String itemId, String processDefineKey, String taskDefKey, Integer buttonType);

	// 根据事项id和按钮类型查询按钮绑定信息
	@Query("from ButtonItemBind t where t.itemId=?1 and t.buttonType=?2 and t.processDefineKey=?3 and t.taskDefKey =?4 order by t.tabIndex asc")
	List<ButtonItemBind> findByItemIdAndButtonTypeAndProcessDefineKeyAndTaskDefKey(String itemId, Integer buttonType, String processDefineKey, String taskDefKey);

}
