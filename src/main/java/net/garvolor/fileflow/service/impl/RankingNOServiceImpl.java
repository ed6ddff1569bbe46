/*
 * Keeps one counter row per tenant, process definition key and year. getMaxNumber reads the stored
 * number and, if none exists, saves a new row set to 1 and returns 1. updateRankingNO passes the
 * same three keys to the repository update. Both methods override the class-level read-only
 * transaction, because each one writes.
 */
package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.RankingNO;
import net.garvolor.fileflow.repository.jpa.RankingNORepository;
import net.garvolor.fileflow.service.RankingNOService;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service("rankingNOService")
public class RankingNOServiceImpl implements RankingNOService {

    @Autowired
    private RankingNORepository rankingNORepository;

    @Transactional(readOnly = false)
    @Override
    public Integer getMaxNumber(String tenantId, String processDefinitionKey, int year) {
        Integer number = rankingNORepository.getMaxNumber(tenantId, processDefinitionKey, year);
        // A null result means there is no row for this key triple yet. The new row is seeded with
        // 1, so the first caller gets 1.
        if (null == number) {
            number = 1;
            RankingNO rankingNO = new RankingNO();
            rankingNO.setId(Y9Guid.genGuid());
            rankingNO.setTenantId(tenantId);
            rankingNO.setNumber(number);
            rankingNO.setProcessDefinitionKey(processDefinitionKey);
            rankingNO.setYear(year);
            rankingNORepository.save(rankingNO);
        }
        return number;
    }

    @Transactional(readOnly = false)
    @Override
    public int updateRankingNO(String tenantId, String processDefinitionKey, int year) {

        // Returns the repository's int result unchanged.
        return rankingNORepository.updateRankingNO(tenantId, processDefinitionKey, year);
    }
}
