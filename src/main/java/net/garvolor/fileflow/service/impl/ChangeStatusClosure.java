/*
 * Lets around advice proceed into changeStatus_aroundBody16, casting state slots 1 and 2 to String
 * and Integer; the body returns nothing, so run returns null.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ChangeStatusClosure extends AroundClosure {

	public ChangeStatusClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		ChaoSongServiceImpl.changeStatus_aroundBody16((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.Integer) state[2]);
		return null;
	}
}
