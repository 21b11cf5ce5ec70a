// Stand-in for the Taurus server framework (the maker's, not to be had): prints with the class's simple name.
package com.taurus.core.util;

public class Logger {

	private final String name;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(Class<?> cls) {
		return new Logger(cls.getSimpleName());
	}

	public void info(Object msg) {
		System.out.println("[" + name + "] " + msg);
	}

	public void error(Object msg) {
		System.err.println("[" + name + "] ERROR " + msg);
	}
}
