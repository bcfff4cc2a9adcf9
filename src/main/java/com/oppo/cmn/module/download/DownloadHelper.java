/*
 * Downloads one file. If a host engine has been set, the call is handed to it unchanged. Otherwise
 * the request's NetRequest runs through NetExecutor, and a 200 response body is copied to the
 * request's save path.
 */
package com.oppo.cmn.module.download;

import android.content.Context;

import com.oppo.acs.net.NetResponse;
import com.oppo.cmn.base.io.stream.StreamUtil;
import com.oppo.cmn.base.log.Logger;
import com.oppo.cmn.base.net.NetExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Downloads files through the host's download engine, else over NetExecutor.
 */
public final class DownloadHelper {
	private static volatile DownloadEngine downloadEngine;

	public static void setDownloadEngine(DownloadEngine engine) {
		downloadEngine = engine;
	}

	public static DownloadResponse download(Context context, DownloadRequest request) {
		// Read once into a local, so a concurrent setDownloadEngine cannot switch engines partway
		// through a call.
		DownloadEngine engine = downloadEngine;
		if (engine != null) {
			return engine.download(context, request);
		}
		DownloadResponse.Builder builder = new DownloadResponse.Builder();
		long requestId = NetExecutor.generateRequestId();
		try {
			NetResponse response = NetExecutor.execute(context, requestId, request.netRequest);
			// A null response, a code other than 200 or a missing body leaves the builder
			// untouched, so the result has success false and contentLength -1.
			if (response != null && response.code == HttpURLConnection.HTTP_OK && response.inputStream != null) {
				new File(request.dir).mkdirs();
				builder.setSuccess(true).setContentLength(
						StreamUtil.copy(response.inputStream, new FileOutputStream(request.savePath)));
			}
		} catch (IOException e) {
			Logger.error("DownloadHelper", "download " + request.netRequest.url, e);
		} finally {
			// Runs after both success and exception, so each generated id is released.
			NetExecutor.release(requestId);
		}
		return builder.build();
	}
}
