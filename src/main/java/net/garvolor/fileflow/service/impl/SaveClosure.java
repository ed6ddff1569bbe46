/*
 * Lets around advice proceed into save_aroundBody22 with nine Strings from state slots 1 to 9 and
 * a boolean unboxed from slot 10. Because slots 1 to 9 are all Strings, a shifted slot order would
 * still pass every cast and hand values to the wrong parameters.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class SaveClosure extends AroundClosure {

	public SaveClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.save_aroundBody22((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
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
