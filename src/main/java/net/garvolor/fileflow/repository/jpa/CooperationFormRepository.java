/*
 * Offers only the CRUD and Specification queries inherited for CooperationForm keyed by String.
 */
package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.online.CooperationForm;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CooperationFormRepository extends JpaRepository<CooperationForm, String>, JpaSpecificationExecutor<CooperationForm> {

}
