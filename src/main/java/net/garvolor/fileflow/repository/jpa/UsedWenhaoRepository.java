package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.UsedWenhao;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * Counts of numbers already taken, matched on zi, nian and hao. Every query counts only rows with
 * isdeleted='0', so soft-deleted rows never block a number. The first query also requires wenhao
 * to contain the quoted literal. The second query counts rows from every other itemId.
 */
public interface UsedWenhaoRepository extends JpaRepository<UsedWenhao, String>, JpaSpecificationExecutor<UsedWenhao> {
    /**
     * @description 已经被使用的京水行政文号数量
     * @param itemId
     * @param zi
     * @param nian
     * @param hao
     * @return
     */
    @Query("select count(*)  from UsedWenhao where itemId=?1 and zi=?2 and nian=?3 and hao=?4 and isdeleted='0' and wenhao like '%京水行许字%' ")
    Integer fingPaishuiWenHaoCount(String itemId, String zi, Integer nian, Integer hao);

    /**
     * @description 已经被使用的不是京水行政文号数量
     * @param itemId
     * @param zi
     * @param nian
     * @param hao
     * @return
     */
    @Query("select count(*)  from UsedWenhao where itemId !=?1 and zi=?2 and nian=?3 and hao=?4 and isdeleted='0'")
    Integer fingFeiPaishuiWenHaoCount(String itemId, String zi, Integer nian, Integer hao);

    /**
     * @description 该事项下已经被使用的文号数量
     * @param itemId
     * @param zi
     * @param nian
     * @param hao
     * @return 
     */
    @Query("select count(*)  from UsedWenhao where itemId=?1 and zi=?2 and nian=?3 and hao=?4 and isdeleted='0' ")
    Integer fingPaishuiZhengHaoCount(String itemId, String zi, Integer nian, Integer hao);
    
}
