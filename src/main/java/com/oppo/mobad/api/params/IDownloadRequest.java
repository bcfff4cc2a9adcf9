package com.oppo.mobad.api.params;

/**
 * A download the SDK hands to the host's engine.
 */
public interface IDownloadRequest {
	/**
	 * The getters match DownloadRequest's fields, one for each field.
	 */
	INetRequest getINetQuest();

	String getMd5();

	int getSaveType();

	String getSavePath();

	int getMode();

	String getDir();

	String getFileName();
}
