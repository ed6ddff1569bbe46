/*
 * Records which organ word numbers were used. It finds them by process serial number and custom
 * key, by number string, or by delete flag, custom key, character value and year.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.OrganWordUseHistory;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface OrganWordUseHistoryRepository extends JpaRepository<OrganWordUseHistory, String>, JpaSpecificationExecutor<OrganWordUseHistory> {

	public OrganWordUseHistory findByProcessSerialNumberAndCustom(String processSerialNumber, String custom);

	/**
	 * Returns every matching entry for that year, so the list can be empty or hold several
	 * entries.
	 */
	public List<OrganWordUseHistory> findByDeleteAndCustomAndCharacterValueAndYear(Boolean delete, String custom,
			String characterValue, Integer year);

	public OrganWordUseHistory findByNumberString(String numberString);
}
