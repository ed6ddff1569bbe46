/*
 * Stand-in for the org service's Group model, with the properties the code reads.
 */
package net.garvolor.model;

public class Group extends OrgUnit {

    private static final long serialVersionUID = 1L;


    public Group() {
        setOrgType("Group");
    }
}
