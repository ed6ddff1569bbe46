/*
 * Stand-in for the process-engine service's variable API (a Motan interface of another server of the
 * platform).
 */
package net.garvolor.rpc.processAdmin;

public interface VariableManager {
}
