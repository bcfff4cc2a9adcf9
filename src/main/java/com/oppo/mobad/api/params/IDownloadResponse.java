package com.oppo.mobad.api.params;

/**
 * The host engine's answer to a download.
 */
public interface IDownloadResponse {
	/**
	 * Matches DownloadResponse's success and contentLength fields.
	 */
	boolean isSuccess();

	long contentLength();
}
