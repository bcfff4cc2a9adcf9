/*
 * Runnable that deletes stale files from the SDK cache directory returned by
 * SdkUtils.getCacheDirPath. A file is removed once its last-modified time plus
 * MobAdManagerImpl.cacheMaxAgeMillis is earlier than now. For example, a file modified six days
 * ago is past the five-day limit. Subdirectories are skipped, and any exception ends the scan and
 * is only logged.
 */
package com.oppo.mobad.impl;

import android.content.Context;

import com.oppo.cmn.base.log.Logger;
import com.oppo.cmn.tool.time.TimeUtil;
import com.oppo.mobad.utils.SdkUtils;

import java.io.File;

/**
 * CacheCleanupTask.
 *
 */
final class CacheCleanupTask implements Runnable {
	private final Context context;

	CacheCleanupTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			File dir = new File(SdkUtils.getCacheDirPath(context));
			if (dir.exists() && dir.isDirectory()) {
				File[] files = dir.listFiles();
				// listFiles returns null when the directory cannot be listed, so that case and an
				// empty directory both end the run without logging.
				if (files != null && files.length > 0) {
					for (File file : files) {
						if (file == null || !file.exists() || !file.isFile()) {
							//如果不是文件或者不存在就跳过
							continue;
						}
						//最后修改时间早于5天前的缓存文件进行删除操作
						if (file.lastModified() + MobAdManagerImpl.cacheMaxAgeMillis < System.currentTimeMillis() && file.delete()) {
							Logger.debug("InterMobAdManager", "file.lastModified()=" + TimeUtil.format(file.lastModified())
									+ ",System.currentTimeMillis()=" + TimeUtil.formatNow() + "," + "need delete file=" + file.getName());
						} else {
							Logger.debug("InterMobAdManager", "file.lastModified()=" + TimeUtil.format(file.lastModified())
									+ ",System.currentTimeMillis()=" + TimeUtil.formatNow() + "," + "don't need delete file=" + file.getName());
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error("InterMobAdManager", "", e);
		}
	}
}
