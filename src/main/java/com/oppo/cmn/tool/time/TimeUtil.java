/*
 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone, creating a new
 * formatter on each call.
 */
package com.oppo.cmn.tool.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
	public static String format(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}

	public static String formatNow() {
		return format(System.currentTimeMillis());
	}
}
