package com.oppo.acs.net;

import com.oppo.acs.log.LogUtil;
import com.oppo.cmn.base.net.NetExecutor;
import com.oppo.cmn.base.net.NetRequest;

import java.io.IOException;

/**
 * HttpEngine over HttpURLConnection, sharing the ad SDK's NetExecutor. A request that fails to
 * connect answers NetResponse.UNKNOWN_CODE with the error's message.
 */
public final class DefaultHttpEngine implements HttpEngine {
	private static final String TAG = "DefaultHttpEngine";

	@Override
	public NetResponse execute(long requestId, NetReqParams params) {
		try {
			// connect records the request id, so cancel can close this connection later.
			return NetExecutor.connect(requestId, new NetRequest.Builder().setMethod(params.httpMethod)
					.setUrl(params.url).setHeaders(params.headerMap).setData(params.data).build());
		} catch (IOException e) {
			LogUtil.warn(TAG, "execute " + params.url, e);
			// Only the message is set; the code stays unknown, not 200, so StatsCore counts the
			// request as failed.
			return new NetResponse.Builder().setErrMsg(String.valueOf(e)).build();
		}
	}

	@Override
	public void cancel(long requestId) {
		NetExecutor.release(requestId);
	}
}
