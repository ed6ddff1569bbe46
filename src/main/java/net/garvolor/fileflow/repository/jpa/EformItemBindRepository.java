/*
 * Reads the bindings between forms and an item within one process definition. The three list
 * queries first narrow by item and process definition, then by an exact task key or by its
 * absence, and all return rows in ascending tabIndex order. The two counts report how many
 * bindings a process definition has, matched either exactly or by pattern.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.EformItemBind;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 绑定表单关联流程的仓储接口
 */
public interface EformItemBindRepository extends JpaRepository<EformItemBind, String>, JpaSpecificationExecutor<EformItemBind> {

    @Query("From EformItemBind t where t.itemId=?1 and t.processDefinitionId=?2 order by t.tabIndex asc")
    public List<EformItemBind> findByItemIdAndProcDefId(String itemId, String processDefinitionId);

    @Query("From EformItemBind t where t.itemId=?1 and t.processDefinitionId=?2 and t.taskDefKey=?3 order by t.tabIndex asc")
    public List<EformItemBind> findByItemIdAndProcDefIdAndTaskDefKey(String itemId, String processDefinitionId,
        String taskDefKey);

    /**
     * Takes rows whose taskDefKey is null or only whitespace. A key of "  " trims to "", has
     * length 0 and is included, while "task1" is left out.
     */
    @Query("From EformItemBind t where t.itemId=?1 and t.processDefinitionId=?2 and (t.taskDefKey is null or length(trim(t.taskDefKey))=0) order by t.tabIndex asc")
    public List<EformItemBind> findByItemIdAndProcDefIdAndTaskDefKeyIsNUll(String itemId, String processDefinitionId);

    @Query("From EformItemBind t where t.formId in ?1")
    public List<EformItemBind> findByFormIdList(List<String> formIds);
    
    @Query("select count(t.id) from EformItemBind t where t.processDefinitionId=?1")
    int getCountByProcessDefinitionId(String processDefinitionId);
    
    /**
     * The argument goes to like unchanged, so the caller supplies the wildcards. For example,
     * "leave:%" counts every process definition id that starts with "leave:".
     */
    @Query("select count(t.id) from EformItemBind t where t.processDefinitionId like ?1")
    int getCountByProcessDefinitionIdLike(String processDefinitionId);

}
