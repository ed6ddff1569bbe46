package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for getListMap4PositionComment.
 */
public class ProcessTrackServiceImpl$AjcClosure11 extends AroundClosure {
    public ProcessTrackServiceImpl$AjcClosure11(Object[] args) {
        super(args);
    }

    /**
     * The target comes from the run argument and the String argument from state[1]; changing
     * either index breaks the cast.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return ProcessTrackServiceImpl.getListMap4PositionComment_aroundBody10((ProcessTrackServiceImpl) args[0], (String) state[1]);
    }
}
