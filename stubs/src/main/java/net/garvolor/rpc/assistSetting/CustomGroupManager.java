/*
 * Stand-in for the assist-setting service's custom-group API (a Motan interface of another server of the
 * platform): a person's own groups of recipients. Implemented by net.garvolor.assistSetting.impl.CustomGroupManagerImpl.
 */
package net.garvolor.rpc.assistSetting;

import java.util.List;

import net.garvolor.model.assistSetting.CustomGroupMemberModel;

public interface CustomGroupManager {

    /** The members (persons, departments, person links) of the group, in their order. */
    List<CustomGroupMemberModel> findCustomGroupMemberByGroupId(String tenantId, String userId, String groupId);
}
