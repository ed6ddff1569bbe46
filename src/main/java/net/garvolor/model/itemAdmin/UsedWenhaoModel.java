/*
 * Records one used wenhao entry: the wenhao text alongside nian, zi and hao, the item and process
 * instance it belongs to, the user, an isdeleted marker and a creation time. Fields are plain
 * properties with no checks; nothing here builds wenhao from nian, zi and hao or keeps them
 * consistent.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 已使用文号，UsedWenhaoManager 的调用方传来的模型
 */
public class UsedWenhaoModel implements Serializable {

    /**
     * Java serialization checks this value on read; changing it makes earlier serialized instances
     * fail to load.
     */
    private static final long serialVersionUID = -2431356092938424571L;

    private String id;

    /**
     * nian and hao are boxed Integers, so null stays distinct from 0, and unboxing an unset one
     * throws NullPointerException.
     */
    private Integer nian;

    private String wenhao;

    private Integer hao;

    private String zi;

    private String itemId;

    private String itemName;

    private String processInstanceId;

    private String userName;

    private String userId;

    /**
     * isdeleted is a String, not a boolean, so callers compare text to read it and null is
     * possible.
     */
    private String isdeleted;

    /**
     * createTime is text with no format enforced by the model.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getNian() {
        return nian;
    }

    public void setNian(Integer nian) {
        this.nian = nian;
    }

    public String getWenhao() {
        return wenhao;
    }

    public void setWenhao(String wenhao) {
        this.wenhao = wenhao;
    }

    public Integer getHao() {
        return hao;
    }

    public void setHao(Integer hao) {
        this.hao = hao;
    }

    public String getZi() {
        return zi;
    }

    public void setZi(String zi) {
        this.zi = zi;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(String isdeleted) {
        this.isdeleted = isdeleted;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
