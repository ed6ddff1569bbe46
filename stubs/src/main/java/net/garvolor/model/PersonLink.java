/*
 * Stand-in for the org service's person link (a person placed in a further department) model, with the properties the code reads.
 */
package net.garvolor.model;

public class PersonLink extends OrgUnit {

    private static final long serialVersionUID = 1L;

    private String personId;
    private Boolean disabled;
    private Boolean deleted;

    public PersonLink() {
        setOrgType("PersonLink");
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }
}
