/*
 * Reads the super process instance id of an instance with a parameterised query on the engine's
 * history table, through the tenant JdbcTemplate.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;

import javax.annotation.Resource;

import net.garvolor.fileflow.service.ProcInstanceRelationshipService;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Reads the super instance of a process instance from the engine's history table.
 */
@Service("procInstanceRelationshipService")
public class ProcInstanceRelationshipServiceImpl implements ProcInstanceRelationshipService {

    @Resource(name = "jdbcTemplate4FlowableTenant")
    private JdbcTemplate jdbcTemplate;

    @Override
    public String getParentProcInstanceId(String processInstanceId) {
        List<String> parents = jdbcTemplate.queryForList(
            "SELECT SUPER_PROCESS_INSTANCE_ID_ FROM ACT_HI_PROCINST WHERE PROC_INST_ID_ = ?", String.class,
            processInstanceId);
        // No matching row gives an empty list and so null; a top-level instance has a null super
        // id and also yields null. Only the first row is used.
        return parents.isEmpty() ? null : parents.get(0);
    }
}
