/*
 * Lets around advice proceed into getDoneCountByUserId_aroundBody32 with the two Strings in state
 * slots 1 and 2, and returns its int count boxed as an Integer.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetDoneCountByUserIdClosure extends AroundClosure {

	public GetDoneCountByUserIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return org.aspectj.runtime.internal.Conversions.intObject(
				ChaoSongServiceImpl.getDoneCountByUserId_aroundBody32((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
						(java.lang.String) state[1],
						(java.lang.String) state[2]));
	}
}
