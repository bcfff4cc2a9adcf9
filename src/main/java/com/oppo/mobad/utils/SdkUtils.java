package com.oppo.mobad.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * The SDK's shared state and checks.
 */
public final class SdkUtils {
	/**
	 * Volatile so a value set on one thread is seen on others without locking.
	 */
	private static volatile String appId;
	private static volatile boolean initSuccess;
	private static volatile boolean useOtherModels;

	public static boolean isSdkSupported() {
		// API level 14 or newer.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static void setAppId(String id) {
		appId = id;
	}

	/**
	 * True when the app holds every one of the permissions.
	 */
	public static boolean hasPermissions(Context context, String[] permissions) {
		// An empty array yields true.
		for (String permission : permissions) {
			if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void markInitSuccess() {
		initSuccess = true;
	}

	public static boolean isInitSuccess() {
		return initSuccess;
	}

	public static void setUseOtherModels(boolean use) {
		useOtherModels = use;
	}

	/**
	 * The folder where the SDK keeps its downloaded ad files.
	 */
	public static String getCacheDirPath(Context context) {
		// Inside the app's private cache folder, which the system may clear when storage runs low.
		return new File(context.getCacheDir(), "mobad").getAbsolutePath();
	}
}
