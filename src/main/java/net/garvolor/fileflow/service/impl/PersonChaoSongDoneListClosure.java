/*
 * Lets around advice proceed into personChaoSongDoneList_aroundBody52. State slots 1 to 7 are
 * cast, in order, to String, String, Integer, Boolean, String, Integer and Integer, the same
 * layout PersonChaoSongListClosure uses.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class PersonChaoSongDoneListClosure extends AroundClosure {

	public PersonChaoSongDoneListClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.personChaoSongDoneList_aroundBody52((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				(java.lang.Integer) state[3],
				(java.lang.Boolean) state[4],
				(java.lang.String) state[5],
				(java.lang.Integer) state[6],
				(java.lang.Integer) state[7]);
	}
}
