/*
 * Logs splash ad callbacks at debug level under the tag ISplashAdListener. Only onAdFailed adds
 * detail, appending errMsg or the text null when errMsg is null.
 */
package com.oppo.mobad.api.listener;

import com.oppo.cmn.base.log.Logger;

/**
 * 开屏广告逻辑事件监听器.
 *
 */
/* package */final class SplashAdLogListener implements
		ISplashAdListener {

	@Override
	public final void onAdShow() {
		Logger.debug("ISplashAdListener", "onAdShow");
	}

	@Override
	public final void onAdClick() {
		Logger.debug("ISplashAdListener", "onAdClick");
	}

	@Override
	public final void onAdDismissed() {
		Logger.debug("ISplashAdListener", "onAdDismissed");
	}

	@Override
	public final void onAdFailed(String errMsg) {
		Logger.debug("ISplashAdListener",
				"onAdFailed errMsg=" + (errMsg == null ? "null" : errMsg));
	}
}
