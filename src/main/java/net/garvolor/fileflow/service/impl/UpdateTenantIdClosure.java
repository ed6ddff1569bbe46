/*
 * Lets around advice proceed into updateTenantId_aroundBody66 with the two Strings in state slots
 * 1 and 2, then returns null because the body is void.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class UpdateTenantIdClosure extends AroundClosure {

	public UpdateTenantIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		ChaoSongServiceImpl.updateTenantId_aroundBody66((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2]);
		return null;
	}
}
