package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for findByProcessDefinitionKeyAndName.
 */
public class SpmApproveItemServiceImpl$AjcClosure27 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure27(Object[] args) {
        super(args);
    }

    /**
     * Passes three Strings from state[1] through state[3] in parameter order; a misordered slot
     * would still pass the casts.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.findByProcessDefinitionKeyAndName_aroundBody26((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2], (String) state[3]);
    }
}
