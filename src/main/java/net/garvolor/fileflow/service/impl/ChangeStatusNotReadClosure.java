/*
 * Lets around advice proceed into changeStatusNotRead_aroundBody18 with the String and Integer
 * held in state slots 1 and 2, and returns null because the body returns nothing.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ChangeStatusNotReadClosure extends AroundClosure {

	public ChangeStatusNotReadClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		ChaoSongServiceImpl.changeStatusNotRead_aroundBody18((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.Integer) state[2]);
		return null;
	}
}
