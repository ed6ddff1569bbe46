/*
 * AspectJ around-closure for findByProcessInstanceId. run passes the service from args[0] and one
 * String from state[1] to the body and returns its result.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ActHiProcinstServiceImpl$AjcClosure5 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure5(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return ActHiProcinstServiceImpl.findByProcessInstanceId_aroundBody4((ActHiProcinstServiceImpl) args[0],(String) state[1]);
    }
}
