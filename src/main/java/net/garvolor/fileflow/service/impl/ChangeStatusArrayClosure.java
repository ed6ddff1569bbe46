/*
 * Lets AspectJ around advice proceed into ChaoSongServiceImpl.changeStatus_aroundBody14 for the
 * String[] overload, taking the service from args[0] and the other arguments from state slots 1
 * and 2.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class ChangeStatusArrayClosure extends AroundClosure {

	public ChangeStatusArrayClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		ChaoSongServiceImpl.changeStatus_aroundBody14((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String[]) state[1],
				(java.lang.Integer) state[2]);
		return null;
	}
}
