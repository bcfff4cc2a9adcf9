/*
 * Runnable that runs FetchAdEngine.fetchAd on a pool thread and hands the result to the given
 * callback, or to FetchAdCallback.DEFAULT when none was given.
 */
package com.oppo.mobad.biz.engine.impl;

import com.oppo.cmn.base.log.Logger;
import com.oppo.mobad.biz.core.callback.FetchAdCallback;
import com.oppo.mobad.biz.core.entity.FetchAdError;
import com.oppo.mobad.biz.core.entity.FetchAdParams;
import com.oppo.mobad.biz.core.entity.FetchAdResponse;

final class FetchAdTask implements Runnable {

	final String posId;
	final FetchAdParams request;
	final FetchAdCallback callback;

	FetchAdResponse response;
	final FetchAdEngine engine;

	FetchAdTask(FetchAdEngine engine, String posId, FetchAdParams request, FetchAdCallback callback) {
		this.engine = engine;
		this.posId = posId;
		this.request = request;
		this.callback = callback;
		// Preset error, so the callback in the finally block gets a non-null response even if
		// fetchAd throws.
		this.response = new FetchAdError(-1, "unknown error.");
	}

	@Override
	public void run() {
		try {
			this.response = this.engine.fetchAd(this.posId, this.request);
		} catch (Exception e) {
			Logger.error("FetchAdEngine", "fetchAd", e);
		} finally {
			// Called from finally, so each run makes exactly one callback, even after an
			// exception.
			if (this.callback != null) {
				this.callback.onFetchAdResult(this.posId, this.response);
			} else {
				FetchAdCallback.DEFAULT.onFetchAdResult(this.posId, this.response);
			}
		}
	}
}
