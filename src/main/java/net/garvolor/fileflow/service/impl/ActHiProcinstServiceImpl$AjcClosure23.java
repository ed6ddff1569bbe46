/*
 * AspectJ around-closure for searchByProcessDefinitionKey. run passes the service from args[0],
 * two Strings from state[1] and state[2], and two Integers from state[3] and state[4], returning
 * the body's result.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ActHiProcinstServiceImpl$AjcClosure23 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure23(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return ActHiProcinstServiceImpl.searchByProcessDefinitionKey_aroundBody22((ActHiProcinstServiceImpl) args[0],(String) state[1], (String) state[2], (Integer) state[3], (Integer) state[4]);
    }
}
