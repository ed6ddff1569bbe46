/*
 * Lets around advice proceed into countPishiYueJian_aroundBody60 with the String in state slot 1,
 * and boxes the int count into an Integer because run must return Object.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class CountPishiYueJianClosure extends AroundClosure {

	public CountPishiYueJianClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return org.aspectj.runtime.internal.Conversions.intObject(
				ChaoSongServiceImpl.countPishiYueJian_aroundBody60((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
						(java.lang.String) state[1]));
	}
}
