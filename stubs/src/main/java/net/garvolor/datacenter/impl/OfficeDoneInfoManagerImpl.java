/*
 * Stand-in for the data center's document API: keeps what the program sends (documents, co-signing
 * states, form data) as JSON in the Y9_DATACENTER_* tables (stubs/datacenter-schema.sql), exported over
 * Motan like the real service.
 */
package net.garvolor.datacenter.impl;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.datacenter.OfficeDoneInfoModel;
import net.garvolor.rpc.datacenter.OfficeDoneInfoManager;
import net.garvolor.y9.json.Y9JacksonUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OfficeDoneInfoManagerImpl implements OfficeDoneInfoManager {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public void saveOfficeDone(String tenantId, OfficeDoneInfoModel model) {
        jdbcTemplate.update("DELETE FROM Y9_DATACENTER_OFFICEDONE WHERE PROCESSINSTANCEID = ?",
            model.getProcessInstanceId());
        jdbcTemplate.update("INSERT INTO Y9_DATACENTER_OFFICEDONE (PROCESSINSTANCEID, TENANTID, DATA) VALUES (?, ?, ?)",
            model.getProcessInstanceId(), tenantId, Y9JacksonUtil.writeValueAsString(model));
    }

    @Override
    public OfficeDoneInfoModel findByProcessInstanceId(String tenantId, String processInstanceId) {
        List<String> data = jdbcTemplate.queryForList(
            "SELECT DATA FROM Y9_DATACENTER_OFFICEDONE WHERE PROCESSINSTANCEID = ? AND TENANTID = ?", String.class,
            processInstanceId, tenantId);
        return data.isEmpty() ? null : Y9JacksonUtil.readValue(data.get(0), OfficeDoneInfoModel.class);
    }

    @Override
    public void deleteOfficeDone(String tenantId, String processInstanceId) {
        for (String table : new String[] {"Y9_DATACENTER_OFFICEDONE", "Y9_DATACENTER_COOPERATION", "Y9_DATACENTER_EFORM"}) {
            jdbcTemplate.update("DELETE FROM " + table + " WHERE PROCESSINSTANCEID = ? AND TENANTID = ?",
                processInstanceId, tenantId);
        }
    }

    @Override
    public void saveCooperationState(String tenantId, Map<String, Object> state) {
        jdbcTemplate.update("DELETE FROM Y9_DATACENTER_COOPERATION WHERE PROCESSINSTANCEID = ? AND TASKID = ?",
            state.get("processInstanceId"), state.get("taskId"));
        jdbcTemplate.update(
            "INSERT INTO Y9_DATACENTER_COOPERATION (PROCESSINSTANCEID, TASKID, TENANTID, DATA) VALUES (?, ?, ?, ?)",
            state.get("processInstanceId"), state.get("taskId"), tenantId, Y9JacksonUtil.writeValueAsString(state));
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean updateCooperationState(String tenantId, String processInstanceId, String taskId, String endTime,
        String itembox) {
        List<String> data = jdbcTemplate.queryForList(
            "SELECT DATA FROM Y9_DATACENTER_COOPERATION WHERE PROCESSINSTANCEID = ? AND TASKID = ? AND TENANTID = ?",
            String.class, processInstanceId, taskId, tenantId);
        if (data.isEmpty()) {
            return false;
        }
        Map<String, Object> state = Y9JacksonUtil.readValue(data.get(0), Map.class);
        state.put("endTime", endTime);
        state.put("itembox", itembox);
        jdbcTemplate.update("UPDATE Y9_DATACENTER_COOPERATION SET DATA = ? WHERE PROCESSINSTANCEID = ? AND TASKID = ?",
            Y9JacksonUtil.writeValueAsString(state), processInstanceId, taskId);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> findCooperationStates(String tenantId, String processInstanceId) {
        return jdbcTemplate
            .queryForList("SELECT DATA FROM Y9_DATACENTER_COOPERATION WHERE PROCESSINSTANCEID = ? AND TENANTID = ?",
                String.class, processInstanceId, tenantId)
            .stream().map(json -> (Map<String, Object>)Y9JacksonUtil.readValue(json, Map.class))
            .collect(Collectors.toList());
    }

    @Override
    public void saveEformInfo(String tenantId, String processInstanceId, Map<String, Object> formData) {
        jdbcTemplate.update("DELETE FROM Y9_DATACENTER_EFORM WHERE PROCESSINSTANCEID = ?", processInstanceId);
        jdbcTemplate.update("INSERT INTO Y9_DATACENTER_EFORM (PROCESSINSTANCEID, TENANTID, DATA) VALUES (?, ?, ?)",
            processInstanceId, tenantId, Y9JacksonUtil.writeValueAsString(formData));
    }
}
