/*
 * Lets around advice proceed into getTodoByUserIdSearch_aroundBody10 with the two Strings from
 * state slots 1 and 2, and unboxes slots 3 and 4 to the int parameters through
 * Conversions.intValue.
 */
package net.garvolor.fileflow.service.impl;

import org.aspectj.runtime.internal.AroundClosure;

public class GetTodoByUserIdSearchClosure extends AroundClosure {

	public GetTodoByUserIdSearchClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		return ChaoSongServiceImpl.getTodoByUserIdSearch_aroundBody10((net.garvolor.fileflow.service.impl.ChaoSongServiceImpl) args[0],
				(java.lang.String) state[1],
				(java.lang.String) state[2],
				org.aspectj.runtime.internal.Conversions.intValue(state[3]),
				org.aspectj.runtime.internal.Conversions.intValue(state[4]));
	}
}
