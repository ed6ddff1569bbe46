/*
 * Stand-in for the process-engine service's process instance model, with the properties the code reads.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;

public class ProcessInstanceModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String processDefinitionId;
    private String businessKey;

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

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }
}
