/*
 * Remote lookup of one CooperationFormModel by id for a tenant and user.
 */
package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.CooperationFormModel;

/**
 * 合作表单接口
 */
public interface CooperationFormManager {

    CooperationFormModel findById(String tenantId, String userId, String id);
}
