/*
 * AspectJ around-closure for searchByDeptId. run passes the service from args[0] and state[1]
 * through state[9] to the body in order: four Strings, a List, two Strings and two Integers. It
 * returns whatever the body returns.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;

public class ActHiProcinstServiceImpl$AjcClosure13 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure13(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return ActHiProcinstServiceImpl.searchByDeptId_aroundBody12((ActHiProcinstServiceImpl) args[0],(String) state[1], (String) state[2], (String) state[3], (String) state[4], (List) state[5], (String) state[6], (String) state[7], (Integer) state[8], (Integer) state[9]);
    }
}
