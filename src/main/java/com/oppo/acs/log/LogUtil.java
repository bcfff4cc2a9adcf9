/*
 * Static logging helper that sends messages to logcat under one channel while enabled is set, and
 * also appends them to a dump file on external storage when dumpEnabled is set too. The public
 * debug, warn and error methods build a tag from a fixed prefix, the calling thread's name and the
 * caller's tag, log it, and then pass the same tag and message to writeToFile. writeToFile asks
 * ensureLogDir to create a directory under the storage root that getLogDir finds, then opens,
 * writes and closes the file on every call. Both flags are static state read on every call.
 */
package com.oppo.acs.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * 日志类
 *
 */
public abstract class LogUtil {

	private static final String TAG = "LogUtil";
	private static final String LEVEL_DEBUG = "D";
	private static final String LEVEL_INFO = "I";
	private static final String LEVEL_WARN = "W";
	private static final String LEVEL_ERROR = "E";
	private static final String LOG_DIR_NAME = ".acs";
	private static final String DUMP_FILE_NAME = "acs_common.dump";
	/** 日志频道 */
	private static final String LOG_CHANNEL = "acs_common";
	private static final String LOG_FORMAT = "[%tF %tT][%s][%s]%s";
	private static final boolean FORCE_FLAG = false;
	// 是否开启日志记录，为true时日志会输出到logcat
	public static volatile boolean enabled = FORCE_FLAG;
	// 是否输出到dump文件标志，默认为false
	public static boolean dumpEnabled = false;


	/**
	 * 获取日志tag前缀
	 */
	private static String getThreadPrefix() {
		return "ACS_COMMON ";
	}

	/**
	 * 输出debug级别日志
	 */
	public static void debug(String tag, String msg) {
		debug(tag, msg, null);
	}

	/**
	 * 输出debug信息
	 *
	 * @param tag tag
	 * @param msg 日志消息
	 * @param t   异常
	 */
	public static void debug(String tag, String msg, Throwable t) {
		if (enabled) {
			// For example, tag "Net" on thread "main" becomes "ACS_COMMON main:Net". The
			// reassigned tag is also the one the dump file receives.
			tag = getThreadPrefix() + Thread.currentThread().getName() + ":" + tag;
			Log.d(LOG_CHANNEL, tag + " : " + msg, t);
			if (dumpEnabled) {
				writeToFile(LEVEL_DEBUG, tag, msg, t);
			}
		}
	}

	/**
	 * 记录日志
	 */
	private static void info(String tag, String msg) {
		if (enabled) {
			final String threadName = Thread.currentThread().getName();
			tag = getThreadPrefix() + threadName + ":" + tag;
			Log.i(LOG_CHANNEL, tag + " : " + msg, null);
			if (dumpEnabled) {
				writeToFile(LEVEL_INFO, tag, msg, null);
			}
		}
	}

	/**
	 * 写日志
	 *
	 * @param level  日志级别
	 * @param tag    tag
	 * @param msg    msg
	 * @param t      异常
	 */
	private static void writeLog(String level, String tag, String msg, Throwable t) {
		writeToFile(level, tag, msg, t);
	}

	/**
	 * 输出警告信息
	 *
	 * @param tag tag
	 * @param msg 日志消息
	 * @param t   异常
	 */
	public static void warn(String tag, String msg, Throwable t) {
		if (enabled) {
			tag = getThreadPrefix() + Thread.currentThread().getName() + ":" + tag;
			Log.w(LOG_CHANNEL, tag + " : " + msg, t);
			if (dumpEnabled) {
				writeToFile(LEVEL_WARN, tag, msg, t);
			}
		}
	}

	/**
	 * 确保日志目录存在
	 *
	 * @return 日志目录是否就绪
	 */
	private static boolean ensureLogDir() {
		boolean isOpened = false;
		try {

			File sd = getLogDir();
			if (sd != null) {
				File dir = new File(sd + File.separator + LOG_DIR_NAME);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Set as soon as storage is mounted, whether or not mkdirs had to run.
				isOpened = true;
			} else {
				Log.e(TAG, "sd card not ready!");
			}
		} catch (Exception e) {
			// An exception from the storage lookup or from creating the directory is logged here
			// and reported as not ready instead of being thrown.
			Log.e(LOG_CHANNEL, "init log stream failed", e);
		}

		return isOpened;
	}

	/**
	 * 输出到dump文件。
	 */
	static void writeToFile(String level, String tag, String msg, Throwable t) {
		if (ensureLogDir()) {
			File logFile = new File(getLogDir() + File.separator + LOG_DIR_NAME, DUMP_FILE_NAME);
			PrintStream ps = null;
			try {
				// Opens the file in append mode with autoflush, so each entry is added to the
				// existing file. The finally block closes the stream after every single entry.
				ps = new PrintStream(new FileOutputStream(logFile, true), true);
				Date d = new Date();
				// The date is passed twice because LOG_FORMAT uses it once for %tF
				// (year-month-day) and once for %tT (hour:minute:second). A line looks like "[date
				// time][D][ACS_COMMON main:Net]hi".
				ps.printf(LOG_FORMAT, d, d, level, tag, msg);
				ps.println();
				if (t != null) {
					// The stack trace goes after the message line, and a blank line then separates
					// it from the next entry.
					t.printStackTrace(ps);
					ps.println();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (ps != null) {
					ps.close();
				}
			}
		} else {
			Log.e(TAG, "log file not ready!");
		}
	}

	/**
	 * 输出错误信息
	 *
	 * @param tag tag
	 * @param msg 日志消息
	 * @param t   异常
	 */
	public static void error(String tag, String msg, Throwable t) {
		if (enabled) {
			tag = getThreadPrefix() + Thread.currentThread().getName() + ":" + tag;
			Log.e(LOG_CHANNEL, tag + " : " + msg, t);
			if (dumpEnabled) {
				writeToFile(LEVEL_ERROR, tag, msg, t);
			}
		}
	}


	/**
	 * 判断sd card是否已经挂载
	 *
	 * @return sd card是否已经挂载
	 */
	private static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}


	/**
	 * 获取log文件保存目录
	 *
	 * @return log文件保存目录
	 */
	private static File getLogDir() {
		// Returns the external storage root only when its state equals MEDIA_MOUNTED and null
		// otherwise; ensureLogDir treats null as not ready.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory();
		}
		return null;
	}


	/**
	 * 输出警告信息，不传递异常
	 *
	 * @param tag tag
	 * @param msg 日志消息
	 */
	private static void warnQuiet(String tag, String msg) {
		// Same as warn with a null throwable, so no stack trace reaches logcat or the dump file.
		warn(tag, msg, null);
	}


	/**
	 * 输出错误信息，不传递异常
	 *
	 * @param tag tag
	 * @param msg 日志消息
	 */
	private static void errorQuiet(String tag, String msg) {
		error(tag, msg, null);
	}

}
