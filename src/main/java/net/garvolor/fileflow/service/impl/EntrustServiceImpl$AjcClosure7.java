package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class EntrustServiceImpl$AjcClosure7 extends AroundClosure {
	public EntrustServiceImpl$AjcClosure7(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return EntrustServiceImpl.removeEntrust_aroundBody6((EntrustServiceImpl) args[0], (String) state[1]);
	}
}
