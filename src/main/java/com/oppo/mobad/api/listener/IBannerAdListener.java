/*
 * Callbacks for a banner ad: ready, shown, clicked, closed, or failed with a message.
 */
package com.oppo.mobad.api.listener;

public interface IBannerAdListener {
	void onAdShow();

	void onAdClose();

	void onAdFailed(String errMsg);

	void onAdReady();

	void onAdClick();
}
