package com.oppo.cmn.base.sys.component;

import android.content.Context;
import android.content.Intent;

/**
 * Tells whether the app's manifest declares the component an intent names.
 */
public final class Util {
	/**
	 * True when at least one activity matches the intent; an empty result gives false.
	 */
	public static boolean hasActivity(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * Same check for services.
	 */
	public static boolean hasService(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
	}
}
