/*
 * Logs each banner ad callback at debug level through Logger, tagged IBannerAdListener with the
 * callback's name as the message. It keeps no state.
 */
package com.oppo.mobad.api.listener;

import com.oppo.cmn.base.log.Logger;

/**
 * 横幅广告逻辑事件监听器.
 *
 */
/* package */final class BannerAdLogListener implements
		IBannerAdListener {

	@Override
	public final void onAdShow() {
		Logger.debug("IBannerAdListener", "onAdShow");
	}

	@Override
	public final void onAdClose() {
		Logger.debug("IBannerAdListener", "onAdClose");
	}

	@Override
	public final void onAdFailed(String errMsg) {
		Logger.debug("IBannerAdListener", "onAdFailed");
	}

	@Override
	public final void onAdReady() {
		Logger.debug("IBannerAdListener", "onAdReady");
	}

	@Override
	public final void onAdClick() {
		Logger.debug("IBannerAdListener", "onAdClick");
	}
}
