/*
 * Lets around advice proceed into saveGuanZhuByProcessInstanceId_aroundBody46 with the String and
 * Integer in state slots 1 and 2, and returns the body's result as is.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class SaveGuanZhuByProcessInstanceIdClosure extends AroundClosure {

	public SaveGuanZhuByProcessInstanceIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.saveGuanZhuByProcessInstanceId_aroundBody46((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.Integer) state[2]);
	}
}
