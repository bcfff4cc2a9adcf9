package com.oppo.cmn.core.data.storage;

import android.os.Environment;

public final class SdCardChecker {
	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean isAvailable() {
		// A read-only mount gives false, as does any other state.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
