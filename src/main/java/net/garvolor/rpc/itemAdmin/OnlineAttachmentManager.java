/*
 * Declares a paged attachment list for an id, a download by id, and saving image data under a
 * process serial number.
 */
package net.garvolor.rpc.itemAdmin;

import java.util.Map;

/**
 * 网上申报附件接口
 */
public interface OnlineAttachmentManager {

    Map<String, Object> getAttachmentList(String tenantId, String userId, String id, int page, int rows);

    Map<String, Object> download(String tenantId, String userId, String id);

    boolean saveResultImg(String tenantId, String userId, String processSerialNumber, String imgData);
}
