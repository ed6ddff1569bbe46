/*
 * AspectJ around-closure for countByBureauIdAndProcessDefinitionKeyAndIsBranch. The body gets the
 * service from args[0] and two Strings from state[1] and state[2], and its int result is boxed by
 * Conversions.intObject.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActHiProcinstServiceImpl$AjcClosure29 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure29(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return Conversions.intObject(ActHiProcinstServiceImpl.countByBureauIdAndProcessDefinitionKeyAndIsBranch_aroundBody28((ActHiProcinstServiceImpl) args[0],(String) state[1], (String) state[2]));
    }
}
