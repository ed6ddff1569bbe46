/*
 * Lets around advice proceed into findByTaskId_aroundBody26, casting state slots 1 to 4 to two
 * Strings and two Integers, and returns its result unchanged.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class FindByTaskIdClosure extends AroundClosure {

	public FindByTaskIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.findByTaskId_aroundBody26((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				(java.lang.Integer) state[3],
				(java.lang.Integer) state[4]);
	}
}
