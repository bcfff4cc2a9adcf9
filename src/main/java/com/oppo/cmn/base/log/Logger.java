/*
 * Writes through the printer in a shared config, prefixing every tag with the config's tag. Until
 * init is called, the defaults apply: debug off, the tag cmn and logcat.
 */
package com.oppo.cmn.base.log;

/**
 * The SDK's logger: debug lines only while the config says debug, warnings and errors always.
 */
public final class Logger {
	/**
	 * volatile, so a config set by init on one thread is seen by logging threads.
	 */
	private static volatile LogConfig config = new LogConfig.Builder().applyDefaults().build();

	public static void init(LogConfig logConfig) {
		// A null config is ignored and the previous one stays.
		if (logConfig != null) {
			config = logConfig;
		}
	}

	private static String tag(String tag) {
		// With the default config, "AppLifecycle" becomes "cmn.AppLifecycle".
		return config.tag + "." + tag;
	}

	public static void debug(String tag, String msg) {
		if (config.debug) {
			config.logPrinter.debug(tag(tag), msg);
		}
	}

	public static void warn(String tag, String msg) {
		config.logPrinter.warn(tag(tag), msg);
	}

	public static void error(String tag, String msg) {
		config.logPrinter.error(tag(tag), msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		config.logPrinter.error(tag(tag), msg, tr);
	}
}
