package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.TabEntity;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 页签的仓储接口
 */
public interface TabEntityRepository extends JpaRepository<TabEntity, String>, JpaSpecificationExecutor<TabEntity> {
}
