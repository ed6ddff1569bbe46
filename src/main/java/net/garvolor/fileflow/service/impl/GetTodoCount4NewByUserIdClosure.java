/*
 * Lets around advice proceed into getTodoCount4NewByUserId_aroundBody34 with the String in state
 * slot 1, and boxes its int result as an Integer because run returns Object.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetTodoCount4NewByUserIdClosure extends AroundClosure {

	public GetTodoCount4NewByUserIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return org.aspectj.runtime.internal.Conversions.intObject(
				ChaoSongServiceImpl.getTodoCount4NewByUserId_aroundBody34((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
						(java.lang.String) state[1]));
	}
}
