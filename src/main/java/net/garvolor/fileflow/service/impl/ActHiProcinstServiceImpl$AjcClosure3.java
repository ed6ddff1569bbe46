/*
 * AspectJ around-closure for deleteActHiProcinst. run passes the service from args[0] and a String
 * from state[1] to the body, then returns null because the body yields nothing.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ActHiProcinstServiceImpl$AjcClosure3 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure3(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ActHiProcinstServiceImpl.deleteActHiProcinst_aroundBody2((ActHiProcinstServiceImpl) args[0],(String) state[1]);
        return null;
    }
}
