/*
 * Lets around advice proceed into personChaoSongList_aroundBody50, casting state slots 1 to 7 to
 * String, String, Integer, Boolean, String, Integer and Integer, and returns the body's result
 * unchanged.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class PersonChaoSongListClosure extends AroundClosure {

	public PersonChaoSongListClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.personChaoSongList_aroundBody50((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				(java.lang.Integer) state[3],
				(java.lang.Boolean) state[4],
				(java.lang.String) state[5],
				(java.lang.Integer) state[6],
				(java.lang.Integer) state[7]);
	}
}
