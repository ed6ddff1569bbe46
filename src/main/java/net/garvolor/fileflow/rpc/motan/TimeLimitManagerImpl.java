/*
 * Forwards a time-limit query over Motan RPC: it sets the tenant in Y9LoginPersonHolder and
 * returns unchanged the list TimeLimitService gives for the department, item and system name.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.List;

import net.garvolor.fileflow.service.TimeLimitService;
import net.garvolor.rpc.itemAdmin.TimeLimitManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class TimeLimitManagerImpl implements TimeLimitManager {

    @Autowired
    private TimeLimitService timeLimitService;
    
    @Override
    public List<Long> getTimeLimitByDeptIdAndItemIdAndSystemName(String tenantId, String deptId, String itemId,
            String systemName) {
        // The tenant is set before delegating, as in the other RPC services here.
        Y9LoginPersonHolder.setTenantId(tenantId);
        return timeLimitService.getTimeLimitByDeptIdAndItemIdAndSystemName(deptId, itemId, systemName);
    }

}
