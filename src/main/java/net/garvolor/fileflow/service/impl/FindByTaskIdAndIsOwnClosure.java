/*
 * Lets around advice proceed into findByTaskIdAndIsOwn_aroundBody28. State slots 1 to 7 are cast,
 * in that order, to four Strings, a Boolean and two Integers, and this order must match the body's
 * parameter list.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class FindByTaskIdAndIsOwnClosure extends AroundClosure {

	public FindByTaskIdAndIsOwnClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.findByTaskIdAndIsOwn_aroundBody28((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				(java.lang.String) state[3],
				(java.lang.String) state[4],
				(java.lang.Boolean) state[5],
				(java.lang.Integer) state[6],
				(java.lang.Integer) state[7]);
	}
}
