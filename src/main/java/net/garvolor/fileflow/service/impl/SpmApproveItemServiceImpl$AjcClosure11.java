package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.SpmApproveItem;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure for save.
 */
public class SpmApproveItemServiceImpl$AjcClosure11 extends AroundClosure {
    public SpmApproveItemServiceImpl$AjcClosure11(Object[] args) {
        super(args);
    }

    /**
     * Takes the target from args[0] and the entity from state[1]; a non-SpmApproveItem in that
     * slot throws ClassCastException.
     */
    public Object run(Object[] args) {
        Object[] state = super.state;
        return SpmApproveItemServiceImpl.save_aroundBody10((SpmApproveItemServiceImpl) args[0], (SpmApproveItem) state[1]);
    }
}
