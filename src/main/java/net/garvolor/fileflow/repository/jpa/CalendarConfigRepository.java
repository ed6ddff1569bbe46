/*
 * Finds the CalendarConfig stored for a year given as a String; returns null when that year has
 * none.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.CalendarConfig;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CalendarConfigRepository extends JpaRepository<CalendarConfig, String>, JpaSpecificationExecutor<CalendarConfig> {

	CalendarConfig findByYear(String year);

}
