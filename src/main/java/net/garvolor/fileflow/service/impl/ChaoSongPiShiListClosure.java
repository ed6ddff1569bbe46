/*
 * Lets around advice proceed into chaoSongPiShiList_aroundBody58, with the service from args[0]
 * and two Strings and two Integers from state slots 1 to 4, and returns its result unchanged.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ChaoSongPiShiListClosure extends AroundClosure {

	public ChaoSongPiShiListClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.chaoSongPiShiList_aroundBody58((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				(java.lang.Integer) state[3],
				(java.lang.Integer) state[4]);
	}
}
