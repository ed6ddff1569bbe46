package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for list(page, rows).
 */
public class SpmApproveItemServiceImpl$AjcClosure15 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure15(Object[] args) {
        super(args);
    }

    /**
     * Page and rows come from state[1] and state[2] as boxed Integer, so the captured values must
     * not be primitives.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.list_aroundBody14((SpmApproveItemServiceImpl) args[0], (Integer) state[1], (Integer) state[2]);
    }
}
