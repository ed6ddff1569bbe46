package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class EntrustServiceImpl$AjcClosure3 extends AroundClosure {
	public EntrustServiceImpl$AjcClosure3(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return EntrustServiceImpl.getCountByOwnerIdAndItemId_aroundBody2((EntrustServiceImpl) args[0],
				(String) state[1], (String) state[2]);
	}
}
