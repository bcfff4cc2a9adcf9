/*
 * Registers one logger of foreground changes on the Application and removes it again. The static
 * field holds the registered instance, so repeated start calls do not register twice. Both methods
 * are synchronized on the class.
 */
package com.oppo.cmn.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.oppo.cmn.base.log.Logger;

/**
 * Follows the app's activities from start to stop, logging when one comes to or leaves the
 * foreground.
 */
public final class AppLifecycle {
	private static final String TAG = "AppLifecycle";

	/**
	 * Non-null exactly while callbacks are registered.
	 */
	private static Application.ActivityLifecycleCallbacks callbacks;

	public static synchronized void start(Context context) {
		// A second start without stop does nothing.
		if (callbacks == null) {
			callbacks = new ForegroundLogger();
			((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
		}
	}

	public static synchronized void stop(Context context) {
		if (callbacks != null) {
			((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(callbacks);
			// Cleared so a later start registers a new instance.
			callbacks = null;
		}
	}

	static final class ForegroundLogger implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityResumed(Activity activity) {
			// These lines appear only while Logger's config has debug set.
			Logger.debug(TAG, "foreground " + activity.getClass().getName());
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Logger.debug(TAG, "background " + activity.getClass().getName());
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
