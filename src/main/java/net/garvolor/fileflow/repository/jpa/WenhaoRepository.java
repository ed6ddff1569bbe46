/*
 * Spring Data JPA repository for Wenhao entities keyed by a String id. Each finder is derived from
 * its name, so findByName matches the name property against its argument, which is named year.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.Wenhao;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface WenhaoRepository extends JpaRepository<Wenhao, String>, JpaSpecificationExecutor<Wenhao> {
	
	public Wenhao findByName(String year);

	public List<Wenhao> findAllByOrderByCreateTimeAsc();

	public Wenhao findByNameAndNian(String zi, Integer nian);

	public Wenhao findByNameAndNianAndHao(String zi, Integer nian, Integer hao);

}
