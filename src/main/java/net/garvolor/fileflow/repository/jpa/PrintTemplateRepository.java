/*
 * Stores print templates and finds those whose file name contains the given text; Containing adds
 * the wildcards itself.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.PrintTemplate;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface PrintTemplateRepository extends JpaRepository<PrintTemplate, String>, JpaSpecificationExecutor<PrintTemplate> {
	
	public List<PrintTemplate> findByFileNameContaining(String name);
	
}
