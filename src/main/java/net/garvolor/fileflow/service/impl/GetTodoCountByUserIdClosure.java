/*
 * Lets around advice proceed into getTodoCountByUserId_aroundBody30 with the String in state slot
 * 1, and returns the int count boxed because run must return an Object.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetTodoCountByUserIdClosure extends AroundClosure {

	public GetTodoCountByUserIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return org.aspectj.runtime.internal.Conversions.intObject(
				ChaoSongServiceImpl.getTodoCountByUserId_aroundBody30((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
						(java.lang.String) state[1]));
	}
}
