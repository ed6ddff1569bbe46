/*
 * Pages and counts Declareinfo rows for one processDefinitionKey, newest submitTime first,
 * optionally split by area. Methods whose names differ only in "and" versus "And" form opposite
 * pairs: the lowercase ones exclude the given area and the capitalised ones match it.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.online.Declareinfo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface DeclareinfoRepository extends JpaRepository<Declareinfo, String>, JpaSpecificationExecutor<Declareinfo> {

	/**
	 * The explicit "is null" test keeps rows without an area, which != alone would drop. The first
	 * argument is matched against processDefinitionKey.
	 */
	@Query("from Declareinfo t where t.processDefinitionKey=?1 AND (t.area!=?2 or t.area is null) and t.title like ?3 AND t.status=?4 order by t.submitTime desc")
	Page<Declareinfo> getListandArea(String itemId, String area, String tt, Integer status, Pageable pageable);

	/**
	 * Counts only status 1, unlike the list queries, which take the status as an argument.
	 */
	@Query("select count(*) from Declareinfo t where t.processDefinitionKey=?1 and t.status=1")
	Integer getOnlineCount(String processDefinitionKey);

	@Query("from Declareinfo t where t.processSerialNumber=?1")
	Declareinfo findByProcessSerialNumber(String processSerialNumber);

	@Query("from Declareinfo t where t.processDefinitionKey=?1 and t.title like ?2 AND t.status=?3 order by t.submitTime desc")
	Page<Declareinfo> getList(String itemId, String tt, Integer status, Pageable pageable);

	@Query("from Declareinfo t where t.processDefinitionKey=?1 and t.area=?2 AND t.title like ?3 AND t.status=?4 order by t.submitTime desc")
	Page<Declareinfo> getListAndArea(String itemId, String area, String tt, Integer status, Pageable pageable);

	/**
	 * Count partner of getListandArea at status 1; it also keeps rows with a null area.
	 */
	@Query("select count(*) from Declareinfo t where t.processDefinitionKey=?1 and (t.area!=?2 or t.area is null) and t.status=1")
	Integer getOnlineCountandArea(String itemId, String area);

	@Query("select count(*) from Declareinfo t where t.processDefinitionKey=?1 and t.area=?2 and t.status=1")
	Integer getOnlineCountAndArea(String itemId, String area);

}
