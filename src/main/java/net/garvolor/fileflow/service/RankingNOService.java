/*
 * Reads and advances a ranking number per tenant, process definition key and year.
 */
package net.garvolor.fileflow.service;

/**
 * 收文排序号服务
 */
public interface RankingNOService {

    Integer getMaxNumber(String tenantId, String processDefinitionKey, int year);

    int updateRankingNO(String tenantId, String processDefinitionKey, int year);
}
