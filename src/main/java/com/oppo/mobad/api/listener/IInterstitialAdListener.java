/*
 * Callbacks for an interstitial ad: ready, shown, clicked, closed, or failed with a message.
 */
package com.oppo.mobad.api.listener;

public interface IInterstitialAdListener {
	void onAdShow();

	void onAdClick();

	void onAdClose();

	void onAdFailed(String errMsg);

	void onAdReady();
}
