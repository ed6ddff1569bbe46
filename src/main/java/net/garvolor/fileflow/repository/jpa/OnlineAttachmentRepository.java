/*
 * Reads online-edited attachments that belong to a parent id, separated by a fixed type value. One
 * query pages the rows of one type, and the other returns the single row of the other type. Reads
 * run in read-only transactions by default.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.online.OnlineAttachment;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 在线编辑附件的仓储接口
 */
@Transactional(readOnly = true)
public interface OnlineAttachmentRepository extends JpaRepository<OnlineAttachment, String>, JpaSpecificationExecutor<OnlineAttachment> {

	/**
	 * The argument named taskId is compared with parentId.
	 */
	@Query("from OnlineAttachment t where t.parentId=?1 and t.type='risecloud'")
	Page<OnlineAttachment> getAttachmentList(String taskId, Pageable pageable);

	/**
	 * Expects at most one matching row; the argument is compared with parentId.
	 */
	@Query("from OnlineAttachment t where t.parentId=?1 and type='riseflowable'")
	OnlineAttachment findByParentId(String processInstanceId);
}
