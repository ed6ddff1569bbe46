package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class LeaderTodoConfigServiceImpl$AjcClosure3 extends AroundClosure { 
            public LeaderTodoConfigServiceImpl$AjcClosure3(Object[] args) { 
                super(args); 
            } 
            /**
             * The instance comes from the call arguments; leaderId comes from the state captured
             * at construction.
             */
            public Object run(Object[] args) { 
                Object[] state = (Object[])this.state; 
                return LeaderTodoConfigServiceImpl.personList_aroundBody2((LeaderTodoConfigServiceImpl) args[0], (String) state[1]);
            } 
        }
