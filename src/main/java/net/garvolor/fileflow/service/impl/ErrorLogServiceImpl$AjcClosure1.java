package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.ErrorLog;

import org.aspectj.runtime.internal.AroundClosure;

public class ErrorLogServiceImpl$AjcClosure1 extends AroundClosure { 
            public ErrorLogServiceImpl$AjcClosure1(Object[] args) { 
                super(args); 
            } 
            /**
             * The instance comes from the call arguments, but the error log comes from the state
             * captured at construction.
             */
            public Object run(Object[] args) { 
                Object[] state = (Object[])this.state; 
                ErrorLogServiceImpl.saveErrorLog_aroundBody0((ErrorLogServiceImpl) args[0], (ErrorLog) state[1]);
                return null; 
            } 
        }
