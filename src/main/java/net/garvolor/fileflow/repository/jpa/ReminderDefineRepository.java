/*
 * Looks up reminder definitions for a process definition within a tenant at three levels: a task
 * node (taskDefKey), a custom id under it, and a process-wide entry whose taskDefKey is blank. The
 * IsBlank variants use trim(...)='' so that a null or whitespace-only column counts as unset. A
 * plain equality test with a null argument matches no row, which is why separate blank queries
 * exist. Single-value methods return null when nothing matches and throw when several rows match.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ReminderDefine;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface ReminderDefineRepository
    extends JpaRepository<ReminderDefine, String>, JpaSpecificationExecutor<ReminderDefine> {
    /**
     * Returns every reminder definition of the process in the tenant, across all nodes and custom
     * ids.
     */
    @Query("From ReminderDefine r where r.processDefinitionId =?1 and r.tenantId=?2")
    List<ReminderDefine> findByProcessDefinitionIdAndTenantId(String processDefinitionId, String tenantId);

    /**
     * customId is not filtered here, so a node holding both a default entry and custom entries
     * yields several ids and the call throws.
     */
    @Query("select id from ReminderDefine r where r.processDefinitionId = ?1 and r.taskDefKey=?2 and r.tenantId=?3")
    String findIdByProcessDefinitionIdAndTaskDefKeyAndTenantId(String processDefinitionId, String taskDefKey,
        String tenantId);

    /**
     * Exact custom entry for one node; passing a null customId finds nothing, so use the
     * CustomIdIsBlank query for the default entry.
     */
    @Query("select id from ReminderDefine r where r.processDefinitionId = ?1 and r.taskDefKey=?2 "
        + "and r.tenantId=?3 and customId=?4")
    String findIdByProcessDefinitionIdAndTaskDefKeyAndTenantIdAndCustomId(String processDefinitionId, String taskKey,
        String tenantId, String customId);

    /**
     * Node-level default entry: customId null or blank, e.g. "  " trims to '' and matches.
     */
    @Query("select id from ReminderDefine r where r.processDefinitionId = ?1 and r.taskDefKey=?2 and r.tenantId=?3 "
        + "and (r.customId is null or trim(r.customId)='')")
    String findIdByProcessDefinitionIdAndTaskDefKeyAndTenantIdAndCustomIdIsBlank(String processDefinitionId,
        String taskKey, String tenantId);

    /**
     * Entity form of the custom-id lookup above, with the same null and multiple-row behaviour.
     */
    @Query("from ReminderDefine r where r.processDefinitionId = ?1 and r.taskDefKey=?2 and r.tenantId=?3 "
        + "and r.customId=?4")
    ReminderDefine findByProcessDefinitionIdAndTaskDefKeyAndTenantIdAndCustomId(String processDefinitionId,
        String taskKey,
        String tenantId, String customId);

    /**
     * Process-wide entry (blank taskDefKey) with customId left unfiltered, so several custom
     * process-wide entries make this throw.
     */
    @Query("select id from ReminderDefine r where r.processDefinitionId=?1 and r.tenantId=?2 "
        + "and (r.taskDefKey is null or trim(r.taskDefKey)='')")
    String findIdByProcessDefinitionIdAndTenantIdAndTaskDefKeyIsBlank(String processDefinitionId, String tenantId);

    /**
     * Process-wide entry for one custom id.
     */
    @Query("select id from ReminderDefine r where r.processDefinitionId=?1 and r.tenantId=?2 and r.customId=?3 "
        + "and (r.taskDefKey is null or trim(r.taskDefKey)='')")
    String findIdByProcessDefinitionIdAndTenantIdAndTaskDefKeyIsBlankAndCustomId(String processDefinitionId,
        String tenantId, String customId);

    /**
     * Narrowest process-wide lookup: both taskDefKey and customId must be null or blank.
     */
    @Query("select id from ReminderDefine r where r.processDefinitionId=?1 and r.tenantId=?2 "
        + "and (r.taskDefKey is null or trim(r.taskDefKey)='') "
        + "and (r.customId is null or trim(r.customId)='')")
    String findIdByProcessDefinitionIdAndTenantIdAndTaskDefKeyIsBlankAndCustomIdIsBlank(String processDefinitionId,
        String tenantId);

    /**
     * 根据流程definition id和tenant id和任务节点key查找
     * 
     * @param processDefinitionId
     * @param taskDefKey
     * @param tenantId
     * @return
     */
    @Query("From ReminderDefine r where r.processDefinitionId = ?1 and r.taskDefKey=?2 and r.tenantId=?3")
    ReminderDefine findByProcessDefinitionIdAndTaskDefKeyAndTenantId(String processDefinitionId, String taskDefKey,
        String tenantId);

    /**
     * Entity form of the process-wide lookup; like its id-only counterpart it ignores customId.
     */
    @Query("From ReminderDefine r where r.processDefinitionId = ?1 and r.tenantId=?2 "
        + "and (r.taskDefKey is null or trim(r.taskDefKey)='')")
    ReminderDefine findByProcessDefinitionIdAndTenantIdAndTaskDefKeyIsBlank(String processDefinitionId,
        String tenantId);

    /**
     * 根据流程definition id和tenant id统计所有设置过的节点的数量
     * 
     * @param processDefinitionId
     * @param tenantId
     * @return
     */
    @Query("select count(r.id) from ReminderDefine r where r.processDefinitionId=?1 and r.tenantId=?2")
    int getCount(String processDefinitionId, String tenantId);

}
