package com.oppo.cmn.base.thread;

/**
 * Holds the SDK's thread pools; until init is called they are the SDK's own.
 */
public final class ThreadManager {
	/**
	 * Read and written only under the class lock.
	 */
	private static ThreadConfig config;

	/**
	 * Passing null clears the config, so the next config() call builds a fresh default.
	 */
	public static synchronized void init(ThreadConfig threadConfig) {
		config = threadConfig;
	}

	static synchronized ThreadConfig config() {
		// Created lazily, and only once, because the method is synchronized.
		if (config == null) {
			config = new ThreadConfig.Builder().build();
		}
		return config;
	}

	/**
	 * Runs the task on the biz pool.
	 */
	public static void execute(Runnable task) {
		config().bizExecutorService.execute(task);
	}
}
