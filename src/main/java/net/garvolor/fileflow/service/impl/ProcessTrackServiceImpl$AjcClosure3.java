package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.ProcessTrack;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for saveOrUpdate.
 */
public class ProcessTrackServiceImpl$AjcClosure3 extends AroundClosure {
    public ProcessTrackServiceImpl$AjcClosure3(Object[] args) {
        super(args);
    }

    /**
     * Takes the target from args[0] and the ProcessTrack from state[1]; a wrong type in that slot
     * throws ClassCastException here.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return ProcessTrackServiceImpl.saveOrUpdate_aroundBody2((ProcessTrackServiceImpl) args[0],
                (ProcessTrack) state[1]);
    }
}
