package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for findByWorkflowGuid.
 */
public class SpmApproveItemServiceImpl$AjcClosure25 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure25(Object[] args) {
        super(args);
    }

    /**
     * Passes state[1] and state[2] in order to findByWorkflowGuid; both are Strings, so a swap
     * would go undetected.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.findByWorkflowGuid_aroundBody24((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2]);
    }
}
