/*
 * Loads all the materials of a request in parallel and waits for them. fetchMaterial submits one
 * MaterialLoadTask per loader on the IO pool. All these tasks share one FetchMaterialResult and
 * one CountDownLatch sized to the loader count, and fetchMaterial blocks until every task has
 * counted down or the timeout passes. fetchMaterialAsync runs that blocking call on the business
 * pool through FetchMaterialTask.
 */
package com.oppo.mobad.biz.engine.impl;

import android.content.Context;

import com.oppo.cmn.base.log.Logger;
import com.oppo.cmn.base.thread.ThreadPoolHelper;
import com.oppo.cmn.module.material.MaterialLoader;
import com.oppo.mobad.biz.core.callback.FetchMaterialCallback;
import com.oppo.mobad.biz.engine.MaterialEngine;
import com.oppo.mobad.biz.core.entity.FetchMaterialRequest;
import com.oppo.mobad.biz.core.entity.FetchMaterialResult;

import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class FetchMaterialEngine implements MaterialEngine {

	private static final String logTag = "FetchMaterialEngine";

	Context context;

	private static final long timeoutMinutes = 30L;

	public FetchMaterialEngine(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void fetchMaterialAsync(FetchMaterialRequest request, FetchMaterialCallback callback) {
		ThreadPoolHelper.executeBizTask(new FetchMaterialTask(this, request, callback));
	}

	@Override
	public FetchMaterialResult fetchMaterial(FetchMaterialRequest request) {
		// Null for a null request, for a null or empty loader map, or for an exception thrown
		// before the result is created.
		FetchMaterialResult fetchMaterialResult = null;
		try {
			if (request == null) {
				// invalid params;
			} else {
				Map<String, MaterialLoader> materialLoaders = request.getMaterialLoaders();
				if (materialLoaders != null && materialLoaders.size() > 0) {
					fetchMaterialResult = new FetchMaterialResult();
					CountDownLatch latch = new CountDownLatch(materialLoaders.size());
					for (Entry<String, MaterialLoader> entry : materialLoaders.entrySet()) {
						if (entry != null) {
							this.submitMaterialTask(fetchMaterialResult, latch, entry.getKey(), entry.getValue());
						} else {
							latch.countDown();
						}
					}
					// Whether the wait timed out is not checked: after 30 minutes the result is
					// returned with only the keys loaded so far, and late tasks may still add to
					// it.
					latch.await(timeoutMinutes, TimeUnit.MINUTES);
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "fetchMaterial", e);
		}
		return fetchMaterialResult;
	}

	private void submitMaterialTask(FetchMaterialResult fetchMaterialResult, CountDownLatch latch, String key,
			MaterialLoader loader) {
		ThreadPoolHelper.executeIoTask(new MaterialLoadTask(this, loader, fetchMaterialResult, key, latch));
	}
}
