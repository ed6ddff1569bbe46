package net.garvolor.fileflow.repository.jpa;

import net.garvolor.fileflow.entity.LeaderTodoConfig;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface LeaderTodoConfigRepository extends JpaRepository<LeaderTodoConfig, String>, JpaSpecificationExecutor<LeaderTodoConfig> {
	LeaderTodoConfig findByLeaderId(String leaderId);
	
	/**
	 * The argument is used as a like pattern, with wildcards supplied by the caller. At most one
	 * row may match, or the call fails.
	 */
	@Query(" from LeaderTodoConfig t where t.userId like ?1")
	LeaderTodoConfig findByUserIdLike(String userId);
}
