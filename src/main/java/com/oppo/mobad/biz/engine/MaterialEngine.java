/*
 * Contract for fetching the materials of a FetchMaterialRequest, either blocking and returning a
 * FetchMaterialResult or asynchronously, handing the result to a FetchMaterialCallback when done.
 */
package com.oppo.mobad.biz.engine;

import com.oppo.mobad.biz.core.Engine;
import com.oppo.mobad.biz.core.callback.FetchMaterialCallback;
import com.oppo.mobad.biz.core.entity.FetchMaterialRequest;
import com.oppo.mobad.biz.core.entity.FetchMaterialResult;

public interface MaterialEngine extends Engine {

	/**
	 * 异步获取素材，获取完成后回调callback
	 */
	void fetchMaterialAsync(FetchMaterialRequest request, FetchMaterialCallback callback);

	/**
	 * 同步获取素材
	 */
	FetchMaterialResult fetchMaterial(FetchMaterialRequest request);
}
