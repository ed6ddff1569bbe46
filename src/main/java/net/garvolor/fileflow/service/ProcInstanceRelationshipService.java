package net.garvolor.fileflow.service;

/**
 * Parent and child process instances (call activities).
 */
public interface ProcInstanceRelationshipService {

    /** The instance that called this one, or null for a top-level instance. */
    String getParentProcInstanceId(String processInstanceId);
}
