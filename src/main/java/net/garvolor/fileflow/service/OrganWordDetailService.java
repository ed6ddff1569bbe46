package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.OrganWordDetail;

/**
 * 机关代字编号服务
 */
public interface OrganWordDetailService {

    /** The number reached for the organ word in the year and item, or null before the first. */
    OrganWordDetail findByCustomAndCharacterValueAndYearAndItemId(String custom, String characterValue, Integer year,
        String itemId);

    void save(OrganWordDetail organWordDetail);
}
