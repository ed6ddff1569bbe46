/*
 * Lets around advice proceed into getCountByUserIdAndProcessInstanceId_aroundBody44 with the two
 * Strings in state slots 1 and 2, and boxes its int result so that run can return Object.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetCountByUserIdAndProcessInstanceIdClosure extends AroundClosure {

	public GetCountByUserIdAndProcessInstanceIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return org.aspectj.runtime.internal.Conversions.intObject(
				ChaoSongServiceImpl.getCountByUserIdAndProcessInstanceId_aroundBody44((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
						(java.lang.String) state[1],
						(java.lang.String) state[2]));
	}
}
