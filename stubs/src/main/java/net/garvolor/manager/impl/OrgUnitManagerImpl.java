/*
 * Stand-in for the org service's org-unit manager (trees of the organisation): reads the RC8_ORG_* tables
 * (stubs/src/main/resources/stubs/org-*.sql) and is exported over Motan like the real service.
 */
package net.garvolor.manager.impl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;
import net.garvolor.rpc.org.OrgUnitManager;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OrgUnitManagerImpl implements OrgUnitManager {

    static final String TREE_TYPE_ORG = "tree_type_org";
    static final String TREE_TYPE_PERSON = "tree_type_person";
    static final String TREE_TYPE_BUREAU = "tree_type_bureau";

    @Resource
    private OrgTables orgTables;

    @Override
    public OrgUnit getOrgUnit(String tenantId, String orgUnitId) {
        OrgUnit unit = orgTables.deptOrOrganization(tenantId, orgUnitId);
        if (unit == null) {
            unit = orgTables.person(tenantId, orgUnitId);
        }
        if (unit == null) {
            unit = OrgTables.first(orgTables.positions("TENANT_ID = ? AND ID = ?", tenantId, orgUnitId));
        }
        if (unit == null) {
            unit = OrgTables.first(orgTables.groups("TENANT_ID = ? AND ID = ?", tenantId, orgUnitId));
        }
        return unit;
    }

    @Override
    public Organization getOrganization(String tenantId, String orgUnitId) {
        OrgUnit unit = getOrgUnit(tenantId, orgUnitId);
        while (unit != null && !(unit instanceof Organization)) {
            unit = getOrgUnit(tenantId, unit.getParentID());
        }
        return (Organization)unit;
    }

    @Override
    public List<OrgUnit> getSubTree(String tenantId, String orgUnitId, String treeType) {
        List<OrgUnit> units = new ArrayList<>();
        if (TREE_TYPE_BUREAU.equals(treeType)) {
            for (Department department : orgTables.departments("TENANT_ID = ? AND PARENT_ID = ?", tenantId, orgUnitId)) {
                units.add(department);
                if (!department.isBureau()) {
                    units.addAll(getSubTree(tenantId, department.getId(), treeType));
                }
            }
            return units;
        }
        units.addAll(orgTables.departments("TENANT_ID = ? AND PARENT_ID = ?", tenantId, orgUnitId));
        if (TREE_TYPE_ORG.equals(treeType)) {
            units.addAll(orgTables.groups("TENANT_ID = ? AND PARENT_ID = ?", tenantId, orgUnitId));
            units.addAll(orgTables.positions("TENANT_ID = ? AND PARENT_ID = ?", tenantId, orgUnitId));
        }
        if (TREE_TYPE_ORG.equals(treeType) || TREE_TYPE_PERSON.equals(treeType)) {
            units.addAll(orgTables.persons("TENANT_ID = ? AND PARENT_ID = ?", tenantId, orgUnitId));
        }
        return units;
    }

    @Override
    public List<OrgUnit> treeSearch(String tenantId, String name, String treeType) {
        String like = "%" + name + "%";
        List<OrgUnit> units = new ArrayList<>(orgTables.departments("TENANT_ID = ? AND NAME LIKE ?", tenantId, like));
        if (TREE_TYPE_ORG.equals(treeType)) {
            units.addAll(orgTables.groups("TENANT_ID = ? AND NAME LIKE ?", tenantId, like));
            units.addAll(orgTables.positions("TENANT_ID = ? AND NAME LIKE ?", tenantId, like));
        }
        if (TREE_TYPE_ORG.equals(treeType) || TREE_TYPE_PERSON.equals(treeType)) {
            units.addAll(orgTables.persons("TENANT_ID = ? AND NAME LIKE ?", tenantId, like));
        }
        return units;
    }
}
