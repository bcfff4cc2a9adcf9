package com.oppo.cmn.base.thread;

/**
 * Runs tasks on ThreadManager's net, biz and io pools.
 */
public final class ThreadPoolHelper {
	/**
	 * Calls config() on every task, so a later init applies to tasks submitted after it.
	 */
	public static void executeNetTask(Runnable task) {
		ThreadManager.config().netExecutorService.execute(task);
	}

	public static void executeBizTask(Runnable task) {
		ThreadManager.config().bizExecutorService.execute(task);
	}

	public static void executeIoTask(Runnable task) {
		ThreadManager.config().ioExecutorService.execute(task);
	}
}
