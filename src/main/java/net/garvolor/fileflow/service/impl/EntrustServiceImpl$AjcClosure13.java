package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EntrustServiceImpl$AjcClosure13 extends AroundClosure {
	public EntrustServiceImpl$AjcClosure13(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return Conversions.booleanObject(EntrustServiceImpl.entrustVerify_aroundBody12((EntrustServiceImpl) args[0],
				(String) state[1], (String) state[2]));
	}
}
