/*
 * Declares adding and removing a department by id, each answering with a result map.
 */
package net.garvolor.fileflow.service;

import java.util.Map;

/**
 * 科室图表配置服务
 */
public interface DeptChartConfigService {

    Map<String, Object> saveDepartment(String id);

    Map<String, Object> delDepartment(String id);
}
