/*
 * Creates threads named acs_thread_1, acs_thread_2 and so on from a counter kept per factory
 * instance. It logs each name and routes uncaught exceptions to the shared CrashHandler.
 */
package com.oppo.acs.thread;

import com.oppo.acs.log.LogUtil;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Acs线程池的ThreadFactory
 *
 */
public final class AcsThreadFactory implements ThreadFactory {

	private static final String TAG = "MyThreadFactory";

	private static final String THREAD_NAME_PREFIX = "acs_thread_";

	// 创建的线程总数
	private AtomicLong threadCounter = new AtomicLong(0);

	public final Thread newThread(Runnable r) {
		// incrementAndGet makes the first number 1 and keeps numbers distinct even when threads
		// are created concurrently.
		Thread t = new Thread(r, THREAD_NAME_PREFIX + threadCounter.incrementAndGet());
		LogUtil.debug(TAG, "newThread thread name=" + t.getName());
		t.setUncaughtExceptionHandler(CrashHandler.getInstance());
		t.setPriority(Thread.NORM_PRIORITY);
		return t;
	}
}
