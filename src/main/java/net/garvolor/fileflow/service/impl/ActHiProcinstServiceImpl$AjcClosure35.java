/*
 * AspectJ around-closure for searchByBureauIdAndProcessDefinitionKey. run passes the service from
 * args[0], three Strings from state[1] through state[3] and two Integers from state[4] and
 * state[5], returning the body's result unchanged.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ActHiProcinstServiceImpl$AjcClosure35 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure35(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return ActHiProcinstServiceImpl.searchByBureauIdAndProcessDefinitionKey_aroundBody34((ActHiProcinstServiceImpl) args[0],(String) state[1], (String) state[2], (String) state[3], (Integer) state[4], (Integer) state[5]);
    }
}
