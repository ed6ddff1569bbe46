/*
 * AspectJ around-closure for searchAppByUserId. run passes the service from args[0] and state[1]
 * through state[8] in order: three Strings, a List, two Strings and two Integers. It returns the
 * body's result.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class ActHiProcinstServiceImpl$AjcClosure21 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure21(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return ActHiProcinstServiceImpl.searchAppByUserId_aroundBody20((ActHiProcinstServiceImpl) args[0],(String) state[1], (String) state[2], (String) state[3], (List) state[4], (String) state[5], (String) state[6], (Integer) state[7], (Integer) state[8]);
    }
}
