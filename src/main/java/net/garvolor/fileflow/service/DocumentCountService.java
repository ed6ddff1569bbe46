package net.garvolor.fileflow.service;

import java.util.Map;

/**
 * 办件统计服务
 */
public interface DocumentCountService {

    Map<String, Object> tongbuDocCount(int months);

    Map<String, Object> syncDocCount();

    Map<String, Object> tongbuKeshiCount(int months);

    Map<String, Object> keshiCountSync();

    /**
     * This year's counts of every department configured under a bureau, into the department chart.
     */
    Map<String, Object> syncKeshiCount1();
}
