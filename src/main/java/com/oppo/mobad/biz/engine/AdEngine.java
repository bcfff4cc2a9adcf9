/*
 * Contract for requesting ads for a position id, either blocking and returning a FetchAdResponse
 * or on a background thread handing it to a FetchAdCallback.
 */
package com.oppo.mobad.biz.engine;

import com.oppo.mobad.biz.core.Engine;
import com.oppo.mobad.biz.core.callback.FetchAdCallback;
import com.oppo.mobad.biz.core.entity.FetchAdParams;
import com.oppo.mobad.biz.core.entity.FetchAdResponse;

public interface AdEngine extends Engine {

	void fetchAdAsync(String posId, FetchAdParams request, FetchAdCallback callback);

	FetchAdResponse fetchAd(String posId, FetchAdParams request);
}
