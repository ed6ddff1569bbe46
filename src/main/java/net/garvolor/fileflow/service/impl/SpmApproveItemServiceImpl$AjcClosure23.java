package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for getItemListByDeptAndAccountability.
 */
public class SpmApproveItemServiceImpl$AjcClosure23 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure23(Object[] args) {
        super(args);
    }

    /**
     * Passes state[1] and state[2] in order; both are Strings, so swapped slots would not fail the
     * casts.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.getItemListByDeptAndAccountability_aroundBody22((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2]);
    }
}
