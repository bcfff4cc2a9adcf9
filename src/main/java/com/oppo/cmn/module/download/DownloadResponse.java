/*
 * The result of one download, made through Builder. Success starts false and contentLength starts
 * at -1, so a builder built without setters reports failure with no length.
 */
package com.oppo.cmn.module.download;

/**
 * The result of a download.
 */
public final class DownloadResponse {
	public final boolean success;
	public final long contentLength;

	DownloadResponse(Builder builder) {
		success = builder.success;
		contentLength = builder.contentLength;
	}

	public static final class Builder {
		boolean success;
		long contentLength = -1;

		public Builder setSuccess(boolean success) {
			this.success = success;
			return this;
		}

		public Builder setContentLength(long contentLength) {
			this.contentLength = contentLength;
			return this;
		}

		public DownloadResponse build() {
			return new DownloadResponse(this);
		}
	}
}
