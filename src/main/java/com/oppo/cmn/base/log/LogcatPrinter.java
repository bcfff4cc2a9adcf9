/*
 * Passes each LogPrinter call to the matching android.util.Log level, with the tag and message
 * unchanged.
 */
package com.oppo.cmn.base.log;

import android.util.Log;

/**
 * The default LogPrinter: writes to logcat.
 */
final class LogcatPrinter implements LogPrinter {
	@Override
	public void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	@Override
	public void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	public void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	@Override
	public void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	@Override
	public void verbose(String tag, String msg, Throwable tr) {
		// The Throwable forms also hand the stack trace to Log, which appends it to the message.
		Log.v(tag, msg, tr);
	}

	@Override
	public void info(String tag, String msg, Throwable tr) {
		Log.i(tag, msg, tr);
	}

	@Override
	public void debug(String tag, String msg, Throwable tr) {
		Log.d(tag, msg, tr);
	}

	@Override
	public void warn(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}

	@Override
	public void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
