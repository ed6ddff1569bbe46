/*
 * Spring Data JPA repository for ChuJIng keyed by String, with a derived lookup returning the
 * entity for one processInstanceId, or null.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.ChuJIng;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ChuJingRepository extends JpaRepository<ChuJIng, String>, JpaSpecificationExecutor<ChuJIng> {
    ChuJIng findByProcessInstanceId(String processInstanceId);

}
