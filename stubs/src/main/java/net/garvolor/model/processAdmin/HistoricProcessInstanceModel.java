/*
 * Stand-in for the process-engine service's historic process instance model, with the properties the code reads.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class HistoricProcessInstanceModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String processDefinitionId;
    private String startUserId;
    private Date startTime;
    private Date endTime;
    private Map<String, Object> variables;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getStartUserId() {
        return startUserId;
    }

    public void setStartUserId(String startUserId) {
        this.startUserId = startUserId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    public void setVariables(Map<String, Object> variables) {
        this.variables = variables;
    }
}
