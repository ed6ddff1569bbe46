/*
 * Reads and orders organ words: sorted by tabIndex, paged per bureau, and looked up by their
 * custom key. The class-level read-only transaction covers the queries, so update4Order overrides
 * it in order to write. getMaxTabIndex and update4Order read and set the tabIndex positions used
 * for sorting.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.OrganWord;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 机关代字的仓储
 */
@Transactional(readOnly = true)
public interface OrganWordRepository extends JpaRepository<OrganWord, String>, JpaSpecificationExecutor<OrganWord> {

	/**
	 * Overrides the inherited findAll so the full list comes back sorted by tabIndex ascending.
	 */
	@Override
	@Query("from OrganWord t order by t.tabIndex asc")
	List<OrganWord> findAll();

	@Query("from OrganWord t where t.bureauGuid=?1")
	Page<OrganWord> findAllOrganWordList(String bureauGuid, Pageable pageable);

	/**
	 * characterValue is used as a like pattern, so the caller includes wildcards such as "%abc%".
	 */
	@Query("from OrganWord t where t.bureauGuid=?1 and t.characterValue like ?2")
	Page<OrganWord> findAllOrganWordListBycharacterValue(String bureauGuid, String characterValue, Pageable pageable);

	/**
	 * Returns null, not 0, when the table has no rows.
	 */
	@Query("select max(tabIndex) from OrganWord")
	Integer getMaxTabIndex();

	@Modifying
	@Transactional(readOnly = false)
	@Query("update OrganWord t set t.tabIndex=?1 where t.id=?2")
	void update4Order(Integer tabIndex, String id);

	public List<OrganWord> findByCustom(String custom);

	public OrganWord findByCustomAndCharacterValue(String custom, String characterValue);

	/**
	 * Like in a derived query adds no wildcards, so bureauGuid must carry its own.
	 */
	public List<OrganWord> findByCustomAndBureauGuidLike(String custom, String bureauGuid);

	public List<OrganWord> findByCustomAndBureauGuidIsNull(String custom);
}
