package com.oppo.cmn.core.env;

import android.content.Context;

/**
 * The SDK's environment: the application context and the debug switch.
 */
public final class SdkEnv {
	private static Context appContext;
	private static boolean debug;

	public static void init(Context context) {
		// Keeps the application context so the static field never holds an activity. A null
		// context throws.
		appContext = context.getApplicationContext();
	}

	/**
	 * The shown code has no call that turns debug off.
	 */
	public static void enableDebug() {
		debug = true;
	}
}
