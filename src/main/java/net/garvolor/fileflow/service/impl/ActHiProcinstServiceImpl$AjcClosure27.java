/*
 * AspectJ around-closure for countByBureauIdAndIsBranch. The body gets the service from args[0]
 * and one String from state[1], and its int result is boxed with Conversions.intObject for run's
 * Object return.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActHiProcinstServiceImpl$AjcClosure27 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure27(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return Conversions.intObject(ActHiProcinstServiceImpl.countByBureauIdAndIsBranch_aroundBody26((ActHiProcinstServiceImpl) args[0],(String) state[1]));
    }
}
