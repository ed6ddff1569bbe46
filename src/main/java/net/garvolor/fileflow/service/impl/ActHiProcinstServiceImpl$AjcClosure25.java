/*
 * AspectJ around-closure for countByDeptIdContaining. The body takes the service from args[0] and
 * a String from state[1] and returns an int, which Conversions.intObject boxes because run must
 * return an Object.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActHiProcinstServiceImpl$AjcClosure25 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure25(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return Conversions.intObject(ActHiProcinstServiceImpl.countByDeptIdContaining_aroundBody24((ActHiProcinstServiceImpl) args[0],(String) state[1]));
    }
}
