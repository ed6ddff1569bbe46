package net.garvolor.fileflow.entity;

import java.io.Serializable;

/**
 * 事项的环节设置: the node settings (TaskConf) of an item's process definition, as the item's
 * callers read them. It is not stored by itself: ItemTaskConfService builds it from TaskConf.
 */
public class ItemTaskConf implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemId;
    private String processDefinitionId;
    private String taskDefKey;
    /** 1 when the node has sponsor handling on, else 0 */
    private Integer sponsor;
    private Boolean signOpinion;

    public ItemTaskConf(String itemId, TaskConf taskConf) {
        this.itemId = itemId;
        this.processDefinitionId = taskConf.getProcessDefinitionId();
        this.taskDefKey = taskConf.getTaskDefKey();
        this.sponsor = Boolean.TRUE.equals(taskConf.getSponsor()) ? 1 : 0;
        this.signOpinion = taskConf.getSignOpinion();
    }

    public String getItemId() {
        return itemId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public String getTaskDefKey() {
        return taskDefKey;
    }

    public Integer getSponsor() {
        return sponsor;
    }

    public Boolean getSignOpinion() {
        return signOpinion;
    }
}
