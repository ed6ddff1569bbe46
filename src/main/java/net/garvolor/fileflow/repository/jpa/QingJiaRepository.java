/*
 * Spring Data JPA repository for QingJia keyed by String, with a derived lookup returning one
 * entity per processInstanceId, or null.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.QingJia;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface QingJiaRepository extends JpaRepository<QingJia, String>, JpaSpecificationExecutor<QingJia> {
    QingJia findByProcessInstanceId(String processInstanceId);

}
