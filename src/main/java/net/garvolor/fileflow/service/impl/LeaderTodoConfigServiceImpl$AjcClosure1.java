package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class LeaderTodoConfigServiceImpl$AjcClosure1 extends AroundClosure { 
            public LeaderTodoConfigServiceImpl$AjcClosure1(Object[] args) { 
                super(args); 
            } 
            /**
             * The instance comes from the call arguments; leaderId and userId come from the state
             * captured at construction.
             */
            public Object run(Object[] args) { 
                Object[] state = (Object[])this.state; 
                return LeaderTodoConfigServiceImpl.savePerson_aroundBody0((LeaderTodoConfigServiceImpl) args[0], (String) state[1], (String) state[2]);
            } 
        }
