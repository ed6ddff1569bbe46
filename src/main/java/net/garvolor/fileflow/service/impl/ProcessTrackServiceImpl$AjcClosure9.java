package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for deleteById.
 */
public class ProcessTrackServiceImpl$AjcClosure9 extends AroundClosure {
    public ProcessTrackServiceImpl$AjcClosure9(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // deleteById yields no value, so the next line returns null to satisfy run's Object return
        // type.
        ProcessTrackServiceImpl.deleteById_aroundBody8((ProcessTrackServiceImpl) args[0], (String) state[1]);
        return null;
    }
}
