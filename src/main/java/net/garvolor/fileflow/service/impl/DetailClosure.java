/*
 * Lets around advice proceed into detail_aroundBody20 with the String in state slot 1, and returns
 * whatever that method returns.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class DetailClosure extends AroundClosure {

	public DetailClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.detail_aroundBody20((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1]);
	}
}
