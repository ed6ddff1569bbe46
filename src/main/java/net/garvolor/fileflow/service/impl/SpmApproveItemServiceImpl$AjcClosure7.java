package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for delete.
 */
public class SpmApproveItemServiceImpl$AjcClosure7 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure7(Object[] args) {
        super(args);
    }

    /**
     * Takes the target from args[0] and the String argument from state[1]; the value returned by
     * delete is passed through.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.delete_aroundBody6((SpmApproveItemServiceImpl) args[0], (String) state[1]);
    }
}
