/*
 * Lets around advice proceed into yuejianChaoSongSave_aroundBody42 using the same argument layout
 * as SaveClosure: nine Strings from state slots 1 to 9 and a boolean that Conversions.booleanValue
 * unboxes from slot 10. The body's result is returned unchanged.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class YuejianChaoSongSaveClosure extends AroundClosure {

	public YuejianChaoSongSaveClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.yuejianChaoSongSave_aroundBody42((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				(java.lang.String) state[3],
				(java.lang.String) state[4],
				(java.lang.String) state[5],
				(java.lang.String) state[6],
				(java.lang.String) state[7],
				(java.lang.String) state[8],
				(java.lang.String) state[9],
				org.aspectj.runtime.internal.Conversions.booleanValue(state[10]));
	}
}
