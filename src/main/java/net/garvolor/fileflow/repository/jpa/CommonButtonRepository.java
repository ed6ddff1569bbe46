package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.CommonButton;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 普通按钮的仓储接口
 */
public interface CommonButtonRepository extends JpaRepository<CommonButton, String>, JpaSpecificationExecutor<CommonButton> {
}
