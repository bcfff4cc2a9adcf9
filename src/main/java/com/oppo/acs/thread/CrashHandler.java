/*
 * One shared uncaught-exception handler that logs the thread id and the exception at error level
 * through LogUtil. It prints nothing unless LogUtil.enabled is set.
 */
package com.oppo.acs.thread;

import com.oppo.acs.log.LogUtil;

/**
 * uncaught exception 处理器<br>
 * 主要功能为记录uncaught exception信息
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler INSTANCE = new CrashHandler();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public final void uncaughtException(Thread t, Throwable e) {
		LogUtil.error(TAG, "thread id=" + t.getId(), e);
	}
}
