package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for findAll.
 */
public class SpmApproveItemServiceImpl$AjcClosure21 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure21(Object[] args) {
        super(args);
    }

    /**
     * findAll takes no arguments, so only the target in args[0] is used and the captured state
     * goes unread.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.findAll_aroundBody20((SpmApproveItemServiceImpl) args[0]);
    }
}
