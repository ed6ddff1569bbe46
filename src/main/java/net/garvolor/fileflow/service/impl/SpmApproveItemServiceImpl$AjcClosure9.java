package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for findById.
 */
public class SpmApproveItemServiceImpl$AjcClosure9 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure9(Object[] args) {
        super(args);
    }

    /**
     * Takes the target from args[0] and the id from state[1], which must be a String or null.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.findById_aroundBody8((SpmApproveItemServiceImpl) args[0], (String) state[1]);
    }
}
