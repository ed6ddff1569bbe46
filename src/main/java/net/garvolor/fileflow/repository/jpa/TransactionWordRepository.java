/*
 * Spring Data repository for TransactionWord offering only the inherited CRUD, paging and
 * Specification queries.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.TransactionWord;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface TransactionWordRepository extends JpaRepository<TransactionWord, String>, JpaSpecificationExecutor<TransactionWord> {

}
