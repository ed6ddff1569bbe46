package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for getListMap4Position.
 */
public class ProcessTrackServiceImpl$AjcClosure7 extends AroundClosure {
    public ProcessTrackServiceImpl$AjcClosure7(Object[] args) {
        super(args);
    }

    /**
     * Takes the target from args[0] and the String argument from state[1], mirroring
     * getListMap4Position's single parameter.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return ProcessTrackServiceImpl.getListMap4Position_aroundBody6((ProcessTrackServiceImpl) args[0], (String) state[1]);
    }
}
