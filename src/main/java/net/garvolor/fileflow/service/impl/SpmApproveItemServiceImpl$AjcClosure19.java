package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for findByProcessDefinitionKey.
 */
public class SpmApproveItemServiceImpl$AjcClosure19 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure19(Object[] args) {
        super(args);
    }

    /**
     * Passes state[1] and state[2] in order; swapping the two slots would silently swap the two
     * String arguments.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.findByProcessDefinitionKey_aroundBody18((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2]);
    }
}
