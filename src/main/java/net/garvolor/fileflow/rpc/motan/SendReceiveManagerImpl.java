/*
 * Serves send-receive records over Motan RPC: which department a user is registered to, or which
 * users are registered in a department. Both methods first set the tenant in Y9LoginPersonHolder.
 * They then fetch the caller's Person through the remote PersonManager and store it there as well.
 * Only after that do they query SendReceiveService, and they return plain maps with fixed string
 * keys.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.SendReceive;
import net.garvolor.fileflow.service.SendReceiveService;
import net.garvolor.model.Person;
import net.garvolor.rpc.itemAdmin.SendReceiveManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9LoginPersonHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class SendReceiveManagerImpl implements SendReceiveManager {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @Autowired
    SendReceiveService sendReceiveService;

    @Override
    public Map<String, Object> getSendReceiveByUserId(String tenantId, String userId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9LoginPersonHolder.setPerson(person);
        // With no record for the user the map comes back empty, so callers must test for missing
        // keys rather than null.
        Map<String, Object> map = new HashMap<>();
        SendReceive sendReceive = sendReceiveService.findByPersonId(userId);
        if (sendReceive != null) {
            // "deptName" is filled from the record's name field, and "userId" echoes the stored
            // person ID.
            map.put("deptId", sendReceive.getDeptId());
            map.put("deptName", sendReceive.getName());
            map.put("userId", sendReceive.getPersonId());
            map.put("bureauId", sendReceive.getBureauId());
        }
        return map;

    }

    @Override
    public Map<String, Object> getSendReceiveByDeptId(String tenantId, String userId, String deptId) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9LoginPersonHolder.setPerson(person);
        Map<String, Object> map = new HashMap<>();
        // userId only sets the person context; the query itself depends on deptId alone.
        List<SendReceive> sendReceives = sendReceiveService.findByDeptIdAndPersonIdIsNotNull(deptId);
        List<String> users = new ArrayList<>();
        for (SendReceive sendReceive : sendReceives) {
            users.add(sendReceive.getPersonId());
        }
        // "userIds" is always present, holding an empty list when no records match.
        map.put("userIds", users);
        return map;
    }

}
