/*
 * Stand-in for the org service's organization manager: reads the RC8_ORG_* tables (stubs/src/main/resources/stubs/
 * org-*.sql) and is exported over Motan like the real service.
 */
package net.garvolor.manager.impl;

import java.util.List;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.Department;
import net.garvolor.model.Organization;
import net.garvolor.rpc.org.OrganizationManager;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OrganizationManagerImpl implements OrganizationManager {

    @Resource
    private OrgTables orgTables;

    @Override
    public List<Organization> getAllOrganizations(String tenantId) {
        return orgTables.jdbc.query("SELECT * FROM RC8_ORG_ORGANIZATION WHERE" + OrgTables.LIVE
            + " AND TENANT_ID = ? ORDER BY TAB_INDEX", OrgTables.ORGANIZATION, tenantId);
    }

    @Override
    public List<Department> getDepartments(String tenantId, String organizationId) {
        return orgTables.departments("TENANT_ID = ? AND PARENT_ID = ?", tenantId, organizationId);
    }
}
