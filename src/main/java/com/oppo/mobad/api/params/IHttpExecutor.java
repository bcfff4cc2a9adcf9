/*
 * Lets the host run the SDK's HTTP requests and shut its executor down, each with a timeout.
 */
package com.oppo.mobad.api.params;

import android.content.Context;

/**
 * The host's HTTP executor.
 */
public interface IHttpExecutor {
	INetResponse execute(Context context, long timeout, INetRequest request);

	void shutDown(long timeout);
}
