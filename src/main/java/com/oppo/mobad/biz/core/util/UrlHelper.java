/*
 * Reads the URL afresh on each call, so setting the system property at runtime changes later
 * results. isHttps is a case-sensitive prefix check, so a URL beginning "HTTPS:" gives false.
 */
package com.oppo.mobad.biz.core.util;

import android.content.Context;

import com.oppo.mobad.biz.config.BuildConfig;

/**
 * The ad server's URL: the system property mobad.fetchAdUrl, else BuildConfig's.
 */
public final class UrlHelper {
	public static final String FETCH_AD_URL_PROPERTY = "mobad.fetchAdUrl";

	public static String getFetchAdUrl(Context context) {
		return System.getProperty(FETCH_AD_URL_PROPERTY, BuildConfig.adShowUrl);
	}

	public static boolean isHttps(Context context) {
		return getFetchAdUrl(context).startsWith("https:");
	}
}
