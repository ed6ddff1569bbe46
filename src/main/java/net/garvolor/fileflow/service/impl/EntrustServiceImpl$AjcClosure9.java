package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class EntrustServiceImpl$AjcClosure9 extends AroundClosure {
	public EntrustServiceImpl$AjcClosure9(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return EntrustServiceImpl.getListByUserId_aroundBody8((EntrustServiceImpl) args[0], (String) state[1],
				(String) state[2]);
	}
}
