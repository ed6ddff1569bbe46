/*
 * Lets around advice proceed into deleteByProcessInstanceId_aroundBody36 with the String in state
 * slot 1, and boxes its boolean result into a Boolean because run returns Object.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class DeleteByProcessInstanceIdClosure extends AroundClosure {

	public DeleteByProcessInstanceIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return org.aspectj.runtime.internal.Conversions.booleanObject(
				ChaoSongServiceImpl.deleteByProcessInstanceId_aroundBody36((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
						(java.lang.String) state[1]));
	}
}
