/*
 * Stand-in for the org service's Department model, with the properties the code reads.
 */
package net.garvolor.model;

public class Department extends OrgUnit {

    private static final long serialVersionUID = 1L;

    private boolean bureau;

    public Department() {
        setOrgType("Department");
    }

    public boolean isBureau() {
        return bureau;
    }

    public void setBureau(boolean bureau) {
        this.bureau = bureau;
    }
}
