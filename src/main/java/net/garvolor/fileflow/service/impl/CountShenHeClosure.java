/*
 * Lets around advice proceed into countShenHe_aroundBody54 with the String in state slot 1, and
 * boxes the long result into a Long so that run can return Object.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class CountShenHeClosure extends AroundClosure {

	public CountShenHeClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return org.aspectj.runtime.internal.Conversions.longObject(
				ChaoSongServiceImpl.countShenHe_aroundBody54((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
						(java.lang.String) state[1]));
	}
}
