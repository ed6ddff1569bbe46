package net.garvolor.nosql.elastic.repository;

import java.util.List;

import net.garvolor.nosql.elastic.entity.ChaoSongInfo;

import org.springframework.data.elasticsearch.repository.ElasticsearchRepository;

/**
 * 抄送检索文档的仓储
 */
public interface ChaoSongInfoRepository extends ElasticsearchRepository<ChaoSongInfo, String> {

    int countBySenderIdAndProcessInstanceId(String senderId, String processInstanceId);

    int countByUserIdAndIsNew(String userId, int isNew);

    long countByUserIdAndUserDeptId(String userId, String userDeptId);

    int countByUserIdAndUserDeptIdAndStatus(String userId, String userDeptId, int status);

    int countByUserIdAndUserDeptIdAndStatusAndReqreadFlag(String userId, String userDeptId, int status,
        boolean reqreadFlag);

    int countByUserIdAndUserDeptIdAndStatusAndReqreadFlagNot(String userId, String userDeptId, int status,
        boolean reqreadFlag);

    List<ChaoSongInfo> findByProcessInstanceId(String processInstanceId);

    List<ChaoSongInfo> findByTaskIdAndUserId(String taskId, String userId);

    List<ChaoSongInfo> findByUserIdAndProcessInstanceId(String userId, String processInstanceId);

    /**
     * Removes the copies of the process instance. Through deleteAll, which refreshes the index (a derived delete does
     * not), so that the inbox no longer shows them right after.
     */
    default boolean deleteByProcessInstanceId(String processInstanceId) {
        deleteAll(findByProcessInstanceId(processInstanceId));
        return true;
    }
}
