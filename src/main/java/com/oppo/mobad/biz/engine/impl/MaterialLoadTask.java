/*
 * Loads the material for one key through MaterialFetcher and stores it in the shared
 * FetchMaterialResult, then counts down the latch that FetchMaterialEngine.fetchMaterial waits on.
 */
package com.oppo.mobad.biz.engine.impl;

import com.oppo.cmn.base.log.Logger;
import com.oppo.cmn.module.material.Material;
import com.oppo.cmn.module.material.MaterialFetcher;
import com.oppo.cmn.module.material.MaterialLoader;
import com.oppo.mobad.biz.core.entity.FetchMaterialResult;

import java.util.concurrent.CountDownLatch;

final class MaterialLoadTask implements Runnable {

	final FetchMaterialResult result;
	final MaterialLoader loader;
	final String key;
	final CountDownLatch latch;
	final FetchMaterialEngine engine;

	MaterialLoadTask(FetchMaterialEngine engine, MaterialLoader loader, FetchMaterialResult result, String key, CountDownLatch latch) {
		this.engine = engine;
		this.loader = loader;
		this.result = result;
		this.key = key;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			Material material = MaterialFetcher.fetch(this.engine.context, this.loader);
			result.put(this.key, material);
		} catch (Exception e) {
			Logger.error("FetchMaterialEngine", "", e);
		} finally {
			// Placed in finally so a failed load still releases the waiting caller; that key is
			// then simply absent from the result.
			this.latch.countDown();
		}
	}
}
