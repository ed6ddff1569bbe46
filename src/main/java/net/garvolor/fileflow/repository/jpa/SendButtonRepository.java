package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.SendButton;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 发送按钮的仓储接口
 */
public interface SendButtonRepository extends JpaRepository<SendButton, String>, JpaSpecificationExecutor<SendButton> {
}
