package com.oppo.cmn.module.download;

import com.oppo.cmn.base.net.NetRequest;

import java.io.File;

/**
 * A file to download: the request that fetches it and where it is saved.
 */
public final class DownloadRequest {
	public final NetRequest netRequest;
	public final String md5;
	public final int saveType;
	public final String savePath;
	public final int mode;
	public final String dir;
	public final String fileName;

	/**
	 * This constructor always leaves md5 null, saveType 0 and mode 0.
	 */
	public DownloadRequest(NetRequest netRequest, String dir, String fileName) {
		this.netRequest = netRequest;
		this.md5 = null;
		this.saveType = 0;
		// Joins dir and fileName. For example, dir "/a/cache" with fileName "f" gives
		// "/a/cache/f".
		this.savePath = new File(dir, fileName).getAbsolutePath();
		this.mode = 0;
		this.dir = dir;
		this.fileName = fileName;
	}
}
