/*
 * Stand-in for the assist-setting service's model of a custom-group member (platform library).
 */
package net.garvolor.model.assistSetting;

import java.io.Serializable;

public class CustomGroupMemberModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String memberId;

    /** Person, Department or PersonLink. */
    private String memberType;

    /** The department of the member. */
    private String parentId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
