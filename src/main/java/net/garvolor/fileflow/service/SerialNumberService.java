/*
 * Declares storage of serial numbers and generation of one per year-month string and item, plus
 * removal by the number string.
 */
package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.SerialNumber;

/**
 * 流水号服务
 */
public interface SerialNumberService {

    SerialNumber findById(String id);

    SerialNumber save(SerialNumber serialNumber);

    void deleteById(String id);

    Integer getNumber(String yearMonth);

    SerialNumber autoSerialNumber(String yearMonth, String itemId);

    void deleteSerialNumber(String serialNumberStr);
}
