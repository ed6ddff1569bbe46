package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class EntrustServiceImpl$AjcClosure11 extends AroundClosure {
	public EntrustServiceImpl$AjcClosure11(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return EntrustServiceImpl.findOneByOwnerIdAndItemNameAndTimeAndUsed_aroundBody10((EntrustServiceImpl) args[0],
				(String) state[1], (String) state[2], (String) state[3], (String) state[4], (Integer) state[5]);
	}
}
