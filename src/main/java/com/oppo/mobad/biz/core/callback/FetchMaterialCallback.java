package com.oppo.mobad.biz.core.callback;

import com.oppo.cmn.base.log.Logger;
import com.oppo.mobad.biz.core.entity.FetchMaterialResult;

/**
 * Receives the result of an asynchronous material fetch.
 */
public interface FetchMaterialCallback {
	/**
	 * Used when no callback is given: only logs the result.
	 */
	FetchMaterialCallback DEFAULT = new FetchMaterialCallback() {
		@Override
		public void onFetchMaterialResult(FetchMaterialResult result) {
			// Only logs through the result's toString; nothing else happens.
			Logger.debug("FetchMaterialCallback", "onFetchMaterialResult result=" + result);
		}
	};

	void onFetchMaterialResult(FetchMaterialResult result);
}
