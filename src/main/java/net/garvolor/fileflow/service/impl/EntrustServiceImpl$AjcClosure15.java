package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class EntrustServiceImpl$AjcClosure15 extends AroundClosure {
	public EntrustServiceImpl$AjcClosure15(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return EntrustServiceImpl.startOrEndEntrust_aroundBody14((EntrustServiceImpl) args[0], (String) state[1],
				(String) state[2]);
	}
}
