/*
 * Runnable that calls FetchMaterialEngine.fetchMaterial on a pool thread and passes the result to
 * the callback, or to FetchMaterialCallback.DEFAULT when the callback is null.
 */
package com.oppo.mobad.biz.engine.impl;

import com.oppo.cmn.base.log.Logger;
import com.oppo.mobad.biz.core.callback.FetchMaterialCallback;
import com.oppo.mobad.biz.core.entity.FetchMaterialRequest;
import com.oppo.mobad.biz.core.entity.FetchMaterialResult;

final class FetchMaterialTask implements Runnable {

	final FetchMaterialRequest request;
	final FetchMaterialCallback callback;
	final FetchMaterialEngine engine;

	FetchMaterialTask(FetchMaterialEngine engine, FetchMaterialRequest request,
			FetchMaterialCallback callback) {
		this.engine = engine;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Stays null for a null request or a failed fetch, and the callback then receives null.
		FetchMaterialResult loadResult = null;
		try {
			if (request != null) {
				loadResult =  this.engine.fetchMaterial(request);
			}
		} catch (Exception e) {
			Logger.error(logTag, "", e);
		} finally {
			// Reached through finally, so the callback runs once per run even after an exception.
			if (this.callback != null) {
				this.callback.onFetchMaterialResult(loadResult);
			} else {
				FetchMaterialCallback.DEFAULT.onFetchMaterialResult(loadResult);
			}
		}
	}

	private static final String logTag = "FetchMaterialEngine";
}
