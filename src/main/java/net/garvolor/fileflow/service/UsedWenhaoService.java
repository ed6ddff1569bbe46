/*
 * Declares operations on used document numbers: saving one against a process instance, counting
 * uses of a number by name, type, year and sequence, paging through them with filters, and marking
 * one void.
 */
package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.UsedWenhao;

import org.springframework.data.domain.Page;

/**
 * 已使用文号 Service
 *
 */
public interface UsedWenhaoService {

    /**
     * Takes the process instance id alongside the record and returns the saved record.
     */
    public UsedWenhao save(String processInstanceId, UsedWenhao uw);

    /** 根据文号名称、文号类型、文号年、文号号获取该项目文号用户使用数量 */
    public Integer getWenhaoCount(String processInstanceId, String docWordName, String docWord_,
            Integer docWordNumber_, Integer docNumber);

    /** 根据文号名称、文号类型、文号年、文号号获取该项目文号用户发文(整合后的标准化审批业务) */
    public Integer getPaishuiZhenghaoCount(String processDefinitionKey, String docWordName, String docWord_,
            Integer docWordNumber_, Integer docNumber);

    /** 查询已使用文号情况 */
    public Page<UsedWenhao> findAll(Integer year, String tenantId, String processDefinitionKey, String docWordName,
            String docWord, int page, int rows);

    /** 文号作废 根据文号名称、生成文号 */
    public UsedWenhao updateIsdeleted(String docWordName, String docWordNumber_, String docWordNumber);
}
