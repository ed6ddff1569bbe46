/*
 * Carries an item's ID, name, system name, level and workflow GUID as plain String properties,
 * Serializable with serialVersionUID 1L.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 事项（SpmApproveItem）的 RPC 模型
 */
public class ItemModel implements Serializable {

    /**
     * Left at 1L; changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String systemName;
    /**
     * sysLevel is held as a String, so ordering by it compares text: "10" sorts before "9".
     */
    private String sysLevel;
    private String workflowGuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSysLevel() {
        return sysLevel;
    }

    public void setSysLevel(String sysLevel) {
        this.sysLevel = sysLevel;
    }

    public String getWorkflowGuid() {
        return workflowGuid;
    }

    public void setWorkflowGuid(String workflowGuid) {
        this.workflowGuid = workflowGuid;
    }
}
