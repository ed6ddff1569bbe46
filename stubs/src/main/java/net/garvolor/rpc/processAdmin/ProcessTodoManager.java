/*
 * Stand-in for the process-engine service's to-do API (a Motan interface of another server of the
 * platform). The program only holds a referer to it and calls none of its members.
 */
package net.garvolor.rpc.processAdmin;

public interface ProcessTodoManager {
}
