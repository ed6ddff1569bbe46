/*
 * Stand-in for the org service's organisation unit API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import java.util.List;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Organization;

public interface OrgUnitManager {

    OrgUnit getOrgUnit(String tenantId, String orgUnitId);

    /** The organization the unit belongs to. */
    Organization getOrganization(String tenantId, String orgUnitId);

    /**
     * The units directly under the unit: tree_type_org gives departments, tree_type_person
     * departments and persons, tree_type_bureau departments down to the bureaus.
     */
    List<OrgUnit> getSubTree(String tenantId, String orgUnitId, String treeType);

    /** The units of the tree type whose name contains the text. */
    List<OrgUnit> treeSearch(String tenantId, String name, String treeType);
}
