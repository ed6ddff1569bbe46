/*
 * Declares storage and lookup of records of used document numbers: by number string, by document
 * serial number and custom mark, or by deletion flag, custom mark, character value and year.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.OrganWordUseHistory;

/**
 * 编号使用记录服务
 */
public interface OrganWordUseHistoryService {

    List<OrganWordUseHistory> findByDeleteAndCustomAndCharacterValueAndYear(boolean delete, String custom,
        String characterValue, Integer year);

    OrganWordUseHistory findByNumberString(String numberString);

    OrganWordUseHistory findByProcessSerialNumberAndCustom(String processSerialNumber, String custom);

    void save(OrganWordUseHistory organWordUseHistory);

    void delete(OrganWordUseHistory organWordUseHistory);
}
