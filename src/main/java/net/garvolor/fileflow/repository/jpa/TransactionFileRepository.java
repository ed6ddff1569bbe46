/*
 * Spring Data repository for TransactionFile with only the inherited CRUD, paging and
 * Specification queries.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.TransactionFile;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TransactionFileRepository extends JpaRepository<TransactionFile, String>, JpaSpecificationExecutor<TransactionFile> {

}
