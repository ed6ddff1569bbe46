/*
 * Reads and bulk-deletes AssociatedFile rows by processSerialNumber.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.AssociatedFile;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface AssociatedFileRepository extends JpaRepository<AssociatedFile, String>, JpaSpecificationExecutor<AssociatedFile> {

	/**
	 * Returns null when no row exists, and throws when more than one row shares the serial number.
	 */
	AssociatedFile findByProcessSerialNumber(String processSerialNumber);

	/**
	 * Deletes every matching row in one statement, without loading the rows or applying cascades.
	 */
	@Modifying
    @Transactional(readOnly = false)
	@Query("delete AssociatedFile t where t.processSerialNumber=?1")
	void deleteByProcessSerialNumber(String processSerialNumber);

}
