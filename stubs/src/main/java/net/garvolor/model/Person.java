/*
 * Stand-in for the org service's Person model, with the properties the code reads.
 */
package net.garvolor.model;

public class Person extends OrgUnit {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private Integer sex;
    private String duty;
    private boolean disabled;

    public Person() {
        setOrgType("Person");
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
