/*
 * AspectJ around-closure that lets advice proceed into saveActHiProcinst. run takes the service
 * from args[0] and the ActHiProcinst from state[1], and returns null because the body has no
 * result.
 */
package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.ActHiProcinst;

import org.aspectj.runtime.internal.AroundClosure;

public class ActHiProcinstServiceImpl$AjcClosure1 extends AroundClosure {
    public ActHiProcinstServiceImpl$AjcClosure1(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        ActHiProcinstServiceImpl.saveActHiProcinst_aroundBody0((ActHiProcinstServiceImpl) args[0],(ActHiProcinst) state[1]);
        return null;
    }
}
