/*
 * Stand-in for the org service's kinds of organisation unit; getEnName() is the value of
 * OrgUnit.getOrgType().
 */
package net.garvolor.model;

public enum OrgType {
    ORG_TYPE_Organization("Organization"), ORG_TYPE_Department("Department"), ORG_TYPE_Group("Group"),
    ORG_TYPE_Position("Position"), ORG_TYPE_Person("Person");

    private final String enName;

    OrgType(String enName) {
        this.enName = enName;
    }

    public String getEnName() {
        return enName;
    }
}
