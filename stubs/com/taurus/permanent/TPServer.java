// Stand-in for the Taurus server (the maker's, not to be had): only its timer pool.
package com.taurus.permanent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TPServer {

	private static final TPServer instance = new TPServer();

	private final ScheduledExecutorService timerPool = Executors.newScheduledThreadPool(1, r -> {
		Thread t = new Thread(r, "timer");
		t.setDaemon(true);
		return t;
	});

	public static TPServer me() {
		return instance;
	}

	public ScheduledExecutorService getTimerPool() {
		return timerPool;
	}
}
