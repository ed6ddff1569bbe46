/*
 * Lets around advice proceed into deleteById_aroundBody40 with the two Strings in state slots 1
 * and 2. The body is void, so run returns null.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class DeleteByIdClosure extends AroundClosure {

	public DeleteByIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		ChaoSongServiceImpl.deleteById_aroundBody40((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2]);
		return null;
	}
}
