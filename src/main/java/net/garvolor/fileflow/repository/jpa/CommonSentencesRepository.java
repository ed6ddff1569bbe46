/*
 * Reads a user's saved sentences, ordered first by zhiDingIndex and then by tabIndex, along with
 * the lowest zhiDingIndex and highest tabIndex in use.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.CommonSentences;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * The interface-level annotation runs the queries declared here in read-only transactions.
 */
@Transactional(readOnly = true)
public interface CommonSentencesRepository extends JpaRepository<CommonSentences, String>, JpaSpecificationExecutor<CommonSentences> {

	@Query("from CommonSentences t where t.userId=?1 and t.tabIndex=?2")
	CommonSentences findByUserIdAndTabIndex(String userId, int tabIndex);

	@Query("from CommonSentences t where t.userId=?1 order by t.zhiDingIndex asc,t.tabIndex asc")
	List<CommonSentences> findByUserId(String userId);

	/**
	 * This query and getMaxTabIndex return null, not 0, when the user has no sentences.
	 */
	@Query("select min(t.zhiDingIndex) from CommonSentences t where t.userId=?1")
	Integer getMinZhiDingIndex(String userId);

	@Query("select max(t.tabIndex) from CommonSentences t where t.userId=?1")
	Integer getMaxTabIndex(String userId);

}
