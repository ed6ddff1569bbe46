/*
 * Fetches the chart config of one department, or all configs for a bureau.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.charts.DeptChartsConfig;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface DeptChartConfigRepository extends JpaRepository<DeptChartsConfig, String>, JpaSpecificationExecutor<DeptChartsConfig> {

	/**
	 * Returns null when the department has no config.
	 */
	DeptChartsConfig findByDeptId(String id);

	List<DeptChartsConfig> findByBureauId(String id);

}
