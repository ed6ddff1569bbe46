/*
 * Holds one draft entry as String-typed fields behind getters and setters, with no checks or
 * conversions, so every value, including the IDs and the draft date, is whatever text the producer
 * set, and null until set. It is Serializable with a fixed serialVersionUID of 1L.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 草稿 as the draft list hands it to callers; draftTime is "yyyy-MM-dd".
 */
public class DraftModel implements Serializable {

    /**
     * Keeping this at 1L lets serialized instances still load after compatible field changes;
     * changing it makes them fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String itemId;
    private String itemName;
    private String processSerialNumber;
    private String processDefinitionKey;
    private String processInstanceId;
    private String docNumber;
    /**
     * urgency is a String, not a number or enum, so any comparison or sorting by it is textual.
     */
    private String urgency;
    private String title;
    private String creater;
    private String createrId;
    /**
     * Kept as text; in the yyyy-MM-dd form year, month and day are fixed-width and zero-padded, so
     * plain string comparison orders drafts by date.
     */
    private String draftTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProcessSerialNumber() {
        return processSerialNumber;
    }

    public void setProcessSerialNumber(String processSerialNumber) {
        this.processSerialNumber = processSerialNumber;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getDraftTime() {
        return draftTime;
    }

    /**
     * Stores the string as given without checking its format, so the caller has to supply it in
     * the documented form.
     */
    public void setDraftTime(String draftTime) {
        this.draftTime = draftTime;
    }
}
