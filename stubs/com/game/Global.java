// Stand-in for the com.game core (the maker's, not to be had): the globals the extension reads.
package com.game;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.taurus.core.util.Logger;

public class Global {

	public static Logger logger = Logger.getLogger(Global.class);

	public static GameController gameCtr;

	private static final Map<Class<?>, Object> states = new ConcurrentHashMap<Class<?>, Object>();

	/** 每个状态类只有一个共享实例 */
	public static <T> T getState(Class<T> cls) {
		return cls.cast(states.computeIfAbsent(cls, c -> {
			try {
				return c.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}));
	}
}
