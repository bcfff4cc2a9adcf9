/*
 * Logs each interstitial ad callback at debug level through Logger, tagged IInterstitialAdListener
 * with the callback's name as the message. It holds no state, so calls in any order simply produce
 * log lines.
 */
package com.oppo.mobad.api.listener;

import com.oppo.cmn.base.log.Logger;

/**
 * 插屏广告逻辑事件监听器.
 *
 */
/* package */final class InterstitialAdLogListener
		implements IInterstitialAdListener {

	@Override
	public final void onAdShow() {
		Logger.debug("IInterstitialAdListener", "onAdShow");
	}

	@Override
	public final void onAdClick() {
		Logger.debug("IInterstitialAdListener", "onAdClick");
	}

	@Override
	public final void onAdClose() {
		Logger.debug("IInterstitialAdListener", "onAdClose");
	}

	@Override
	public final void onAdFailed(String errMsg) {
		Logger.debug("IInterstitialAdListener", "onAdFailed");
	}

	@Override
	public final void onAdReady() {
		Logger.debug("IInterstitialAdListener", "onAdReady");
	}
}
