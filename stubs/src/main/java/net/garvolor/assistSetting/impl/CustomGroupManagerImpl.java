/*
 * Stand-in for the assist-setting service's custom groups: reads the members from the table
 * Y9_CUSTOMGROUP_MEMBER (stubs/datacenter-schema.sql), exported over Motan like the real service.
 */
package net.garvolor.assistSetting.impl;

import java.util.List;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.assistSetting.CustomGroupMemberModel;
import net.garvolor.rpc.assistSetting.CustomGroupManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class CustomGroupManagerImpl implements CustomGroupManager {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<CustomGroupMemberModel> findCustomGroupMemberByGroupId(String tenantId, String userId, String groupId) {
        return jdbcTemplate.query("SELECT MEMBERID, MEMBERTYPE, PARENTID FROM Y9_CUSTOMGROUP_MEMBER WHERE TENANTID = ? AND GROUPID = ?"
            + " ORDER BY TABINDEX", new BeanPropertyRowMapper<>(CustomGroupMemberModel.class), tenantId, groupId);
    }
}
