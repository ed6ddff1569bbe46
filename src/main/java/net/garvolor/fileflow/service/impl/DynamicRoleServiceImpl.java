/*
 * Manages dynamic role records through DynamicRoleRepository by listing them in tab index order,
 * deleting by id, finding one, and creating or updating. saveOrUpdate chooses update when the
 * given id is non-empty and already stored. Otherwise it inserts a new role with a fresh GUID, the
 * logged-in tenant and the next tab index.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;
import java.util.Optional;

import net.garvolor.fileflow.entity.DynamicRole;
import net.garvolor.fileflow.repository.jpa.DynamicRoleRepository;
import net.garvolor.fileflow.service.DynamicRoleService;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("dynamicRoleService")
public class DynamicRoleServiceImpl implements DynamicRoleService {

    @Autowired
    private DynamicRoleRepository dynamicRoleRepository;

    @Override
    public List<DynamicRole> findAll() {
        return dynamicRoleRepository.findAllByOrderByTabIndexAsc();
    }

    @Override
    public void removeDynamicRoles(String[] dynamicRoleIds) {
        // Ids are deleted one at a time; an empty array deletes nothing and a null array throws
        // here.
        for (String dynamicRoleId : dynamicRoleIds) {
            dynamicRoleRepository.deleteById(dynamicRoleId);
        }
    }

    @Override
    public DynamicRole saveOrUpdate(DynamicRole dynamicRole) {
        // A non-empty id of a stored role means update: only name, description and classPath are copied onto the
        // stored role, so its tenantId and tabIndex stay unchanged.
        String id = dynamicRole.getId();
        if (StringUtils.isNotEmpty(id) && dynamicRoleRepository.existsById(id)) {
            // existsById has just confirmed the row, so the Optional is read with get() without
            // its own check.
            Optional<DynamicRole> d = dynamicRoleRepository.findById(id);
            d.get().setName(dynamicRole.getName());
            d.get().setDescription(dynamicRole.getDescription());
            d.get().setClassPath(dynamicRole.getClassPath());
            dynamicRoleRepository.save(d.get());
            return d.get();
        } else {
            // An empty id, or one not yet stored, leads here, so any id the caller supplied is
            // replaced by a fresh GUID.
            DynamicRole d = new DynamicRole();
            d.setId(Y9Guid.genGuid());
            d.setName(dynamicRole.getName());
            d.setTenantId(Y9LoginPersonHolder.getTenantId());
            d.setDescription(dynamicRole.getDescription());
            d.setClassPath(dynamicRole.getClassPath());
            // new roles go after the current highest tab index
            Integer tabIndex = dynamicRoleRepository.getMaxTabIndex();
            // Example: if the highest stored index is 4 the new role gets 5; if the max comes back
            // null, as when no roles exist, it gets 0.
            if (tabIndex == null) {
                tabIndex = 0;
            } else {
                tabIndex = tabIndex + 1;
            }
            d.setTabIndex(tabIndex);
            dynamicRoleRepository.save(d);
            return d;
        }
    }

    @Override
    public DynamicRole findOne(String id) {
        // Returns null rather than an empty Optional when no role has this id.
        return this.dynamicRoleRepository.findById(id).orElse(null);
    }

}
