/*
 * Declares storage operations for dynamic roles: listing all of them, removing several by id,
 * saving or updating one, and looking one up by id.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.DynamicRole;

/**
 * 动态角色
 */
public interface DynamicRoleService {

    /** All roles, by tabIndex ascending. */
    List<DynamicRole> findAll();

    void removeDynamicRoles(String[] dynamicRoleIds);

    DynamicRole saveOrUpdate(DynamicRole dynamicRole);

    DynamicRole findOne(String id);
}
