/*
 * Callbacks for a splash ad: shown, clicked, dismissed, or failed with a message.
 */
package com.oppo.mobad.api.listener;

public interface ISplashAdListener {
	void onAdShow();

	void onAdClick();

	void onAdDismissed();

	void onAdFailed(String errMsg);
}
