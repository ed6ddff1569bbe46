/*
 * Records one step of a process's history as String properties with no checks, so every value is
 * null until set. It is Serializable with serialVersionUID 1L.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 历程
 */
public class ProcessTrackModel implements Serializable {

    /**
     * Left at 1L; changing it makes earlier serialized entries fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    /** 流程实例Id */
    private String processInstanceId;

    /** 任务Id */
    private String taskId;

    /** 节点名称 */
    private String taskDefName;

    /** 办理人Id */
    private String handlerId;

    /** 办理人 */
    private String handlerName;

    /** 办理说明 */
    private String description;

    /** 开始时间 */
    private String startTime;

    /** 结束时间 */
    private String endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskDefName() {
        return taskDefName;
    }

    public void setTaskDefName(String taskDefName) {
        this.taskDefName = taskDefName;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Start and end times are stored as text without parsing, so the model cannot check that the
     * end follows the start, and any duration has to come from the caller parsing both.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns null until setEndTime is called, so readers must handle a step that has no end time.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
