/*
 * Keeps a running number per tenant, process definition key and year. One query reads the largest
 * number, and another adds one to it in place.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.RankingNO;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 收文排序号的实体接口
 */
@Transactional(readOnly = true)
public interface RankingNORepository extends JpaRepository<RankingNO, String>, JpaSpecificationExecutor<RankingNO> {

	/**
	 * Returns null when that tenant, key and year have no row yet.
	 */
	@Query("select max(number) from RankingNO t where t.tenantId=?1 and t.processDefinitionKey=?2 and t.year=?3")
	public Integer getMaxNumber(String tenantId, String processDefinitionKey, int year);

	/**
	 * Needs the readOnly override to write under the class default. The returned count is 0 when
	 * no row matches the three keys, in which case nothing is incremented.
	 */
	@Modifying
	@Transactional(readOnly = false)
	@Query("update RankingNO t set t.number=t.number+1 where t.tenantId=?1 and t.processDefinitionKey=?2 and t.year=?3")
	public int updateRankingNO(String tenantId, String processDefinitionKey, int year);

}
