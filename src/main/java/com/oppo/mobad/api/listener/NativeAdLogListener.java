/*
 * Logs native ad callbacks at debug level under the tag INativeAdListener, appending each
 * argument's toString, or the text null when the argument is absent. onAdError logs both the error
 * and the ad data it concerns, and onAdSuccess logs the whole list in one line.
 */
package com.oppo.mobad.api.listener;

import com.oppo.cmn.base.log.Logger;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * 原生广告事件监听器.
 *
 */
/* package */final class NativeAdLogListener implements
		INativeAdListener {

	@Override
	public final void onAdError(NativeAdError nativeAdError,
			INativeAdData iNativeAdData) {
		Logger.debug("INativeAdListener",
				"onAdError nativeAdError=" + (nativeAdError != null ?
						nativeAdError.toString() : "null")
						+ ",iNativeAdData=" + (iNativeAdData != null ?
								iNativeAdData.toString() : "null"));
	}

	@Override
	public final void onAdFailed(NativeAdError nativeAdError) {
		Logger.debug("INativeAdListener",
				"onAdFailed=" + (nativeAdError != null ?
						nativeAdError.toString() : "null"));
	}

	@Override
	public final void onAdSuccess(List nativeList) {
		Logger.debug("INativeAdListener", "onAdSuccess =" + (nativeList != null ?
				nativeList.toString() : "null"));
	}
}
