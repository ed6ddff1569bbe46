/*
 * Stand-in for the process-engine service's historic variable model, with the properties the code reads.
 */
package net.garvolor.model.processAdmin;

import java.io.Serializable;

public class HistoricVariableInstanceModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
