/*
 * Stand-in for the process-engine service's identity-link model, with the properties the code reads.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;

public class IdentityLinkModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String groupId;
    private String type;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
