/*
 * Stores KeShiDocChart rows and fetches the one for a department and year. The lookup returns null
 * when none exists and fails when more than one row matches.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.charts.KeShiDocChart;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface KeShiDocChartRepository extends JpaRepository<KeShiDocChart, String>, JpaSpecificationExecutor<KeShiDocChart> {
    public KeShiDocChart findByDeptIdAndYears(String deptId, Integer years);
}
