package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.ErrorLog;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 错误日志仓储
 */
public interface ErrorLogRepository extends JpaRepository<ErrorLog, String>, JpaSpecificationExecutor<ErrorLog> {

}
