package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for findOne.
 */
public class ProcessTrackServiceImpl$AjcClosure1 extends AroundClosure {
    public ProcessTrackServiceImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * Takes the target from args[0] but the String argument from state[1], so the captured slot
     * order must match findOne.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return ProcessTrackServiceImpl.findOne_aroundBody0((ProcessTrackServiceImpl) args[0], (String) state[1]);
    }
}
