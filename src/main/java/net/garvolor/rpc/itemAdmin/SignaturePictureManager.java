package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.SignaturePictureModel;

/**
 * 签名图片接口
 */
public interface SignaturePictureManager {

    SignaturePictureModel findById(String tenantId, String id);

    SignaturePictureModel findByUserId(String tenantId, String userId);

    /** spJson: the picture as JSON (fileStoreId); the person is the user. */
    SignaturePictureModel saveOrUpdate(String tenantId, String userId, String spJson);

    void deleteById(String tenantId, String id);
}
