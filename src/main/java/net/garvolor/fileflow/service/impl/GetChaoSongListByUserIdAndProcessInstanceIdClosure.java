/*
 * Lets around advice proceed into getChaoSongListByUserIdAndProcessInstanceId_aroundBody38. Note
 * the order: the two Integers in slots 1 and 2 come before the three Strings in slots 3 to 5.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetChaoSongListByUserIdAndProcessInstanceIdClosure extends AroundClosure {

	public GetChaoSongListByUserIdAndProcessInstanceIdClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.getChaoSongListByUserIdAndProcessInstanceId_aroundBody38((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.Integer) state[1],
				(java.lang.Integer) state[2],
				(java.lang.String) state[3],
				(java.lang.String) state[4],
				(java.lang.String) state[5]);
	}
}
