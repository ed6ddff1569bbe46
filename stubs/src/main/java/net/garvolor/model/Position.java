/*
 * Stand-in for the org service's Position model, with the properties the code reads.
 */
package net.garvolor.model;

public class Position extends OrgUnit {

    private static final long serialVersionUID = 1L;


    public Position() {
        setOrgType("Position");
    }
}
