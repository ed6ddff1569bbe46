/*
 * Remote lookup of one JobWantedFormModel by id for a tenant and user.
 */
package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.JobWantedFormModel;

/**
 * 招聘表单接口
 */
public interface JobWantedFormManager {

    JobWantedFormModel findById(String tenantId, String userId, String id);
}
