/*
 * Stand-in for the org service's Organization model, with the properties the code reads.
 */
package net.garvolor.model;

public class Organization extends OrgUnit {

    private static final long serialVersionUID = 1L;


    public Organization() {
        setOrgType("Organization");
    }
}
