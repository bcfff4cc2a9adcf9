package com.oppo.mobad.api;

import android.content.Context;

import com.oppo.mobad.api.listener.IInitListener;

/**
 * The ad SDK's entry: init, exit and its version.
 */
public interface IMobAdManager {
	/**
	 * The outcome is reported through the listener's onSuccess or onFailed.
	 */
	void init(Context applicationContext, String appId, IInitParams initParams, IInitListener listener);

	void exit(Context applicationContext);

	int getSdkVerCode();

	String getSdkVerName();
}
