/*
 * Lets around advice proceed into getDoneByUserId_aroundBody8 with the two Strings from slots 1
 * and 2. Slots 3 and 4 hold boxed values, which Conversions.intValue turns back into the int
 * parameters.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetDoneByUserIdClosure extends AroundClosure {

	public GetDoneByUserIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.getDoneByUserId_aroundBody8((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				org.aspectj.runtime.internal.Conversions.intValue(state[3]),
				org.aspectj.runtime.internal.Conversions.intValue(state[4]));
	}
}
