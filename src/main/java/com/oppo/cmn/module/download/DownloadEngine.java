package com.oppo.cmn.module.download;

import android.content.Context;

/**
 * Downloads a file for the SDK; the host may hand in its own.
 */
public interface DownloadEngine {
	/**
	 * When set through DownloadHelper, this replaces the SDK's own download path entirely.
	 */
	DownloadResponse download(Context context, DownloadRequest request);
}
