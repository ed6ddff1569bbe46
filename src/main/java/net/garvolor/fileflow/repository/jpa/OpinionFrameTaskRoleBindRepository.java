/*
 * Lists bindings of opinion frames to items and task keys: by item, by item and task key, by frame
 * mark, or by all three. The ordered variants return the earliest createDate first.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.OpinionFrameTaskRoleBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 事项意见框绑定的仓储接口
 */
public interface OpinionFrameTaskRoleBindRepository extends JpaRepository<OpinionFrameTaskRoleBind, String>, JpaSpecificationExecutor<OpinionFrameTaskRoleBind> {

	public List<OpinionFrameTaskRoleBind> findByItemIdAndTaskDefKeyOrderByCreateDateAsc(String itemId, String taskDefKey);

	public List<OpinionFrameTaskRoleBind> findByItemIdAndTaskDefKeyAndOpinionFrameMark(String itemId, String taskDefKey, String opinionFrameMark);

	/**
	 * Matches the mark across every item and task key.
	 */
	public List<OpinionFrameTaskRoleBind> findByOpinionFrameMark(String opinionFrameMark);

	public List<OpinionFrameTaskRoleBind> findByItemId(String itemId);

	public List<OpinionFrameTaskRoleBind> findByItemIdOrderByCreateDateAsc(String itemId);
}
