/*
 * Lets around advice proceed into getDoneByUserIdSearch_aroundBody12. Three Strings come from
 * state slots 1 to 3, and slots 4 and 5 are unboxed to int by Conversions.intValue rather than
 * cast to Integer.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetDoneByUserIdSearchClosure extends AroundClosure {

	public GetDoneByUserIdSearchClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.getDoneByUserIdSearch_aroundBody12((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				(java.lang.String) state[3],
				org.aspectj.runtime.internal.Conversions.intValue(state[4]),
				org.aspectj.runtime.internal.Conversions.intValue(state[5]));
	}
}
