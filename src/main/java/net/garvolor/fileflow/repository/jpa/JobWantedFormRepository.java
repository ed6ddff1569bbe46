package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.online.JobWantedForm;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 招聘表单实体仓储接口
 */
public interface JobWantedFormRepository extends JpaRepository<JobWantedForm, String>, JpaSpecificationExecutor<JobWantedForm> {

}
