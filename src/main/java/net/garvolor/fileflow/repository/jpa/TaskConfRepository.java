/*
 * Queries TaskConf entries of a process definition, either for all nodes or for one taskDefKey,
 * along with their ids. It also counts them; a count query always returns one row, so getCount
 * gives 0 rather than null for an unknown process.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.TaskConf;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface TaskConfRepository extends JpaRepository<TaskConf, String>, JpaSpecificationExecutor<TaskConf> {
    /**
     * Overloads the inherited findAll with a filter on processDefinitionId, unordered.
     */
    @Query("from TaskConf t where t.processDefinitionId=?1")
    List<TaskConf> findAll(String processDefinitionId);

    /**
     * Returns a list, since nothing here limits a process and node pair to one config.
     */
    @Query("from TaskConf t where t.processDefinitionId=?1 and t.taskDefKey=?2")
    List<TaskConf> findAll(String processDefinitionId, String taskDefKey);

    /**
     * Ids only, using the same filter as the two-argument findAll.
     */
    @Query("select t.id from TaskConf t where t.processDefinitionId=?1 and t.taskDefKey=?2")
    List<String> findId(String processDefinitionId, String taskDefKey);

    /**
     * 根据流程definition id统计所有设置过的节点的数量
     * 
     * @param processDefinitionId
     * @return
     */
    @Query("select count(id) from TaskConf r where r.processDefinitionId=?1")
    int getCount(String processDefinitionId);

}
