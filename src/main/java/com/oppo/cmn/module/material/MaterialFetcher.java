/*
 * Downloads a material's URL into the SDK cache folder through DownloadHelper and returns a
 * Material naming the saved file. It throws IOException when the response is null or not
 * successful. The file name is the name-based UUID of the URL's UTF-8 bytes, so the same URL
 * always gets the same file.
 */
package com.oppo.cmn.module.material;

import android.content.Context;

import com.oppo.cmn.base.net.NetRequest;
import com.oppo.cmn.module.download.DownloadHelper;
import com.oppo.cmn.module.download.DownloadRequest;
import com.oppo.cmn.module.download.DownloadResponse;
import com.oppo.mobad.utils.SdkUtils;

import java.io.IOException;
import java.util.UUID;

/**
 * Downloads a material into the SDK's cache folder, under a name made from its URL.
 */
public final class MaterialFetcher {
	public static Material fetch(Context context, MaterialLoader loader) throws IOException {
		String fileName = UUID.nameUUIDFromBytes(loader.url.getBytes("UTF-8")).toString();
		DownloadRequest request = new DownloadRequest(new NetRequest.Builder().setUrl(loader.url).build(),
				SdkUtils.getCacheDirPath(context), fileName);
		DownloadResponse response = DownloadHelper.download(context, request);
		if (response == null || !response.success) {
			throw new IOException("download failed, url=" + loader.url);
		}
		return new Material(loader.url, request.savePath);
	}
}
