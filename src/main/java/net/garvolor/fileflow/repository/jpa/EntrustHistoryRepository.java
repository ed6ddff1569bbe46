/*
 * Reads entrust history records for an owner, optionally narrowed to one item, with the latest
 * startTime first. The paged overload applies the same filter and order but returns one page at a
 * time.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.Entrust;
import net.garvolor.fileflow.entity.EntrustHistory;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 委托历史仓储接口
 */
public interface EntrustHistoryRepository extends JpaRepository<EntrustHistory, String>, JpaSpecificationExecutor<EntrustHistory> {

	@Query("from EntrustHistory t where t.ownerId=?1 order by t.startTime desc")
	List<EntrustHistory> findByOwnerId(String ownerId);

	@Query("from EntrustHistory t where t.ownerId=?1 and t.itemId=?2  order by t.startTime desc")
	List<EntrustHistory> findByOwnerIdAndItemId(String ownerId, String itemId);

	/**
	 * Same filter and order as the list overload. The first argument is compared with ownerId, and
	 * the Pageable picks which slice comes back.
	 */
	@Query("from EntrustHistory t where t.ownerId=?1 order by t.startTime desc")
	Page<EntrustHistory> findByOwnerId(String userId, Pageable pageable);
}
