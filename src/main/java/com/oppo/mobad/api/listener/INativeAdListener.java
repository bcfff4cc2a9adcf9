/*
 * Callbacks for native ads: a raw list of ads on success, an error when loading fails, or an error
 * tied to one ad's data.
 */
package com.oppo.mobad.api.listener;

import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeAdListener {
	void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData);

	void onAdFailed(NativeAdError nativeAdError);

	void onAdSuccess(List nativeList);
}
