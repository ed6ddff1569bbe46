package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for findByTaskId.
 */
public class ProcessTrackServiceImpl$AjcClosure5 extends AroundClosure {
    public ProcessTrackServiceImpl$AjcClosure5(Object[] args) {
        super(args);
    }

    /**
     * Takes the target from args[0] and the task id from state[1]; the slot order must follow
     * findByTaskId's parameters.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return ProcessTrackServiceImpl.findByTaskId_aroundBody4((ProcessTrackServiceImpl) args[0], (String) state[1]);
    }
}
