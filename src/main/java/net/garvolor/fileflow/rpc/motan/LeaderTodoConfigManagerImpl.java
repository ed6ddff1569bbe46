/*
 * Answers over Motan RPC which leader is configured for a user. It sets the tenant, finds a
 * LeaderTodoConfig whose user field contains the user id, and returns that config's leader id.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.fileflow.entity.LeaderTodoConfig;
import net.garvolor.fileflow.repository.jpa.LeaderTodoConfigRepository;
import net.garvolor.rpc.itemAdmin.LeaderTodoConfigManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class LeaderTodoConfigManagerImpl implements LeaderTodoConfigManager {

    @Autowired
    private LeaderTodoConfigRepository leaderTodoConfigRepository;

    public String getLeaderIdByUserId(String tenantId, String userId) {
        try {
            Y9ThreadLocalHolder.setTenantId(tenantId);
            // Wrapping userId in % makes the LIKE match find it anywhere in the stored value; for
            // example, u1 becomes %u1%.
            LeaderTodoConfig leaderTodoConfig = leaderTodoConfigRepository.findByUserIdLike("%" + userId + "%");
            // An empty string, not null, is returned for a missing config, a config without an id,
            // or any exception.
            if (leaderTodoConfig == null || leaderTodoConfig.getId() == null) {
                return "";
            }
            return leaderTodoConfig.getLeaderId();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
