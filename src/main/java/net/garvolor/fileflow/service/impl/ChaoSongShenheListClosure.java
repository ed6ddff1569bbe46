/*
 * Lets around advice proceed into chaoSongShenheList_aroundBody56, passing a String and two
 * Integers from state slots 1 to 3, and returns its result as is.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ChaoSongShenheListClosure extends AroundClosure {

	public ChaoSongShenheListClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.chaoSongShenheList_aroundBody56((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.Integer) state[2],
				(java.lang.Integer) state[3]);
	}
}
