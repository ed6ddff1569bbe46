/*
 * Serializable carrier of seven values for a submitted form (id, title, name, mobile, content,
 * tenant id and submit time), with plain getters and setters and no checks.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;
import java.util.Date;

/**
 * 合作表单，CooperationFormManager 返回给调用方的模型
 */
public class CooperationFormModel implements Serializable {

    /**
     * Fixed so serialized forms stay compatible while it is unchanged.
     */
    private static final long serialVersionUID = 771908830000302584L;

    private String id;

    private String title;

    private String name;

    private String mobile;

    private String content;

    private String tenantId;

    /**
     * Unlike the other fields this is a java.util.Date rather than a formatted string; it is
     * stored and returned as the same object.
     */
    private Date submitTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }
}
