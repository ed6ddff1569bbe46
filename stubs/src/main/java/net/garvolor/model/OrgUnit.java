/*
 * Stand-in for the org service's organisation unit (base of Organization, Department, Person, Position, Group, PersonLink) model, with the properties the code reads.
 */
package net.garvolor.model;

public class OrgUnit implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String tenantID;
    private String name;
    private String parentID;
    private String orgType;
    private String properties;
    private String guidPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getGuidPath() {
        return guidPath;
    }

    public void setGuidPath(String guidPath) {
        this.guidPath = guidPath;
    }
}
