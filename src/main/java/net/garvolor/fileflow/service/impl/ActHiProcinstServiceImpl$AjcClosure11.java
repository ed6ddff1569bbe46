/*
 * AspectJ around-closure for searchAllByUserId. run calls the body with the service from args[0]
 * and seven values from state[1] through state[7], all Strings except the List in state[5], and
 * returns its result.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class ActHiProcinstServiceImpl$AjcClosure11 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure11(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return ActHiProcinstServiceImpl.searchAllByUserId_aroundBody10((ActHiProcinstServiceImpl) args[0],(String) state[1], (String) state[2], (String) state[3], (String) state[4], (List) state[5], (String) state[6], (String) state[7]);
    }
}
