/*
 * Lets around advice proceed into updateTitle_aroundBody64 with the two Strings in state slots 1
 * and 2, then returns null because the body is void.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class UpdateTitleClosure extends AroundClosure {

	public UpdateTitleClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		ChaoSongServiceImpl.updateTitle_aroundBody64((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2]);
		return null;
	}
}
