/*
 * Links a user, by ID and name within a tenant, to a stored file by fileStoreId, with creation and
 * modification dates; all fields are Strings held as plain properties, and the class is
 * Serializable with a fixed serialVersionUID.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 签名图片，SignaturePictureManager 的模型
 */
public class SignaturePictureModel implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3077365208542961842L;

    private String id;

    private String tenantId;

    private String userId;

    private String userName;

    /**
     * Only the stored file's ID is kept, not the image bytes, so serializing this model never
     * carries the picture itself.
     */
    private String fileStoreId;

    private String createDate;

    private String modifyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFileStoreId() {
        return fileStoreId;
    }

    public void setFileStoreId(String fileStoreId) {
        this.fileStoreId = fileStoreId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }
}
