/*
 * Lets around advice proceed into setVariableLocal_aroundBody24 with the two Strings in state
 * slots 1 and 2. The body returns nothing, so run returns null.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class SetVariableLocalClosure extends AroundClosure {

	public SetVariableLocalClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		ChaoSongServiceImpl.setVariableLocal_aroundBody24((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2]);
		return null;
	}
}
