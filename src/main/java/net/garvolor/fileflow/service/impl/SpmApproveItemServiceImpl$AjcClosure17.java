package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for hasProcessDefinitionByKey.
 */
public class SpmApproveItemServiceImpl$AjcClosure17 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure17(Object[] args) {
        super(args);
    }

    /**
     * Takes the target from args[0] and the process definition key from state[1], which must hold
     * a String or null.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.hasProcessDefinitionByKey_aroundBody16((SpmApproveItemServiceImpl) args[0], (String) state[1]);
    }
}
