/*
 * Spring Data JPA repository for AssociatedFile rows keyed by a String id, adding JPQL reads and
 * bulk deletes keyed on processSerialNumber or associatedId.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.AssociatedFile;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface AssociatedFileRepository
    extends JpaRepository<AssociatedFile, String>, JpaSpecificationExecutor<AssociatedFile> {
    /**
     * Single-result form of the query below. More than one matching row makes Spring Data throw
     * IncorrectResultSizeDataAccessException, and no match returns null.
     */
    @Query("from AssociatedFile t where t.processSerialNumber=?1")
    AssociatedFile findByProcessSerialNumber(String processSerialNumber);

    @Query("from AssociatedFile t where t.processSerialNumber=?1")
    List<AssociatedFile> findAllByProcessSerialNumber(String processSerialNumber);

    /**
     * This bulk JPQL delete runs in a writable transaction and skips the persistence context, so
     * AssociatedFile objects already loaded stay in memory unchanged.
     */
    @Modifying
    @Transactional(readOnly = false)
    @Query("delete AssociatedFile t where t.processSerialNumber=?1")
    void deleteByProcessSerialNumber(String processSerialNumber);

    @Modifying
    @Transactional(readOnly = false)
    @Query("delete AssociatedFile t where t.associatedId=?1")
    void deleteByAssociatedId(String associatedId);
}
