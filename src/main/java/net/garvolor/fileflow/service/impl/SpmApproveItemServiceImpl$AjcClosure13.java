package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for publishToSystemApp.
 */
public class SpmApproveItemServiceImpl$AjcClosure13 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure13(Object[] args) {
        super(args);
    }

    /**
     * Reads the two String arguments from state[1] and state[2], in the same order as
     * publishToSystemApp's parameters.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.publishToSystemApp_aroundBody12((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2]);
    }
}
