package com.oppo.mobad.api.params;

import android.content.Context;

/**
 * The host's download engine.
 */
public interface IDownloadEngine {
	/**
	 * Returns the host's response, which reports success and content length.
	 */
	IDownloadResponse download(Context context, IDownloadRequest request);
}
