package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for list(name, departmentName, page, rows).
 */
public class SpmApproveItemServiceImpl$AjcClosure5 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure5(Object[] args) {
        super(args);
    }

    /**
     * Takes two Strings and then two Integers from state[1] through state[4], matching the name,
     * department, page and rows order.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.list_aroundBody4((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2], (Integer) state[3], (Integer) state[4]);
    }
}
