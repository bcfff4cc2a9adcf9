package com.oppo.cmn.base.log;

/**
 * Where Logger's lines go: logcat by default, or the host's logger.
 */
public interface LogPrinter {
	/**
	 * Each level comes with and without a throwable; Logger passes in the prefixed tag.
	 */
	void verbose(String tag, String msg);

	void info(String tag, String msg);

	void debug(String tag, String msg);

	void warn(String tag, String msg);

	void error(String tag, String msg);

	void verbose(String tag, String msg, Throwable tr);

	void info(String tag, String msg, Throwable tr);

	void debug(String tag, String msg, Throwable tr);

	void warn(String tag, String msg, Throwable tr);

	void error(String tag, String msg, Throwable tr);
}
