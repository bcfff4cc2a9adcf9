package com.oppo.cmn.module.download;

/**
 * Holds the download engine that the host handed in.
 */
public final class DownloadHelper {
	private static volatile DownloadEngine downloadEngine;

	public static void setDownloadEngine(DownloadEngine engine) {
		downloadEngine = engine;
	}
}
