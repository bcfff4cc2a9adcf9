package com.oppo.mobad.biz.core.callback;

import com.oppo.cmn.base.log.Logger;
import com.oppo.mobad.biz.core.entity.FetchAdResponse;

/**
 * Receives the result of an asynchronous ad fetch.
 */
public interface FetchAdCallback {
	/**
	 * Used when no callback is given: only logs the result.
	 */
	FetchAdCallback DEFAULT = new FetchAdCallback() {
		@Override
		public void onFetchAdResult(String posId, FetchAdResponse response) {
			// Logs at debug level; the response's toString shows its code, message and URLs.
			Logger.debug("FetchAdCallback", "onFetchAdResult posId=" + posId + ",response=" + response);
		}
	};

	void onFetchAdResult(String posId, FetchAdResponse response);
}
