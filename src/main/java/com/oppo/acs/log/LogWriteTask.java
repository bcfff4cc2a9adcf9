/*
 * Runnable that writes one entry to the dump file through LogUtil.writeToFile, which checks
 * neither enabled nor dumpEnabled.
 */
package com.oppo.acs.log;

final class LogWriteTask implements Runnable {

	private String level;
	private String tag;
	private String msg;
	private Throwable throwable;

	private LogWriteTask(String level, String tag, String msg, Throwable throwable) {
		this.level = level;
		this.tag = tag;
		this.msg = msg;
		this.throwable = throwable;
	}

	public final void run() {
		LogUtil.writeToFile(level, tag, msg, throwable);
	}
}
