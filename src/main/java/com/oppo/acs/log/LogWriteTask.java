package com.oppo.acs.log;

/**
 * Defers a dump-file write to whichever executor runs it; the four fields go to writeToFile in the
 * order stored.
 */
final class LogWriteTask implements Runnable {

	private String tag;
	private String msg;
	private String extra;
	private Throwable throwable;

	private LogWriteTask(String tag, String msg, String extra, Throwable throwable) {
		this.tag = tag;
		this.msg = msg;
		this.extra = extra;
		this.throwable = throwable;
	}

	public final void run() {
		LogUtil.writeToFile(tag, msg, extra, throwable);
	}
}
