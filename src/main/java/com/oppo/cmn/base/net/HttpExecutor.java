package com.oppo.cmn.base.net;

import android.content.Context;

import com.oppo.acs.net.NetResponse;

/**
 * Runs an HTTP request for the SDK; the host may hand in its own.
 */
public interface HttpExecutor {
	/**
	 * NetExecutor passes the request's read timeout as timeout.
	 */
	NetResponse execute(Context context, long timeout, NetRequest request);

	void shutDown(long timeout);
}
