/*
 * Lets around advice proceed into updateUserDeptId_aroundBody62 with the single String in state
 * slot 1. The body returns nothing, so run yields null.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class UpdateUserDeptIdClosure extends AroundClosure {

	public UpdateUserDeptIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		ChaoSongServiceImpl.updateUserDeptId_aroundBody62((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1]);
		return null;
	}
}
